package com.ixdavio.supplier.utils.tool

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.MaterialActivity
import com.ixdavio.supplier.utils.DensityUtils
import com.ixdavio.supplier.utils.view.XBannerVideosView

class GoodsInfoUtil: ConstantIntValue, ConstantStringValue {

    private lateinit var activity: Activity
    lateinit var tv_bannerpage: TextView
    lateinit var tv_hour: TextView
    lateinit var tv_minute: TextView
    lateinit var tv_second: TextView
    private lateinit var strUtil: StringUtils
    lateinit var layout_promotion_addview: LinearLayout
    lateinit var xbanner_goodsinfo: XBanner
    lateinit var layout_coupon_addview: LinearLayout
    lateinit var video_xbanner: XBannerVideosView
    var isScool: Boolean = false
    var scollY: Int = 0
    var halfbobyHeight: Int = 0
    var bobyHeight: Int = 0
    var materialHight: Int = 0
    var goodsInfoHight: Int = 0
    var downTime: textCountDownTime? = null

    /**
     * This ticks every second. isThree writes hours, minutes and seconds into three views;
     * otherwise one view gets the combined text with decStr.
     */
    class textCountDownTime(talTime: Long,tv_hour: TextView,tv_minute: TextView,tv_second: TextView,isThree:Boolean,tvOne: TextView,decStr:String):CountDownTimer(talTime,1000){

        var tv_hour:TextView = tv_hour
        var tv_minute:TextView = tv_minute
        var tv_second:TextView = tv_second
        var isThree:Boolean = isThree
        var tvOne: TextView = tvOne
        var decStr: String = decStr
        var strUtil:StringUtils = StringUtils()

        /**
         * The last tick can stop above zero, so the display is forced to zero here.
         */
        override fun onFinish() {
            if (isThree) {
                tv_hour.text = "00"
                tv_minute.text = "00"
                tv_second.text = "00"
            } else {
                tvOne.text = "00:00:00"
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (isThree) {
                strUtil.setTimetv(millisUntilFinished, tv_hour, tv_minute, tv_second)
            } else {
                strUtil.setTimetv(millisUntilFinished, tvOne, decStr)
            }
        }

    }


    @SuppressLint("SetTextI18n")
    fun setBanner(videoUrl: String, bannerList: ArrayList<String>) {

        // Auto-play is on only when there is no video URL.
        if (strUtil.isEmpty(videoUrl)){
            video_xbanner.setAutoPlayAble(true)
        }else{
            video_xbanner.setAutoPlayAble(false)
        }
        tv_bannerpage.text = "1/" + bannerList.size
        video_xbanner.setData(R.layout.item_banner_video, bannerList, videoUrl)
    }

    fun setRecyclerViewFocus(recyclerView: RecyclerView) {
        recyclerView.isFocusableInTouchMode = false
        recyclerView.requestFocus()
    }

    fun starActivity(goods_id:String){
        var intent = Intent(activity, GoodsDetailInfoActivity::class.java)
        // If the detail screen is already in the task, the activities above it are cleared, so
        // repeated navigation does not stack detail screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(getSTR_GOODS_ID(),goods_id)
        activity.startActivity(intent)
    }

    fun startMaterActivity(goods_id:String){
        var intent = Intent(activity, MaterialActivity::class.java)
        intent.putExtra(getSTR_GOODS_ID(), goods_id)
        activity.startActivity(intent)
    }

    fun setBanner(imaurl: String) {
        if (!strUtil.isEmpty(imaurl)) {
            var layoutParams = xbanner_goodsinfo.layoutParams
            // The cast requires the banner's parent to be a LinearLayout.
            var params = layoutParams as LinearLayout.LayoutParams
            params.width = ScreenLengthUtils.getScreenWidth(activity)
            // The height keeps a 116:375 ratio to the screen width. At 1080 px wide, 1080 * 116 /
            // 375 = 334 px.
            params.height = params.width * 116 / 375
            xbanner_goodsinfo.layoutParams = params
        }
    }

    fun setBannerWH(urlstr: String, relayout_banner: View) {
        var layoutParams = relayout_banner.layoutParams
        var params = layoutParams as LinearLayout.LayoutParams
        params.width = ScreenLengthUtils.getScreenWidth(activity) - 2
        // This is a square, two pixels narrower than the screen: 1080 gives 1078 x 1078.
        params.height = (ScreenLengthUtils.getScreenWidth(activity) - 2) * 375 / 375
        relayout_banner.layoutParams = params
    }

    fun addPromotionView(promotionBean: GoodsInfoNewBean.Manjian) {
        // With a null root, the layout_ attributes on the root of the item layout are ignored when
        // it is added.
        var view = LayoutInflater.from(activity).inflate(R.layout.item_tag_promotion, null)
        var view1 = view.findViewById<TextView>(R.id.tv_promotion_tag)
        view1.text = strUtil.getActType(promotionBean.act_type)
        var view2 = view.findViewById<TextView>(R.id.tv_promotion_name)
        view2.text = promotionBean.show_name
        layout_promotion_addview.addView(view)
    }

