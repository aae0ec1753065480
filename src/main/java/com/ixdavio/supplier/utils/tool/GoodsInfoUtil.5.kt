package com.ixdavio.supplier.utils.tool

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.adapter.GoodsShopItemAdpter
import com.ixdavio.supplier.adapter.TextViewAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.XBannerVideosView

/**
 * Plain holder with no constructor and no logic, so the caller assigns every field below. Each
 * View keeps its Context, so an instance kept after its screen is gone keeps that screen alive
 * too.
 */
class GoodsInfoUtil : ConstantIntValue, ConstantStringValue {

    // Views and adapters must be set before they are read; an earlier read throws
    // UninitializedPropertyAccessException.
    lateinit var tvTypeAdpter: TextViewAdapter
    /**
     * Code that may run before setup can test a field with ::xbanner_goodsinfo.isInitialized
     * instead of catching the exception.
     */
    lateinit var xbanner_goodsinfo: XBanner
    lateinit var tv_special_sale: TextView
    lateinit var recyclerView_shop_goods:RecyclerView
    lateinit var tv_look_more:TextView
    lateinit var view_line_one: View
    lateinit var video_xbanner: XBannerVideosView
    lateinit var iv_video_play: ImageView
    lateinit var tv_hour: TextView
    lateinit var tv_minute: TextView
    lateinit var tv_second: TextView
    lateinit var view_line_two: View
    lateinit var tv_prompt: TextView
    lateinit var progress_sales: ProgressBar
    lateinit var tv_sales_progressbar: TextView
    lateinit var view_line_three: View
    lateinit var layout_promotion_addview: LinearLayout
    lateinit var view_line_for: View
    lateinit var layout_promotion: LinearLayout
    lateinit var layout_coupon_addview: LinearLayout
    lateinit var layout_coupon: LinearLayout
    lateinit var view_line_five: View
    lateinit var relayout_sigle: RelativeLayout
    lateinit var image_single: ImageView
    lateinit var view_line_sixe: View
    lateinit var recycler_product_specification: RecyclerView
    lateinit var layout_specification: LinearLayout
    lateinit var view_line_seven: View
    lateinit var layout_service: LinearLayout
    lateinit var tv_goods_service: TextView
    lateinit var layout_material: LinearLayout
    lateinit var iv_material_user: ImageView
    lateinit var tv_material_name: TextView
    lateinit var tv_material_time: TextView
    lateinit var tv_material_content: TextView
    lateinit var iv_material_multiimage: MultiImageView

    lateinit var iv_shop_materical: ImageView
    lateinit var tv_material_split: TextView
    lateinit var tv_goods_shop_name:TextView
    lateinit var iv_goods_shop:ImageView
    /**
     * A lateinit var can be reassigned at any time, so readers always get whatever was set last.
     */
    lateinit var shopGoodsAdpter: GoodsShopItemAdpter
}
