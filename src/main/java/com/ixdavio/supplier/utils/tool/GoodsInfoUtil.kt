/*
 * Drives the header sections of a goods detail screen: the init methods look up views inside the
 * inflated header, specification, material and recommendation views and attach adapters and
 * listeners, and setData then fills every section from one GoodsInfoNewBean.MainData. setData
 * picks a price and countdown layout from goods_type, builds coupon and promotion chips, and hands
 * banner, shop, material, specification and recommendation data to the parts prepared earlier.
 * initOtherView, initSpecificationView, initMaterialView and initFooterRecommend must all run
 * before setData, because it writes to their lateinit views and adapters.
 * setScrollChangeTitleColor separately attaches a scroll listener that fades the title bar and
 * moves a section indicator, reading the shared scollY and isScool state. The one running
 * countdown is kept in downTime and cancelled on every setData.
 */
package com.ixdavio.supplier.utils.tool

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard
import com.fenteno.easyglide.EasyGlide
import com.fenteno.easyglide.util.Utils
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsInfoRecommendAdapter
import com.ixdavio.supplier.adapter.GoodsShopItemAdpter
import com.ixdavio.supplier.adapter.TextViewAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.Material
import com.ixdavio.supplier.model.TopGood
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.MaterialActivity
import com.ixdavio.supplier.ui.storeshop.activity.VideoActivity
import com.ixdavio.supplier.utils.DensityUtils
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.TagTextView
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.XBannerVideosView
import com.ixdavio.supplier.utils.view.decoration.GridLayoutItemDecoration
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import com.ixdavio.supplier.utils.view.pictureview.JMatrixUtil

/**
 * activity is used for inflating views, building intents and loading images, goods_id is what the
 * "look more" link passes on, and onclikView receives clicks from several rows so the owner can
 * react to them. The two interfaces supply the constants used unqualified below, such as Int_ZREO,
 * INT_SIXTEEN and STR_GOODS_ID.
 */