    fun addCouponView(strame: String) {

        // Empty coupon text adds no view.
        if (strUtil.isEmpty(strame)) {
            return
        }
        var textView = TextView(activity)
        textView.setBackgroundResource(R.mipmap.ic_goods_info_coupon)
        textView.setTextColor(ContextCompat.getColor(activity, R.color.color_f63c80))
        textView.text = strame
        textView.gravity = Gravity.CENTER
        textView.textSize = 12f
        textView.setPadding(DensityUtils.dp2px(activity, 10f), DensityUtils.dp2px(activity, 2f), DensityUtils.dp2px(activity, 10f),
            DensityUtils.dp2px(activity, 2f))
        var param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        param.setMargins(0, 0, DensityUtils.dp2px(activity, 10f), 0)
        textView.layoutParams = param
        layout_coupon_addview.addView(textView)
    }

    fun setScrollChangeTitleColor(
        recyclerView: RecyclerView,
        layout_top_title: LinearLayout,
        bobyHeight: Int,
        bobyHeighthead: Int,
        materialIsTotalH: Int,
        materialHight: Int,
        goodsInfoHightTop: Int,
        goodsInfoHight: Int,
        bagView: View,viewlineOne: View,
        viewLineTwo: View,viewLineThree: View,leftIV: ImageView,reghtIV: ImageView
    ) {
        this.bobyHeight = bobyHeight
        // The result is truncated, so 801 gives 400.
        halfbobyHeight = (bobyHeight.toDouble()*0.5).toInt()
        this.materialHight = materialHight
        this.goodsInfoHight = goodsInfoHight
        scollY = 0
        var scollX = -1
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override
            /**
             * dx 水平滚动的距离 dy 垂直滚动的距离
             */
            fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This is the accumulated vertical offset since the listener was added. It assumes
                // the list starts at the top, where scollY is 0.
                scollY = scollY+dy
                super.onScrolled(recyclerView, dx, dy)
                if (isScool){
                    // Fade zone above half the header height. The fade is only recomputed on even
                    // offsets, so odd offsets keep the previous alpha.
                    if (scollY < halfbobyHeight && scollY % 2 == 0){

                        // scollX is -1 while fading and 0, 1 or 2 once a section is active. Coming
                        // back from a section, the first underline and the light icons are
                        // restored once, and then scollX returns to -1.
                        if (scollX != -1){
                            tititleViewShowLine(0,viewlineOne,viewLineTwo,viewLineThree,bagView)
                            leftIV.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_goods_info_back))
                            reghtIV.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_goods_info_share_gray))
                        }
                        // Alpha grows linearly with the offset. With bobyHeight 800, the half is
                        // 400, so at scollY 200 the background is at 0.5 and the title is at 0.5.
                        bagView.alpha = (scollY*1.0/halfbobyHeight).toFloat()
                        layout_top_title.alpha = 1 - bagView.alpha
                        scollX = -1

                    }else if (scollY < bobyHeighthead && scollX != 0 && scollY > halfbobyHeight){
                        scollX = 0
                        setTitleBg(getInt_ONE(), layout_top_title, bagView,leftIV,reghtIV)
                        tititleViewShowLine(0,viewlineOne,viewLineTwo,viewLineThree,bagView)

                    }else if (scollY < materialHight && materialIsTotalH > getInt_ZREO() && bobyHeighthead < scollY && scollX != 1){
                        scollX = 1
                        setTitleBg(getInt_ONE(), layout_top_title, bagView,leftIV,reghtIV)
                        tititleViewShowLine(1,viewlineOne,viewLineTwo,viewLineThree,bagView)
                    }else if (goodsInfoHightTop < scollY && scollX != 2 && scollY % 2== 0){
                        scollX = 2
                        setTitleBg(getInt_ONE(), layout_top_title, bagView,leftIV,reghtIV)
                        tititleViewShowLine(2,viewlineOne,viewLineTwo,viewLineThree,bagView)
                    }
                }
            }


        })
    }

    fun setTitleBg(
        item: Int,
        layout_top_title: LinearLayout,
        bagView: View,leftIV: ImageView,reghtIV: ImageView
    ) {
        // Item 0 shows the transparent header with the light icons. Any other value shows the
        // opaque header.
        if (item == getInt_ZREO()) {
            bagView.alpha = 0.0f
            layout_top_title.alpha = 1.0f
            leftIV.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_goods_info_back))
            // Stores that can push get the "more" icon instead of share.
            if (ConstansTypeValue.isStoreAndPush()){
                reghtIV.setImageResource(R.mipmap.ic_goods_info_share_more)
            }else{
                reghtIV.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_goods_info_share_gray))
            }
        } else {
            bagView.alpha = 1.0f
            layout_top_title.alpha = 0.0f
            leftIV.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_goods_info_back_two))
            if (ConstansTypeValue.isStoreAndPush()){
                reghtIV.setImageResource(R.mipmap.ic_goods_info_share_more_two)
            }else{
                reghtIV.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_goods_info_share_gray_two))
            }
        }
    }

    /**
     * 标题 单图和视频按钮滚动效果
     * @param item 0 单图和Video  1 主材(全景图)    2 商品信息
     */
    fun tititleViewShowLine(item:Int,viewlineOne:View,viewLineTwo: View,viewLineThree:View,bagView: View){
        // All underlines are hidden first, so at most one is visible. An item outside 0 to 2
        // leaves none shown.
        viewlineOne.visibility = View.INVISIBLE
        viewLineTwo.visibility = View.INVISIBLE
        viewLineThree.visibility = View.INVISIBLE

        if (item == getInt_ZREO()){
            viewlineOne.visibility = View.VISIBLE
        }else if (item == getInt_ONE()){
            viewLineTwo.visibility = View.VISIBLE
        }else if (item == getInt_TWO()){
            viewLineThree.visibility = View.VISIBLE
        }
    }

    fun setImageWith(){



    }

}
