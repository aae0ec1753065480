package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsInfoRecommendAdapter
import com.ixdavio.supplier.adapter.GoodsShopItemAdpter
import com.ixdavio.supplier.adapter.TextViewAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.utils.view.TagTextView

/**
 * Fills the product screen views from the goods bean: banners, prices, sales status,
 * coupons, promotions, services, shop and recommendations.
 */
class GoodsInfoUtil :  ConstantIntValue,ConstantStringValue{

    /**
     * Every lateinit field, including activity and strUtil, must be assigned before setData,
     * because reading an unset one throws.
     */
    private lateinit var activity: Activity
    private var downTime: textCountDownTime? = null
    private lateinit var strUtil: StringUtils
    private var isHotShow:Boolean = false
    lateinit var itemBean:GoodsInfoNewBean.Data

    lateinit var constraintLayout_one: ConstraintLayout
    lateinit var iv_goods_shop: ImageView
    lateinit var iv_limited_time_sale: ImageView
    lateinit var layout_coupon: LinearLayout
    lateinit var layout_coupon_addview: LinearLayout
    lateinit var layout_goods_shop: LinearLayout
    lateinit var layout_limit_time: LinearLayout
    lateinit var layout_promotion: LinearLayout
    lateinit var layout_promotion_addview: LinearLayout
    lateinit var layout_service: LinearLayout
    lateinit var layout_specification: LinearLayout
    lateinit var progress_sales: ProgressBar
    lateinit var recommendAdpter: GoodsInfoRecommendAdapter
    lateinit var recyclerView_shop_goods: RecyclerView
    lateinit var shopGoodsAdpter: GoodsShopItemAdpter
    lateinit var tvTypeAdpter: TextViewAdapter
    lateinit var tv_goods_name: TagTextView
    lateinit var tv_goods_service: TextView
    lateinit var tv_goods_shop_name: TextView
    lateinit var tv_hot_sales: TextView
    lateinit var tv_hour: TextView
    lateinit var tv_in_stock: TextView
    lateinit var tv_minute: TextView
    lateinit var tv_monthly_sales: TextView
    lateinit var tv_old_price: TextView
    lateinit var tv_old_price_two: TextView
    lateinit var tv_over_time: TextView
    lateinit var tv_promotion_sales: TextView
    lateinit var tv_prompt: TextView
    lateinit var tv_purse_bag: TextView
    lateinit var tv_sale_price: TextView
    lateinit var tv_sale_price_two: TextView
    lateinit var tv_sales_progressbar: TextView
    lateinit var tv_second: TextView
    lateinit var tv_special_sale: TextView
    lateinit var tv_type_tag: TextView
    lateinit var view_line_one: View
    lateinit var view_line_sixe: View
    lateinit var view_line_three: View
    lateinit var view_line_two: View