class GoodsInfoUtil(val activity: Activity,
                    val goods_id: String,
                    val onclikView: View.OnClickListener) : ConstantIntValue, ConstantStringValue {
    /**
     * Stored by setScrollChangeTitleColor; the scroll listener reads the parameter of the same
     * name instead of this field.
     */
    private var materialHight = 0

    val strUtil = StringUtils()
    /**
     * Base size in pixels for the single material picture; two thirds of it, 726 * 2 / 3 = 484, is
     * the fixed side used by setOntPic.
     */
    private var measuringWidth = 726
    /**
     * When false, the scroll listener still adds dy to scollY but skips every title-bar change, so
     * effects resume from the correct offset once it is set back to true.
     */
    var isScool = true
        private set

    fun setScool(scool: Boolean) {
        isScool = scool
    }
    //控件
    lateinit var constraintLayout_banner: ConstraintLayout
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
     * Holds the only countdown that setData keeps a handle to; setData cancels it before starting
     * a new one so an old timer cannot keep writing into reused views.
     */
    var downTime: textCountDownTime? = null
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
    /**
     * Running sum of vertical scroll deltas kept by the listener from setScrollChangeTitleColor,
     * reset to 0 there; setScollY lets the owner overwrite it.
     */
    var scollY = 0
        private set

    fun setScollY(y: Int) {
        scollY = y
    }
    /**
     * Assigned at the start of setData; the middle banner's click handler reads mid_banner from
     * it, so a click before setData would hit an uninitialized lateinit property.
     */
    lateinit var itemBean: GoodsInfoNewBean.Data
    lateinit var recommendAdpter: GoodsInfoRecommendAdapter//推荐
    lateinit var shopGoodsAdpter :GoodsShopItemAdpter//店铺推荐
    /**
     * Only set to true, in the Int_ONE branch of setData; the banner page listener reads it to
     * decide whether tv_hot_sales reappears after a page change.
     */
    private var isHotShow = false

    /**
     * 初始化其他控件
     */
    fun initOtherView(headBodyView: View) {
        view_line_seven = headBodyView.findViewById(R.id.view_line_seven);
        view_line_sixe = headBodyView.findViewById(R.id.view_line_sixe);
        view_line_for = headBodyView.findViewById(R.id.view_line_for);
        video_xbanner = headBodyView.findViewById(R.id.video_xbanner);
        view_line_five = headBodyView.findViewById(R.id.view_line_five);
        progress_sales = headBodyView.findViewById(R.id.progress_sales);
        tv_sales_progressbar = headBodyView.findViewById(R.id.tv_sales_progressbar);
        tv_special_sale = headBodyView.findViewById(R.id.tv_special_sale);
        tv_hour = headBodyView.findViewById(R.id.tv_hour);
        tv_minute = headBodyView.findViewById(R.id.tv_minute);
        tv_second = headBodyView.findViewById(R.id.tv_second);
        view_line_one = headBodyView.findViewById(R.id.view_line_one);
        tv_old_price = headBodyView.findViewById(R.id.tv_old_price);
        tv_bannerpage = headBodyView.findViewById(R.id.tv_bannerpage);
        constraintLayout_banner = headBodyView.findViewById(R.id.constraintLayout_banner);
        tv_hot_sales = headBodyView.findViewById(R.id.tv_hot_sales);
        tv_promotion_sales = headBodyView.findViewById(R.id.tv_promotion_sales);
        tv_sale_price = headBodyView.findViewById(R.id.tv_sale_price);
        constraintLayout_one = headBodyView.findViewById(R.id.constraintLayout_one);
        tv_in_stock = headBodyView.findViewById(R.id.tv_in_stock);
        iv_limited_time_sale = headBodyView.findViewById(R.id.iv_limited_time_sale);
        layout_limit_time = headBodyView.findViewById(R.id.layout_limit_time);
        tv_over_time = headBodyView.findViewById(R.id.tv_over_time);
        tv_sale_price_two = headBodyView.findViewById(R.id.tv_sale_price_two);
        tv_old_price_two = headBodyView.findViewById(R.id.tv_old_price_two);
        tv_monthly_sales = headBodyView.findViewById(R.id.tv_monthly_sales);
        tv_goods_name = headBodyView.findViewById(R.id.tv_goods_name);
        tv_purse_bag = headBodyView.findViewById(R.id.tv_purse_bag);
        tv_type_tag = headBodyView.findViewById(R.id.tv_type_tag);
        tv_prompt = headBodyView.findViewById(R.id.tv_prompt);
        layout_coupon_addview = headBodyView.findViewById(R.id.layout_coupon_addview);
        layout_coupon = headBodyView.findViewById(R.id.layout_coupon);
        view_line_two = headBodyView.findViewById(R.id.view_line_two);
        layout_promotion_addview = headBodyView.findViewById(R.id.layout_promotion_addview);
        layout_promotion = headBodyView.findViewById(R.id.layout_promotion);
        view_line_three = headBodyView.findViewById(R.id.view_line_three);
        tv_goods_service = headBodyView.findViewById(R.id.tv_goods_service);
        layout_service = headBodyView.findViewById(R.id.layout_service);
        xbanner_goodsinfo = headBodyView.findViewById(R.id.xbanner_goodsinfo);
        iv_goods_shop = headBodyView.findViewById(R.id.iv_goods_shop);
        tv_goods_shop_name = headBodyView.findViewById(R.id.tv_goods_shop_name);
        layout_goods_shop = headBodyView.findViewById(R.id.layout_goods_shop);
        recyclerView_shop_goods = headBodyView.findViewById(R.id.recyclerView_shop_goods);

        //复制标题
        tv_goods_name.setOnLongClickListener {
            // Copies the title only when it has text, then shows a toast; returning true consumes
            // the long press.
            if(!strUtil.isEmpty(tv_goods_name.text.toString())){
                strUtil.setCopy(activity as Context,tv_goods_name.text.toString())
                ToastCommonUtils.showCommonToast(activity as Context, "复制成功")
            }
            true
        }
        // With nested scrolling off, this list does not scroll on its own inside the scrolling
        // parent.
        recyclerView_shop_goods.setNestedScrollingEnabled(false)
        setRecyclerViewFocus(recyclerView_shop_goods)
        // The adapter is created here but only attached to the RecyclerView in setData, together
        // with a GridLayoutManager whose column count equals the number of shop goods.
        shopGoodsAdpter = GoodsShopItemAdpter()
        shopGoodsAdpter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            starActivity((adapter.getItem(position) as TopGood).goods_id.toString())
        }
        video_xbanner.loadImage(GoodsInfoBannerAdapter(this))

        video_xbanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // On each page change all playing videos are released, the page counter is shown again
            // and the hot-sales label follows isHotShow. The counter is position + 1 over the
            // banner's data size, so position 2 of five entries reads "3/5".
            override fun onPageSelected(position: Int) {
                JZVideoPlayerStandard.releaseAllVideos()
                tv_bannerpage.visibility = View.VISIBLE;
                if (isHotShow) {
                    tv_hot_sales.visibility = View.VISIBLE;
                } else {
                    tv_hot_sales.visibility = View.GONE;
                }
                tv_bannerpage.text = "${(position + 1)}/${(video_xbanner.mDatas as ArrayList<String>).size}"
            }

        });
        // Runs after xbanner_goodsinfo was bound above, because initBanner attaches its loader and
        // click listener to that view.
        initBanner()
        layout_service.setOnClickListener(onclikView)
        headBodyView.findViewById<LinearLayout>(R.id.layout_specification_chose).setOnClickListener(onclikView)
        layout_goods_shop.setOnClickListener(onclikView)
        layout_coupon.setOnClickListener(onclikView) //优惠券
        layout_promotion.setOnClickListener(onclikView) //促销
    }

    /**
     * Sets up the recommendation list as a two-column grid with a GridLayoutItemDecoration whose
     * spacing is 4.5 dp and 9 dp converted to pixels; tapping an item opens the detail screen for
     * that recommended goods_id. Items are supplied later by setData.
     */
    fun initFooterRecommend(recommendView: View){
        recyclerView_recommend = recommendView.findViewById(R.id.recyclerView_recommend)
        recommendAdpter = GoodsInfoRecommendAdapter()
        val gridLayoutManager = GridLayoutManager(activity, 2)
        recyclerView_recommend.layoutManager = gridLayoutManager
        gridLayoutManager.isAutoMeasureEnabled = false
        val divider = GridLayoutItemDecoration(2)
        divider.setDivideParams(Utils.dp2px(activity,4.5f), Utils.dp2px(activity,9f))
        recyclerView_recommend.addItemDecoration(divider)
        recyclerView_recommend.setNestedScrollingEnabled(false)
        setRecyclerViewFocus(recyclerView_recommend)
        recyclerView_recommend.adapter = recommendAdpter
        recommendAdpter.setOnItemClickListener(object:
                BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // The null check through let skips positions with no item; the item is then read
                // again and cast to RecommendGood for its goods_id.
                adapter!!.getItem(i)?.let {
                    val recommendGood = adapter.getItem(i) as GoodsInfoNewBean.RecommendGood
                    starActivity(recommendGood.goods_id.toString())
                }
            }

        })
    }

    /**
     * Binds the specification block to a vertical list backed by TextViewAdapter; setData fills it
     * from product_specification and toggles layout_specification.
     */
    fun initSpecificationView(specificationView: View){
        layout_specification = specificationView.findViewById(R.id.layout_specification)
        recycler_product_specification = specificationView.findViewById(R.id.recycler_product_specification)
        tvTypeAdpter = TextViewAdapter()
        recycler_product_specification.layoutManager = LinearLayoutManager(activity)
        recycler_product_specification.setNestedScrollingEnabled(false)
        setRecyclerViewFocus(recycler_product_specification)
        recycler_product_specification.adapter = tvTypeAdpter
    }

    /**
     * Binds the material block used by setMaterImage and setOntPic. "Look more" opens
     * MaterialActivity with the goods_id given to the constructor, the split button goes to
     * onclikView, and a long press on the text copies it when it is not empty.
     */
    fun initMaterialView(headMaterialView: View){
        layout_material = headMaterialView.findViewById(R.id.layout_material)
        iv_shop_materical = headMaterialView.findViewById(R.id.iv_shop_materical)
        iv_material_user = headMaterialView.findViewById(R.id.iv_material_user)
        tv_material_name = headMaterialView.findViewById(R.id.tv_material_name)
        tv_material_time = headMaterialView.findViewById(R.id.tv_material_time)
        tv_material_time = headMaterialView.findViewById(R.id.tv_material_time)
        tv_material_split = headMaterialView.findViewById(R.id.tv_material_split)
        tv_material_content = headMaterialView.findViewById(R.id.tv_material_content)
        iv_material_multiimage = headMaterialView.findViewById(R.id.iv_material_multiimage)
        relayout_sigle = headMaterialView.findViewById(R.id.relayout_sigle)
        image_single = headMaterialView.findViewById(R.id.image_single)
        iv_video_play = headMaterialView.findViewById(R.id.iv_video_play)
        tv_look_more = headMaterialView.findViewById(R.id.tv_look_more)
        tv_look_more.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                startMaterActivity(goods_id)
            }
        })
        tv_material_split.setOnClickListener(onclikView)
        // Long press copies the material text to the clipboard
        tv_material_content.setOnLongClickListener(object: View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                if (!strUtil.isEmpty(tv_material_content.text.toString())){
                    strUtil.setCopy(activity,tv_material_content.text.toString())
                    ToastCommonUtils.showCommonToast(activity, "复制成功")
                }
                return true
            }
        })
    }

    /**
     * 设置商品详情全部的数据
     */
    fun setData(bean:GoodsInfoNewBean.MainData) {
        itemBean = bean.data
        // Stops any countdown from a previous call before a new one may be created in the
        // goods_type branches below.
        downTime?.cancel()
        val video_and_picList = ArrayList<String>()
        // The banner list starts as the thumbnail URLs of img in their given order.
        itemBean.img.forEach {
            video_and_picList.add(it.thumb_url)
        }

        // A set video URL is put in front unless the first entry already starts with it, so the
        // video becomes page one. Example: images [a.jpg, b.jpg] with video v.mp4 give [v.mp4,
        // a.jpg, b.jpg]. When img is empty the video is not added.
        if (!TextUtils.isEmpty(bean.data.goods_video.video_url) && video_and_picList.size > 0) {
            if (!video_and_picList[0].startsWith(bean.data.goods_video.video_url)) {
                video_and_picList.add(0, bean.data.goods_video.video_url)
            }
        }

        // With no video URL, the first entry ending in "mp4" (case ignored) is written back into
        // goods_video.video_url, so setBanner treats it as the video; that entry keeps its place
        // in the list.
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
        if (ConstansTypeValue.isStoreAndPush()){
            tv_purse_bag.visibility = View.VISIBLE
            if (!strUtil.isEmpty(itemBean.split_money)){
                tv_purse_bag.text = strUtil.changNewPricesize("¥${itemBean.split_money}")
            }
        }else{
            tv_purse_bag.visibility = View.GONE
        }


        // goods_type is a string compared with the string form of the constants; a value matching
        // none of the three branches leaves every price and countdown view as it was.
        when (itemBean.goods_type) {
            // Plain goods: the price sits in the second price pair with a struck-through original
            // price and the sales count, and the top block gets a white background.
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

            // Limited-time sale: shows the hot-sales label, the price pair on the sale image
            // background, hides the hour/minute/second row and puts its countdown text into
            // tv_special_sale.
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

                // now_time, allow_buy_time and end_time are parsed as Long, with empty strings
                // becoming 0, and differences are multiplied by 1000 because CountDownTimer takes
                // milliseconds, so they are treated as seconds.
                if (itemBean.special_buy_status != null) {
                    val special_buy_status = itemBean.special_buy_status
                    val allow_buy_time: Long = if (strUtil.isEmpty(special_buy_status.allow_buy_time)) 0 else special_buy_status.allow_buy_time.toLong() //特价开始时间
                    val end_time: Long = if (strUtil.isEmpty(special_buy_status.end_time)) 0 else special_buy_status.end_time.toLong() //特价结束时间
                    val now_time: Long = if (strUtil.isEmpty(special_buy_status.now_time)) 0 else special_buy_status.now_time.toLong() //当前服务器时间
                    // Before allow_buy_time the timer counts to the start; strictly between start
                    // and end it counts to the end. When now_time equals allow_buy_time or has
                    // reached end_time, no timer is started and tv_special_sale keeps its earlier
                    // text. Example: allow 1000, now 940 gives a 60000 ms countdown prefixed
                    // "距离开始".
                    when {
                    //判断是否是活动预热期 则显示距离开始时间
                        now_time < allow_buy_time -> {
                            // setProgress runs only when both counts are non-empty, because it
                            // parses them with Integer.parseInt.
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
                // Empty times become 0, so the length can be zero or negative; CountDownTimer then
                // finishes at once and onFinish writes "00" into each field. Unlike the Int_ONE
                // branch, this one reads special_buy_status without a null check.
                val one_m: Long = if(strUtil.isEmpty(itemBean.special_buy_status.end_time)) 0 else itemBean.special_buy_status.end_time.toLong()
                val one_h: Long = if(strUtil.isEmpty(itemBean.special_buy_status.now_time)) 0 else itemBean.special_buy_status.now_time.toLong()
                //倒计时赋值 判断是否结束
                downTime = textCountDownTime((one_m - one_h) * 1000, tv_hour, tv_minute, tv_second, true,TextView(activity), "")
                downTime!!.start()
            }
        }

        // The first tag_name of special_buy_status, when there is one, is drawn as a tag beside
        // the goods name through TagTextView.setContentAndTagOther; otherwise the plain name is
        // set.
        var flailIcon = ""
        itemBean.special_buy_status?.apply {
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
            tv_prompt.visibility = View.GONE
        }

//优惠券
        //先移除以往的全部view
        layout_coupon_addview.removeAllViews()
        // With two or more coupons, if the first two type_name strings together are longer than
        // INT_SIXTEEN, only the first coupon is shown; otherwise the first Int_TWO coupons are.
        // The chips show show_name while the length test uses type_name. A single coupon is shown
        // alone.
        itemBean.bonus_info?.apply {
            if (this.size >= Int_TWO) {
                if ((this[Int_ZREO].type_name+ this[Int_ONE].type_name).length > INT_SIXTEEN) {
                    addCouponView(this[Int_ZREO].show_name)
                } else {
                    // Caps the chip count at Int_TWO however many coupons the list holds.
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
        layout_promotion_addview.removeAllViews()
        itemBean.manjian?.apply {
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

            // The column count equals the number of shop goods, so all of them sit in one row;
            // three goods give three columns.
            if (this.top_goods.size > Int_ZREO) {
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

    /**
     * Auto-play is enabled only when there is no video URL. The counter starts at "1/size" and
     * onPageSelected keeps it current afterwards; the video URL travels with the list into
     * XBannerVideosView.setData.
     */
    @SuppressLint("SetTextI18n")
    fun setBanner(videoUrl: String, bannerList: ArrayList<String>) {

        if (strUtil.isEmpty(videoUrl)){
            video_xbanner.setAutoPlayAble(true)
        }else{
            video_xbanner.setAutoPlayAble(false)
        }
        tv_bannerpage.text = "1/" + bannerList.size
        video_xbanner.setData(R.layout.item_banner_video, bannerList, videoUrl)
    }

    /**
     * Resizes the middle banner to full screen width with height width * 116 / 375, so a 1080 px
     * screen gives 1080 x 334. The URL only gates the resize. The layout params must be
     * LinearLayout.LayoutParams or the cast throws.
     */
    fun setBanner(imaurl: String) {
        if (!strUtil.isEmpty(imaurl)) {
            var layoutParams = xbanner_goodsinfo.layoutParams
            var params = layoutParams as LinearLayout.LayoutParams
            params.width = ScreenLengthUtils.getScreenWidth(activity)
            params.height = params.width * 116 / 375
            xbanner_goodsinfo.layoutParams = params
        }
    }

    /**
     * Sizes the given view as a square of screen width minus 2 pixels, 1078 x 1078 on a 1080 px
     * screen; urlstr is not read, and the parent must be a LinearLayout for the cast.
     */
    fun setBannerWH(urlstr: String, relayout_banner: View) {
        var layoutParams = relayout_banner.layoutParams
        var params = layoutParams as LinearLayout.LayoutParams
        params.width = ScreenLengthUtils.getScreenWidth(activity) - 2
        params.height = (ScreenLengthUtils.getScreenWidth(activity) - 2) * 375 / 375
        relayout_banner.layoutParams = params
    }

    /**
     * 设置banner所需要的代码
     */
    fun initBanner() {
        val requestOptions = RequestOptions()
        requestOptions.error(R.mipmap.banner_null_img)

        xbanner_goodsinfo.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                val imageView = view as ImageView
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(activity).load(model).apply(requestOptions).into(imageView)
            }
        })
        xbanner_goodsinfo.setOnItemClickListener { banner, model, view, position ->
            (activity as BaseActivity).setChooseClass(itemBean.mid_banner[position])
        }
    }

    /**
     * 放banner图片的地方
     */
    fun setCenterBanser(bannerArry: ArrayList<BannerAd>) {
        val list = ArrayList<String>()
        for (data in bannerArry) {
            list.add(data.ad_code!!)
        }
        if (list.size > Int_ZREO) {
            view_line_five.visibility = View.VISIBLE
            xbanner_goodsinfo.visibility = View.VISIBLE
            setBanner(list[Int_ZREO])
            xbanner_goodsinfo.setData(list, null)
        } else {
            view_line_five.visibility = View.GONE
            xbanner_goodsinfo.visibility = View.GONE
        }

    }

    /**
     * 展示素材区的内容（时间、文案、佣金、用户信息、视频或图片）
     */
    fun setMaterImage(materItem: Material) {
        view_line_seven.visibility = View.VISIBLE
        layout_material.visibility = View.VISIBLE
        if (!strUtil.isEmpty(materItem.create_time)) {
            tv_material_time.text = materItem.create_time
        }
        if (!strUtil.isEmpty(materItem.material_desc)) {
            tv_material_content.text = materItem.material_desc
        }
        // The earnings button is filled only in store mode with an amount that parses to more than
        // 0.
        if (ConstansTypeValue.isStoreAndPush() && !strUtil.isEmpty(materItem.split_money) && materItem.split_money!!.toDouble() > 0) {
            tv_material_split.text = "赚"
            tv_material_split.append(strUtil.changNewPricesize("¥${materItem.split_money}"))
            tv_material_split.background = ContextCompat.getDrawable(activity, R.drawable.bg_goods_info_share_btn)
        }

        val user_info = materItem.user_info
        if (user_info != null) {
            // Glide.with rejects an activity that is already destroyed, so the avatar load is
            // skipped in that case.
            if (!strUtil.isEmpty(user_info.headimg) && !activity.isDestroyed) {
                Glide.with(activity).load(user_info.headimg).into(iv_material_user)
            }
            if (!strUtil.isEmpty(user_info.nick_name)) {
                tv_material_name.text = user_info.nick_name
            }
        }

        if (!strUtil.isEmpty(materItem.video_url)) {
            image_single.visibility = View.VISIBLE
            iv_video_play.visibility = View.VISIBLE
            relayout_sigle.visibility = View.VISIBLE
            Glide.with(activity).load(materItem.video_url_pic).into(image_single)
            setOntPic(materItem)

        } else {
            val material_img = materItem.material_img
            if (material_img != null) {
                if (material_img.size == Int_ONE) {
                    image_single.visibility = View.VISIBLE
                    relayout_sigle.visibility = View.VISIBLE
                    setOntPic(materItem)
                    Glide.with(activity).load(material_img[Int_ZREO])
                            .into(image_single)


                } else {
                    iv_material_multiimage.visibility = View.VISIBLE
                    iv_material_multiimage.list = material_img
                    // A grid tap opens the image browser at the tapped position with one bounds
                    // entry per image URL, each measured from the tapped view.
                    iv_material_multiimage.setOnItemClickListener { view, position, _ ->
                        val imgLocation: MutableList<Rect> = ArrayList()
                        for (url in material_img) {
                            imgLocation.add(JMatrixUtil.getDrawableBoundsInView(view as ImageView))
                        }
                        JBrowseImgActivity.start(activity, material_img, position, imgLocation)
                    }


                }
            }
        }
    }

    /**
     * 只有一张素材图或者是视频图时的控件处理
     * @param materItem
     */
    fun setOntPic(materItem: Material) {

        var picwidth =0
        var picheigh = 0
        // Both sizes stay 0 unless the first size entry holds at least two numbers, which leads to
        // the square branch.
        if (materItem.material_imgsize.size > Int_ZREO&&(materItem.material_imgsize[Int_ZREO]as ArrayList<*>).size>Int_ONE) {

               picwidth = (materItem.material_imgsize[Int_ZREO][Int_ZREO] as Number).toInt()
               picheigh = (materItem.material_imgsize[Int_ZREO][Int_ONE] as Number).toInt()
        }
        var params = image_single.layoutParams as RelativeLayout.LayoutParams
        if(picwidth==Int_ZREO&&picheigh==Int_ZREO){
            params = image_single.layoutParams as RelativeLayout.LayoutParams
            params.height = measuringWidth * 2 / 3
            params.width = measuringWidth * 2 / 3
            image_single.layoutParams = params

        }else {
            if (picwidth > picheigh) {
                params = image_single.layoutParams as RelativeLayout.LayoutParams
                params.width = measuringWidth * 2 / 3
                params.height = params.width * picheigh / picwidth
                image_single.layoutParams = params
            } else if (picwidth == picheigh) {
                params = image_single.layoutParams as RelativeLayout.LayoutParams
                params.height = measuringWidth * 2 / 3
                params.width = measuringWidth * 2 / 3
                image_single.layoutParams = params
            } else {
                params = image_single.layoutParams as RelativeLayout.LayoutParams
                params.height = measuringWidth * 2 / 3
                params.width = params.height * picwidth / picheigh
                image_single.layoutParams = params
            }
        }

        // The listener is replaced on each call; a video goes through
        // VidoImageUtil.ShowVidoImageMove with the video and cover URLs as extras.
        image_single.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!strUtil.isEmpty(materItem.video_url)) {
                    val intent = Intent(activity, VideoActivity::class.java)
                    intent.putExtra(STR_VIDEOURL, materItem.video_url)
                    intent.putExtra(STR_VIDEOIMAGEURL, materItem.video_url_pic)
                    VidoImageUtil.ShowVidoImageMove(activity,intent,image_single)
                } else {
                    if (materItem.material_img.size > Int_ZREO) {
                        val imgLocation: MutableList<Rect> = ArrayList()
                        for (url in materItem.material_img) {
                            imgLocation.add(JMatrixUtil.getDrawableBoundsInView(image_single))
                        }
                        JBrowseImgActivity.start(activity, materItem.material_img, 0, imgLocation)
                    }
                }

            }

        })

    }

    /**
     * 设置抢购状态中的库存剩余提示
     */
    private fun setProgress(special_buy_status: GoodsInfoNewBean.SpecialBuyStatus) {
        if (Integer.parseInt(special_buy_status.total_count) != Int_ZREO) {
            if (Integer.parseInt(special_buy_status.total_count) - Integer.parseInt(special_buy_status.sale_count) > Int_ZREO) {
                tv_sales_progressbar.text = "仅剩${Integer.parseInt(special_buy_status.total_count) - Integer.parseInt(special_buy_status.sale_count)}件"
                progress_sales.progress = (Integer.parseInt(special_buy_status.sale_count) * 1.0 / (Integer.parseInt(special_buy_status.total_count)) * 100).toInt()
                if (progress_sales.progress < 80) {
                    tv_sales_progressbar.setTextColor(ContextCompat.getColor(activity, R.color.color_e22a2a))
                } else {
                    tv_sales_progressbar.text = "即将售罄"
                    val builder = SpannableStringBuilder("即将售罄")
                    val whiteSpan = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white))
                    val colorSpan = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.mainColor))
                    builder.setSpan(whiteSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(colorSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv_sales_progressbar.text = builder
                }
            }
        }
    }

    /**
     * Inflates one promotion chip with a null root, so the item layout's own root layout params
     * are not applied; the tag text comes from getActType for act_type and the label is show_name.
     */
    fun addPromotionView(promotionBean: GoodsInfoNewBean.Manjian) {
        var view = LayoutInflater.from(activity).inflate(R.layout.item_tag_promotion, null)
        var view1 = view.findViewById<TextView>(R.id.tv_promotion_tag)
        view1.text = strUtil.getActType(promotionBean.act_type)
        var view2 = view.findViewById<TextView>(R.id.tv_promotion_name)
        view2.text = promotionBean.show_name
        layout_promotion_addview.addView(view)
    }

    /**
     * Empty names are skipped, which is why the coupon row's visibility in setData depends on
     * childCount. Each chip is a 12 sp centered TextView on the coupon background, padded 10 dp by
     * 2 dp with a 10 dp right margin.
     */
    fun addCouponView(strame: String) {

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

    fun setRecyclerViewFocus(recyclerView: RecyclerView) {
        recyclerView.isFocusableInTouchMode = false
        recyclerView.requestFocus()
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing GoodsDetailInfoActivity in the task has the
     * activities above it cleared before it receives the intent.
     */
    fun starActivity(goods_id:String){
        var intent = Intent(activity, GoodsDetailInfoActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(STR_GOODS_ID,goods_id)
        activity.startActivity(intent)
    }

    fun startMaterActivity(goods_id:String){
        var intent = Intent(activity, MaterialActivity::class.java)
        intent.putExtra(STR_GOODS_ID, goods_id)
        activity.startActivity(intent)
    }

    /**
     * Tracks the zone the scroll offset is in through scollX: -1 while fading near the top, 0 in
     * the body, 1 in the material area, 2 past goodsInfoHightTop. Each zone is applied once on
     * entry because each branch requires scollX to differ from its value. Branches are tested in
     * order, so earlier zones win when ranges overlap.
     */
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
        // Half of the body height marks where fading ends; 1000 gives 500.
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
                // The offset is updated before the isScool test, so it stays current while effects
                // are paused.
                scollY = scollY+dy
                super.onScrolled(recyclerView, dx, dy)
                if (isScool){
                    // Only even offsets update the fade. With halfbobyHeight 500 and scollY 200,
                    // the background alpha becomes 0.4 and the title alpha 0.6. Coming back from
                    // another zone also restores the first indicator and the original icons.
                    if (scollY < halfbobyHeight && scollY % 2 == 0){

                        if (scollX != -1){
                            tititleViewShowLine(0,viewlineOne,viewLineTwo,viewLineThree,bagView)
                            leftIV.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_goods_info_back))
                            reghtIV.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_goods_info_share_gray))
                        }
                        bagView.alpha = (scollY*1.0/halfbobyHeight).toFloat()
                        layout_top_title.alpha = 1 - bagView.alpha
                        scollX = -1

                    }else if (scollY < bobyHeighthead && scollX != 0 && scollY > halfbobyHeight){
                        scollX = 0
                        setTitleBg(Int_ONE, layout_top_title, bagView,leftIV,reghtIV)
                        tititleViewShowLine(0,viewlineOne,viewLineTwo,viewLineThree,bagView)

                    }else if (scollY < materialHight && materialIsTotalH > Int_ZREO && bobyHeighthead < scollY && scollX != 1){
                        scollX = 1
                        setTitleBg(Int_ONE, layout_top_title, bagView,leftIV,reghtIV)
                        tititleViewShowLine(1,viewlineOne,viewLineTwo,viewLineThree,bagView)
                    }else if (goodsInfoHightTop < scollY && scollX != 2 && scollY % 2== 0){
                        scollX = 2
                        setTitleBg(Int_ONE, layout_top_title, bagView,leftIV,reghtIV)
                        tititleViewShowLine(2,viewlineOne,viewLineTwo,viewLineThree,bagView)
                    }
                }
            }


        })
    }

    /**
     * Int_ZREO selects the transparent style (background alpha 0, title alpha 1, original icons);
     * any other value selects the solid style with the "_two" icons. In store mode the right icon
     * is the share-more variant.
     */
    fun setTitleBg(
        item: Int,
        layout_top_title: LinearLayout,
        bagView: View,leftIV: ImageView,reghtIV: ImageView
    ) {
        if (item == Int_ZREO) {
            bagView.alpha = 0.0f
            layout_top_title.alpha = 1.0f
            leftIV.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_goods_info_back))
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
        viewlineOne.visibility = View.INVISIBLE
        viewLineTwo.visibility = View.INVISIBLE
        viewLineThree.visibility = View.INVISIBLE

        if (item == Int_ZREO){
            viewlineOne.visibility = View.VISIBLE
        }else if (item == Int_ONE){
            viewLineTwo.visibility = View.VISIBLE
        }else if (item == Int_TWO){
            viewLineThree.visibility = View.VISIBLE
        }
    }

    fun setImageWith(){



    }

    /**
     * A CountDownTimer ticking every 1000 ms. With isThree true it writes hours, minutes and
     * seconds into three fields; otherwise it writes the time with the decStr prefix into tvOne
     * through StringUtils.setTimetv.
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
         * On finish the matching fields are set to zeros, which a zero or negative total triggers
         * immediately.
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
}
