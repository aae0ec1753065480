package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.view.TagTextView

// Holds the view references used to display goods information; the views are bound after construction.
class GoodsInfoUtil(var activity: Activity, var goods_id: String, var onclikView: View.OnClickListener) : ConstantIntValue, ConstantStringValue {

    /**
     * Created eagerly with each instance, unlike the views below, so it is usable straight after
     * construction.
     */
    var strUtil: StringUtils = StringUtils()

    /**
     * Reading any of these lateinit views before it has been assigned throws
     * UninitializedPropertyAccessException, so code that may run before binding should check the
     * property's isInitialized first.
     */
    lateinit var layout_goods_shop: LinearLayout
    lateinit var tv_goods_name: TagTextView
    lateinit var tv_sale_price: TextView
    lateinit var tv_sale_price_two: TextView
    lateinit var tv_purse_bag: TextView
    lateinit var tv_old_price: TextView
    lateinit var tv_old_price_two: TextView
    lateinit var tv_monthly_sales: TextView
    lateinit var tv_promotion_sales: TextView
    lateinit var iv_limited_time_sale: ImageView
    lateinit var tv_hot_sales: TextView
    lateinit var tv_in_stock: TextView
    lateinit var tv_type_tag: TextView
    lateinit var layout_limit_time: LinearLayout
    lateinit var constraintLayout_one: ConstraintLayout
    lateinit var tv_bannerpage: TextView
    lateinit var tv_over_time: TextView
    lateinit var constraintLayout_banner: ConstraintLayout
}