    /**
     * 设置商品详情全部的数据
     */
    fun setData(bean:GoodsInfoNewBean.MainData) {
        itemBean = bean.data
        val video_and_picList = ArrayList<String>()
        itemBean.img.forEach {
            video_and_picList.add(it.thumb_url)
        }

        // The video URL goes in front of the images only when there is at least one image and the
        // first entry does not already start with it, so a video already listed first is not added
        // twice. With no images the video never enters the list.
        if (!TextUtils.isEmpty(bean.data.goods_video.video_url) && video_and_picList.size > 0) {
            if (!video_and_picList[0].startsWith(bean.data.goods_video.video_url)) {
                video_and_picList.add(0, bean.data.goods_video.video_url)
            }
        }

        // Without a video URL, the first entry ending in "mp4" (any case) becomes the video. This
        // writes into the bean, and the entry stays where it is in the list.
        if (TextUtils.isEmpty(bean.data.goods_video.video_url)) {
            for (data in video_and_picList) {
                if (!TextUtils.isEmpty(data) && data.endsWith("mp4", true)) {
                    bean.data.goods_video.video_url = data
                    break
                }
            }
        }

        setBanner(bean.data.goods_video.video_url,video_and_picList)

        //是否是电商和直播电池
        if (ConstansTypeValue.isStoreAndPush){
            tv_purse_bag.visibility = View.VISIBLE
            // With an empty split_money, the view is shown but keeps its previous text.
            if (!strUtil.isEmpty(itemBean.split_money)){
                tv_purse_bag.text = strUtil.changNewPricesize("¥${itemBean.split_money}")
            }
        }else{
            tv_purse_bag.visibility = View.GONE
        }


        // goods_type is a string, so it is matched against the constants' text. Any other value
        // sets none of the price views.
        when (itemBean.goods_type) {
            Int_ZREO.toString() -> {
                tv_sale_price_two.text = strUtil.changNewPricesize("¥${strUtil.getSalesPrice(itemBean.promote_price, itemBean.shop_price)}")
                tv_old_price_two.text = "${" 原价"}${strUtil.changNewPricesize("¥${itemBean.market_price}")} "
                strUtil.setCenterLine(tv_old_price_two)
                tv_goods_name.setPadding(0,0,0,0)
                tv_monthly_sales.text = "销量" + itemBean.ghost_count + "件"

                tv_sale_price_two.visibility = View.VISIBLE
                tv_old_price_two.visibility = View.VISIBLE
                tv_monthly_sales.visibility = View.VISIBLE

                tv_old_price.visibility = View.GONE
                constraintLayout_one.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
            }

            Int_ONE.toString() -> {
                 isHotShow = true
               tv_hot_sales.text = "热销" + strUtil.getSalesCont(itemBean.ghost_count) + "件"
                tv_hot_sales.visibility = View.VISIBLE
                tv_sale_price.text = strUtil.changNewPricesize("¥${strUtil.getSalesPrice(itemBean.promote_price, itemBean.shop_price)}")
                tv_old_price.text = "${" 原价"}${strUtil.changNewPricesize("¥${itemBean.market_price}")} "
                strUtil.setCenterLine(tv_old_price)

                tv_sale_price.visibility = View.VISIBLE
                tv_old_price.visibility = View.VISIBLE
                //隐藏掉时分秒
                iv_limited_time_sale.visibility = View.VISIBLE
                layout_limit_time.visibility = View.GONE
                //超时的字样隐藏
                tv_over_time.visibility = View.INVISIBLE
                strUtil.setCenterLine(tv_old_price)
                constraintLayout_one.setBackgroundResource(R.mipmap.ic_limited_time_sale)

                progress_sales.visibility = View.VISIBLE
                tv_sales_progressbar.visibility = View.VISIBLE
                tv_special_sale.visibility = View.VISIBLE

                if (itemBean.special_buy_status != null) {
                    val special_buy_status = itemBean.special_buy_status
                    val allow_buy_time: Long = if (strUtil.isEmpty(special_buy_status.allow_buy_time)) 0 else special_buy_status.allow_buy_time.toLong() //特价开始时间
                    val end_time: Long = if (strUtil.isEmpty(special_buy_status.end_time)) 0 else special_buy_status.end_time.toLong() //特价结束时间
                    val now_time: Long = if (strUtil.isEmpty(special_buy_status.now_time)) 0 else special_buy_status.now_time.toLong() //当前服务器时间
                    // Times are server seconds, and an empty value counts as 0. When now equals
                    // the start time, or the end time is not after now, neither branch runs and no
                    // countdown starts.
                    when {
                    //判断是否是活动预热期 则显示距离开始时间
                        now_time < allow_buy_time -> {
                            // Progress is drawn only when both the total and the sold count are
                            // present.
                            if (!strUtil.isEmpty(special_buy_status.total_count) && !strUtil.isEmpty(special_buy_status.sale_count)) {
                                setProgress(special_buy_status)
                            }
                            //限时显示时间
                            downTime = textCountDownTime((allow_buy_time-now_time)*1000, TextView(activity), TextView(activity),  TextView(activity), false,tv_special_sale, "距离开始")
                            downTime!!.start()
                        }
                    //判断是否是活动期 则显示距离结束时间
                        now_time > allow_buy_time && end_time > now_time -> {
                            if (!strUtil.isEmpty(special_buy_status.total_count) && !strUtil.isEmpty(special_buy_status.sale_count)) {
                                setProgress(special_buy_status)
                            }
                            downTime = textCountDownTime((end_time-now_time)*1000, TextView(activity), TextView(activity),  TextView(activity), false,tv_special_sale, "距离结束")
                            downTime!!.start()
                        }
                    }
                }
            }

            //促销
            Int_TWO.toString() -> {
                tv_promotion_sales.text = "销售" + strUtil.getSalesCont(itemBean.ghost_count) + "件"
                tv_promotion_sales.visibility = View.VISIBLE
                tv_sale_price.text = strUtil.changNewPricesize("¥${strUtil.getSalesPrice(itemBean.promote_price, itemBean.shop_price)}")
                tv_old_price.text = "${" 原价"}${strUtil.changNewPricesize("¥${itemBean.market_price}")} "
                strUtil.setCenterLine(tv_old_price)

                tv_sale_price.visibility = View.VISIBLE
                tv_old_price.visibility = View.VISIBLE

                //把一张图换成促销的
                constraintLayout_one.setBackgroundResource(R.mipmap.ic_product_details_promotion)
                tv_in_stock.text = "库存" + itemBean.goods_number + "件"
                tv_in_stock.visibility = View.VISIBLE

                layout_limit_time.visibility = View.VISIBLE
                tv_over_time.visibility = View.VISIBLE
                val one_m: Long = if(strUtil.isEmpty(itemBean.special_buy_status.end_time)) 0 else itemBean.special_buy_status.end_time.toLong()
                val one_h: Long = if(strUtil.isEmpty(itemBean.special_buy_status.now_time)) 0 else itemBean.special_buy_status.now_time.toLong()
                //倒计时赋值 判断是否结束
                downTime = textCountDownTime((one_m - one_h) * 1000, tv_hour, tv_minute, tv_second, true,TextView(activity), "")
                downTime!!.start()
            }
        }

        var flailIcon = ""
        itemBean.special_buy_status?.apply {
            // Only the first tag name is used as the label on the goods name.
            if (this.tag_name.size > Int_ZREO){
                flailIcon = itemBean.special_buy_status.tag_name[Int_ZREO]
            }
        }

        if (!strUtil.isEmpty(flailIcon)){
            tv_goods_name.setContentAndTagOther(itemBean.goods_name,flailIcon,R.layout.view_tag_type)

        }else{
            tv_goods_name.text = itemBean.goods_name
        }


        //商品名后面的临时数据
        if (!strUtil.isEmpty(itemBean.keywords)) {
            tv_type_tag.text = itemBean.keywords
        } else {
            // Visibility is only set to GONE here, so a later call that has keywords does not
            // bring it back.
            tv_type_tag.visibility = View.GONE
        }

        //传入文字切图片判断是否需要显示
        if (!strUtil.isEmpty(itemBean.noti_info)) {
            tv_prompt.text = strUtil.viewTagImage(
                activity,
                itemBean.noti_info,
                R.mipmap.ic_goods_info_caveat
            )
        } else {
            // As with the tag, this view is hidden but never made visible again in this method.
            tv_prompt.visibility = View.GONE
        }

//优惠券
        //先移除以往的全部view
        layout_coupon_addview.removeAllViews()
        itemBean.bonus_info?.apply {
            // When the first two type names together exceed INT_SIXTEEN characters, only the first
            // coupon is shown; otherwise the first two are. The length is measured on type_name,
            // but the row shows show_name.
            if (this.size >= Int_TWO) {
                if ((this[Int_ZREO].type_name+ this[Int_ONE].type_name).length > INT_SIXTEEN) {
                    addCouponView(this[Int_ZREO].show_name)
                } else {
                    // Inside this branch count always equals Int_TWO, because size is at least
                    // Int_TWO here.
                    val count = if (this.size > Int_TWO) {
                        Int_TWO
                    } else {
                        this.size
                    }
                    for (i in 0 until(count)) {
                        addCouponView(this[i].show_name)
                    }
                }
            }else if (this.size == Int_ONE){
                addCouponView(this[Int_ZREO].show_name)
            }
        }
        //是否需要显示 优惠券的线
        if (layout_coupon_addview.childCount > Int_ZREO) {
            layout_coupon.visibility = View.VISIBLE
            view_line_one.visibility = View.VISIBLE
        } else {
            view_line_one.visibility = View.GONE
            layout_coupon.visibility = View.GONE
        }
//促销信息
        itemBean.manjian?.apply {
            // This uses the same two-item rule as the coupons, measured on act_name.
            if (this.size >= Int_TWO) {
                if ((this[Int_ZREO].act_name+ this[Int_ONE].act_name).length > INT_SIXTEEN) {
                    addPromotionView(this[Int_ZREO])
                } else {
                   val count = if (this.size > Int_TWO) {
                        Int_TWO
                    } else {
                        this.size
                    }
                    for (i in 0 until(count)) {
                    addPromotionView(this[i])
                    }
                }
            }else if (this.size == Int_ONE){
                addPromotionView(this[Int_ZREO])
            }
        }
        //是否需要显示 促销信息的线
        if (layout_promotion_addview.childCount > Int_ZREO) {
            layout_promotion.visibility = View.VISIBLE
        } else {
            layout_promotion.visibility = View.GONE
            view_line_two.visibility = View.GONE
        }
//服务透传
        var serviceNamw = ""
        itemBean.goods_service?.forEach {
            // Every name gets the separator, including the last: "A" and "B" give "A ・ B ・ ". A
            // null or empty list leaves the string empty, which hides the section.
            serviceNamw += "${it.name} ・ "
        }
        //设置显示和内容
        if (!strUtil.isEmpty(serviceNamw)) {
            layout_service.visibility = View.VISIBLE
            tv_goods_service.text = serviceNamw
            view_line_three.visibility = View.VISIBLE
        } else {
            layout_service.visibility = View.GONE
            view_line_three.visibility = View.GONE
        }

        //中间的横幅
        setCenterBanser(itemBean.mid_banner)
        //店铺的透传
        itemBean.supplier_info?.apply {

            // Nothing is loaded for an empty URL. goods_null_img is passed as the fallback image.
            if (!strUtil.isEmpty(this.supplier_img)) {
                EasyGlide.loadImage(
                    BaseApplication.context,
                    this.supplier_img,
                    iv_goods_shop,
                    R.mipmap.goods_null_img
                )
            }

            if (!strUtil.isEmpty(this.supplier_name)) {
                tv_goods_shop_name.text = this.supplier_name
            }

            // With no top goods, the shop section is left as it was rather than hidden.
            if (this.top_goods.size > Int_ZREO) {
                // One column per shop item keeps all of them on a single row.
                recyclerView_shop_goods.layoutManager =
                    GridLayoutManager(activity, this.top_goods.size)
                recyclerView_shop_goods.adapter = shopGoodsAdpter
                shopGoodsAdpter.setNewData(this.top_goods)
                layout_goods_shop.visibility = View.VISIBLE
                view_line_sixe.visibility = View.VISIBLE
            }


        }
        //第一个素材横幅
        itemBean.material?.apply {
            // Only the first material is shown.
            if (this.size > Int_ZREO)
                setMaterImage(this[Int_ZREO])
        }
        //商品详情规格
        itemBean.product_specification?.apply {
            if (this.size > Int_ZREO) {
                tvTypeAdpter.setNewData(this)
                layout_specification.visibility = View.VISIBLE
            } else {
                layout_specification.visibility = View.GONE
            }
        }

        //推荐商品
        if (itemBean.recommend_goods.size > Int_ZREO) {
            recommendAdpter.setNewData(itemBean.recommend_goods)
        }
    }
}
