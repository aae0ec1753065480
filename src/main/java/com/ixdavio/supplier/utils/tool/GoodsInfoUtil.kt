package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.adapter.GoodsInfoRecommendAdapter
import com.ixdavio.supplier.adapter.GoodsShopItemAdpter
import com.ixdavio.supplier.adapter.TextViewAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.TagTextView
import com.ixdavio.supplier.utils.view.XBannerVideosView

/**
 * Holds the views and display state for one goods detail screen, keyed by goods_id. The click
 * listener is kept for the views to use. Constants are reached through the two implemented
 * interfaces.
 */
class GoodsInfoUtil(val activity: Activity,
                    val goods_id: String,
                    val onclikView: View.OnClickListener) : ConstantIntValue, ConstantStringValue {
    private var materialHight = 0

    private val strUtil = StringUtils()
    private var measuringWidth = 726
    private var isScool = true
    //控件
    lateinit var constraintLayout_banner: ConstraintLayout
    /**
     * Each lateinit view from here on must be assigned before it is first read. An early read
     * throws UninitializedPropertyAccessException, because Kotlin gives no default.
     */
    lateinit var constraintLayout_one: ConstraintLayout
    lateinit var video_xbanner: XBannerVideosView
    lateinit var xbanner_goodsinfo: XBanner
    lateinit var tv_bannerpage: TextView
    lateinit var relayout_sigle: RelativeLayout//宫格布局
    lateinit var image_single: ImageView//单张图片显示
    lateinit var iv_video_play: ImageView//播放按钮
    lateinit var tv_sale_price: TextView//高价格
    lateinit var tv_sale_price_two: TextView//低价格
    lateinit var tv_old_price: TextView
    lateinit var tv_old_price_two: TextView//划线又价格
    lateinit var tv_purse_bag: TextView//弩币
    lateinit var tv_prompt: TextView//提示
    lateinit var tv_goods_name: TagTextView
    lateinit var tvTypeAdpter: TextViewAdapter

    //counttime
    lateinit var layout_limit_time: LinearLayout
    lateinit var tv_hour: TextView
    lateinit var tv_minute: TextView
    lateinit var tv_second: TextView
    lateinit var tv_over_time: TextView
    /**
     * Stays null until a countdown is assigned, so every use needs a safe call or a null check.
     */
    private var downTime: textCountDownTime? = null
    lateinit var layout_promotion: LinearLayout
    lateinit var tv_promotion_sales: TextView
    lateinit var tv_in_stock: TextView
    lateinit var tv_sales_progressbar: TextView
    lateinit var view_line_five: View
    lateinit var progress_sales: ProgressBar
    lateinit var tv_hot_sales: TextView
    lateinit var iv_limited_time_sale: ImageView

    lateinit var tv_monthly_sales: TextView

    lateinit var tv_special_sale: TextView

    //优惠
    lateinit var view_line_seven: View
    lateinit var view_line_sixe: View
    lateinit var tv_type_tag: TextView
    lateinit var layout_coupon: LinearLayout
    lateinit var layout_coupon_addview: LinearLayout
    lateinit var view_line_one: View
    lateinit var view_line_two: View
    //促销
    lateinit var layout_promotion_addview: LinearLayout
    //规格
    lateinit var layout_specification: LinearLayout
    lateinit var recycler_product_specification: RecyclerView
    //服务说明
    lateinit var view_line_for: View
    lateinit var layout_service: LinearLayout
    lateinit var tv_goods_service: TextView

    //热卖推荐
    lateinit var view_line_three: View
    lateinit var tv_look_more: TextView
    lateinit var recyclerView_recommend: RecyclerView
    //商家信息
    lateinit var layout_goods_shop: LinearLayout
    lateinit var iv_goods_shop: ImageView
    lateinit var tv_goods_shop_name: TextView
    lateinit var layout_material: LinearLayout
    lateinit var iv_shop_materical: ImageView
    lateinit var tv_material_name: TextView
    lateinit var tv_material_content: TextView
    lateinit var tv_material_time: TextView
    lateinit var recyclerView_shop_goods: RecyclerView
    lateinit var iv_material_multiimage: MultiImageView
    lateinit var iv_material_user: ImageView
    lateinit var tv_material_split: TextView

    ///常规
    var bobyHeight = 0
    var halfbobyHeight = 0
    var goodsInfoHight = 0
    var scollY = 0
    /**
     * Reading this before the goods data is assigned throws UninitializedPropertyAccessException.
     * Code that runs before the data arrives must not touch it.
     */
    lateinit var itemBean: GoodsInfoNewBean.Data
    /**
     * Both adapters are lateinit as well. They must be created before any list is bound to them.
     */
    lateinit var recommendAdpter: GoodsInfoRecommendAdapter//推荐
    lateinit var shopGoodsAdpter :GoodsShopItemAdpter//店铺推荐
    private var isHotShow = false
}
