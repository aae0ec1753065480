/*
 * Shows one product's detail page. `initData` inflates a header view, binds the header and root
 * widgets and sends a request keyed by the goods id. `onMsgResult` parses the reply into
 * `goodsBean` and, on the UI thread, fills either the shop layout (`setContentShop`) or the vip
 * layout (`setContent`) and then the banner. `setTime` decides the special-sale state from its
 * start and end times and may start a one-second countdown driven by `hander` and `runnable`. The
 * fields `goodsBean` and `shareHelper` are only usable after the reply arrives, and `isUnStart`
 * and `split_monet` are static values shared beyond this instance.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.support.annotation.RequiresApi
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard
import com.ixdavio.adapter.order.BannerAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsDetailAdapter
import com.ixdavio.supplier.adapter.TextViewAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsDescArray
import com.ixdavio.supplier.model.GoodsDetailBean
import com.ixdavio.supplier.presenter.GoodDetailFragPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.TimeUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgTwoActivity
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IReturnItemFailView

import java.util.ArrayList
import java.util.HashMap

/**
 * 商品详情
 */

class GoodDetailFragment : BaseLazyFragment(), IReturnItemFailView, ConstantStringValue, View.OnClickListener {


    var layout_special_sale: LinearLayout? = null
    var relayout_main: RelativeLayout? = null
    var layout_goods_type: LinearLayout? = null
    var headView: View? = null
    var tv_make_money: TextView? = null
    var tv_save_money: TextView? = null
    var txt_time: TextView? = null
    var tv_save_t_one: TextView? = null
    /**
     * Created in `onMsgResult` anchored to `relayout_main`, and replaced in `onClick` by a helper
     * anchored to the clicked view, so `setShare` does nothing until data has loaded.
     */
    var shareHelper: ShareInfoHelper? = null
    var layout_vip: LinearLayout? = null
    var layout_shop: LinearLayout? = null
    var tv_type_info: TextView? = null
    var stringUtils = StringUtils()
    var goods_id: String = ""
    var layout_buy: LinearLayout? = null
    var layout_addcar: LinearLayout? = null
    var layout_share: LinearLayout? = null


    var bannerAdapter: BannerAdapter? = null
    var adapter: GoodsDetailAdapter? = null

    /**
     * Lists the product specifications in the header's `recycler_type_view`; it is filled only
     * when the specification list is non-empty.
     */
    var tvTypeAdpter = TextViewAdapter()
    var layout_addcar_shop: LinearLayout? = null
    var layout_buy_shop: LinearLayout? = null
    var layout_share_shop: LinearLayout? = null

    var txt_split_money: TextView? = null
    var txt_tpyetag: TextView? = null
    var txt_goods_name: TextView? = null
    var tv_banner: TextView? = null
    var txt_sell_number: TextView? = null
    var goodDetail_goodPriceTv: TextView? = null
    var recyclerview: RecyclerView? = null
    var layout_standard: LinearLayout? = null
    var viewpager: ViewPager? = null
    var recycler_type_view: RecyclerView? = null
    var relayout_banner: RelativeLayout? = null


    /**
     * Read from the arguments in `initData` with `Int_ONE` as the default when the bundle has no
     * such entry.
     */
    var flag:Int = 1

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_good_introduce
    }

    override fun initView() {

    }

    var presenter: HttpItemPresenter? = null
    var goodsHelper : GoodsHelper?=null
    /**
     * Builds and wires the whole screen, then fires the detail request, so every view field used
     * later is non-null only after this has run.
     */
    @RequiresApi(21)
    override fun initData() {
        // Inflated without a parent because it becomes the header of `adapter` below; widgets in
        // this header are found through `headView`, and bottom-bar widgets through `mRootView`.
        headView = LayoutInflater.from(activity).inflate(R.layout.layout_goods_detail, null)
        flag  = arguments!!.getInt(STR_FLAG,Int_ONE)
        split_monet = "0"
        // Resets the shared not-yet-on-sale flag to false, so a value left by an earlier product
        // page does not carry over; `setTime` may set it again.
        GoodSizePopupwindow.isUnStart =false
        goodsHelper  = GoodsHelper()
        relayout_main = mRootView!!.findViewById(R.id.relayout_main)
        tv_make_money = mRootView!!.findViewById(R.id.tv_make_money_shop)
        tv_save_money = mRootView!!.findViewById(R.id.tv_save_money_shop)

        recycler_type_view = headView!!.findViewById(R.id.recycler_type_view)

        recycler_type_view!!.layoutManager = LinearLayoutManager(activity)
        recycler_type_view!!.adapter = tvTypeAdpter
        recycler_type_view!!.isNestedScrollingEnabled = false


        layout_goods_type = headView!!.findViewById(R.id.layout_goods_type)

        relayout_banner = headView!!.findViewById(R.id.relayout_banner)
        tv_type_info = headView!!.findViewById(R.id.tv_type_info)
        layout_standard = headView!!.findViewById(R.id.layout_standard)
        viewpager = headView!!.findViewById(R.id.viewpager)
        txt_goods_name = headView!!.findViewById(R.id.txt_goods_name)
        // A long press copies the product name to the clipboard, shows a toast and returns true so
        // the press is consumed.
        txt_goods_name!!.setOnLongClickListener { v ->
            val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setText(txt_goods_name!!.text.toString())
            ToastCommonUtils.showCommonToast(activity!!,"复制成功!")
            true
        }

        txt_tpyetag = headView!!.findViewById(R.id.txt_tpyetag)
        txt_sell_number = headView!!.findViewById(R.id.txt_sell_number)
        tv_banner = headView!!.findViewById(R.id.tv_banner)
        goodDetail_goodPriceTv = headView!!.findViewById(R.id.goodDetail_goodPriceTv)
        txt_split_money = headView!!.findViewById(R.id.txt_split_money)

        recyclerview = mRootView!!.findViewById(R.id.recyclerview)

        tv_save_t_one = headView!!.findViewById(R.id.tv_save_t_one)
        txt_time = headView!!.findViewById(R.id.goodDetail_timeTv)
        layout_special_sale = headView!!.findViewById(R.id.layout_special_sale)
        layout_buy = mRootView!!.findViewById(R.id.layout_buy)
        layout_buy!!.setOnClickListener(this)
        layout_addcar = mRootView!!.findViewById(R.id.layout_addcar)
        layout_addcar!!.setOnClickListener(this)
        layout_share = mRootView!!.findViewById(R.id.layout_share_shop)
        layout_share!!.setOnClickListener(this)
        layout_vip = mRootView!!.findViewById(R.id.layout_vip)
        layout_shop = mRootView!!.findViewById(R.id.layout_shop)

        layout_standard!!.setOnClickListener(this)


        layout_addcar_shop = mRootView!!.findViewById(R.id.layout_addcar_shop)
        layout_addcar_shop!!.setOnClickListener(this)
        layout_buy_shop = mRootView!!.findViewById(R.id.layout_buy_shop)
        layout_buy_shop!!.setOnClickListener(this)
        layout_share_shop = mRootView!!.findViewById(R.id.layout_share_shop)
        layout_share_shop!!.setOnClickListener(this)



        adapter = GoodsDetailAdapter(activity!!)
        adapter!!.addHeaderView(headView)
        // Collects the `url` of every description item, casting each to `GoodsDescArray`, and
        // opens the image browser at the tapped position; nothing opens when the list is empty.
        adapter!!.setOnItemClickListener { adapter1, view, position ->
            val strings = ArrayList<String>()
            if (adapter1.data.size > Int_ZREO) {
                for (i in adapter1.data) {
                   val item:GoodsDescArray = i as GoodsDescArray
                    strings.add(item.url)
                }
                JBrowseImgTwoActivity.start(activity!!, strings,position)
            }
        }

        recyclerview!!.isNestedScrollingEnabled = false
        recyclerview!!.layoutManager = LinearLayoutManager(activity)
        recyclerview!!.adapter = adapter
        // The goods id argument is required, and the `!!` throws if it is missing; `newInstance`
        // supplies it.
        goods_id = arguments!!.getString(STR_GOODS_ID)!!
        bannerAdapter = BannerAdapter(activity!!, tv_banner!!)
        viewpager!!.adapter = bannerAdapter


        presenter = GoodDetailFragPresenter(this, activity!!, activity!!)
        // The same `isStoreAndPush` check is repeated in `onMsgResult` to choose `setContentShop`
        // or `setContent`, so the visible bottom bar always matches the content filler used.
        if (ConstansTypeValue.isStoreAndPush()) {
            /**
             * 控制显示是否为vip页面  true为以下页面
             */
            layout_vip!!.visibility = View.GONE
            layout_shop!!.visibility = View.VISIBLE
        } else {
            layout_vip!!.visibility = View.VISIBLE
            layout_shop!!.visibility = View.GONE
        }


        // Request code `Int_ZREO` is the only code `onMsgResult` acts on.
        val map = HashMap<String, String>()
        map[STR_GOODS_ID] = goods_id
        presenter!!.doHttp(activity!!,map,Int_ZREO)

    }

    /**
     * Only the `layout_share_shop` id is handled, and nothing happens before `goodsBean` is
     * loaded. When the string form of `split_money` is empty, "0.0" is passed to the share helper
     * instead.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.layout_share_shop){
            if (goodsBean==null){
                return
            }
            if (!stringUtils.isEmpty(goodsBean!!.data.split_money.toString())) {
                shareHelper  = ShareInfoHelper(activity!!,v,goodsBean!!.data.id,goodsBean!!.data.split_money.toString(),true,null,null)
            }else{
                shareHelper  = ShareInfoHelper(activity!!,v,goodsBean!!.data.id,"0.0",true,null,null)
            }
            shareHelper!!.setShare()

        }
    }



    /**
     * Holds the parsed reply; it stays null until the first successful `onMsgResult`.
     */
    var goodsBean: GoodsDetailBean.MainData? = null


    /**
     * Parsing runs on the calling thread, and all view work is posted through `runOnUiThread`. A
     * reply whose `data` is null shows "商品数据有误" and stops before any view is touched.
     */
    override fun onMsgResult(item: Int, result: String) {

        if (item == Int_ZREO) {
            goodsBean = gson.fromJson(result.toString(), GoodsDetailBean.MainData::class.java)

            activity!!.runOnUiThread(Runnable {
                if (goodsBean!!.data == null){
                    ToastCommonUtils.showCommonToast(activity!!,"商品数据有误")
                    return@Runnable
                }
                val isMult = goodsBean!!.data.split_money
                shareHelper = ShareInfoHelper(activity!!, relayout_main!!, goodsBean!!.data.id, goodsBean!!.data.split_money.toString(),true,null,null)
                if (ConstansTypeValue.isStoreAndPush()) {
                    setContentShop(goodsBean!!.data)
                }else{
                    setContent(goodsBean!!.data)
                }

                // Passes the video URL when `goods_video` exists and an empty string otherwise, so
                // the banner adapter always receives the image list.
                if (goodsBean!!.data != null && goodsBean!!.data.goods_video != null ) {
                    setBanner(goodsBean!!.data.goods_video.video_url, goodsBean!!.data.img)
                } else {
                    setBanner("", goodsBean!!.data.img)
                }

            })


        }
    }

    /**
     * 分享
     */
    fun setShare(){
        // Forwards to the helper built from the loaded data and is a no-op before the reply
        // arrives.
        if (shareHelper!=null){
            shareHelper!!.setShare()
        }
    }

    override fun onFail(item: Int, result: String) {
    }

    /**
     * 设置轮播图
     */
    fun setBanner(videoUrl: String?, bannerList: ArrayList<String>) {
        // Sizes the banner from the first image only, and sets the counter to "1/n" before any
        // page change.
        if(bannerList.size>Int_ZREO){
            setBannerWH(bannerList.get(Int_ZREO))
        }

        tv_banner!!.text = "1/" + bannerList.size
        bannerAdapter!!.update(bannerList, videoUrl)
        viewpager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {

                if (videoUrl != null) {
                    JZVideoPlayerStandard.releaseAllVideos()
                }
                // Maps the page to a 1-based index within the list size; for example, with 3
                // images, position 4 gives 4 % 3 + 1 = 2, shown as "2/3".
                tv_banner!!.text = (position % bannerList.size + Int_ONE).toString() + "/" + bannerList.size
                tv_banner!!.visibility = View.VISIBLE
            }
        })

    }

    /**
     * Fills the vip layout. The price prefers `promote_price` and falls back to `shop_price`,
     * leaving the text unchanged when both are empty. The market price is shown struck through
     * after a "/".
     */
    private fun setContent(item: GoodsDetailBean.Data) {


       if (!stringUtils.isEmpty(item.promote_price)) {
            goodDetail_goodPriceTv!!.text = item.promote_price
        } else if(!stringUtils.isEmpty(item.shop_price)){
            goodDetail_goodPriceTv!!.text = item.shop_price
        }

        goodDetail_goodPriceTv!!.setTextColor(resources.getColor(R.color.txt_bg_order))

        txt_split_money!!.setTextColor(resources.getColor(R.color.black))


        if (!stringUtils.isEmpty(item.market_price)) {
            txt_split_money!!.text = "/" + item.market_price
            txt_split_money!!.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            txt_split_money!!.paint.isAntiAlias = true

        }

        // Shows only the first tag name, and only when the status exists and its tag list is
        // non-empty.
        if (item.special_buy_status!=null &&
                !stringUtils.isEmpty(item.special_buy_status!!.tag_name.toString())&&item.special_buy_status!!.tag_name.size>0) {
            tv_type_info!!.text = item.special_buy_status!!.tag_name[0]

        }


        if (!stringUtils.isEmpty(item.goods_name)) {
            txt_goods_name!!.text = item.goods_name
        }


        if (item.product_specification != null ) {
            if (item.product_specification.size > Int_ZREO) {
                tvTypeAdpter.setNewData(item.product_specification)
                layout_goods_type!!.visibility  = View.VISIBLE
            }
        }


        if (item.goods_desc_array != null) {
            adapter!!.setNewData(item.goods_desc_array)
        }

        val sell_num = item.ghost_count

        // A sales count of zero or less hides the sales text entirely instead of showing "销量:0".
        if (item.ghost_count <= Int_ZREO) {
            txt_sell_number!!.visibility = View.GONE
        } else {
            txt_sell_number!!.text = "销量:"+sell_num
            txt_sell_number!!.visibility = View.VISIBLE
        }


        // The extra-savings label is always hidden in the vip layout, whereas `setContentShop`
        // shows it by default.
        tv_save_t_one!!.visibility = View.GONE

        if (item.special_buy_status == null) {
            layout_special_sale!!.visibility = View.GONE
        } else {
            setTime(item.special_buy_status!!)
        }

    }

    /**
     * Fills the shop layout. It additionally shows the earn and save amounts from `split_money`,
     * and it sets the goods name without an emptiness check.
     */
    private fun setContentShop(item: GoodsDetailBean.Data) {

        tv_save_t_one!!.visibility = View.VISIBLE

        if (stringUtils.isEmpty(item.split_money.toString())) {
            tv_make_money!!.text = "立赚0元"
            tv_save_money!!.text = "立省0元"
        } else {
            // The companion value `split_monet` changes only here, and `initData` resets it to
            // "0".
            split_monet = item.split_money.toString()
            tv_make_money!!.text = "立赚${item.split_money}元"
            tv_save_money!!.text = "立省${item.split_money}元"

        }


        if (!stringUtils.isEmpty(item.promote_price)) {
            goodDetail_goodPriceTv!!.text = item.promote_price
        } else if(!stringUtils.isEmpty(item.shop_price)){
            goodDetail_goodPriceTv!!.text = item.shop_price
        }


        if (item.product_specification != null ) {
            if (item.product_specification.size > Int_ZREO) {
                tvTypeAdpter.setNewData(item.product_specification)
                layout_goods_type!!.visibility  = View.VISIBLE
            }
        }


        // A positive amount shows both `txt_split_money` and `tv_save_t_one`; an amount of zero or
        // less hides both, overriding the VISIBLE set at the top of this method.
        if (!stringUtils.isEmpty(item.split_money.toString())) {
            if (item.split_money > 0) {
                txt_split_money!!.text = item.split_money.toString()
                txt_split_money!!.visibility = View.VISIBLE
                tv_save_t_one!!.visibility = View.VISIBLE
            } else {
                txt_split_money!!.visibility = View.GONE
                tv_save_t_one!!.visibility = View.GONE
            }

        }

        val sell_num = item.ghost_count
        if (item.ghost_count <= Int_ZREO) {
            txt_sell_number!!.visibility = View.GONE
        } else {
            txt_sell_number!!.text = "销量:"+sell_num
            txt_sell_number!!.visibility = View.VISIBLE
        }

        if (item.special_buy_status!=null && !stringUtils.isEmpty(item.special_buy_status!!.tag_name.toString())&&item.special_buy_status!!.tag_name.size>0) {
            tv_type_info!!.text = item.special_buy_status!!.tag_name[0]
        }


        txt_goods_name!!.text = item.goods_name
        if (item.goods_desc_array != null) {
            adapter!!.setNewData(item.goods_desc_array)
        }

        if (item.special_buy_status == null) {
            layout_special_sale!!.visibility = View.GONE
        } else {
            setTime(item.special_buy_status!!)
        }

    }

    /**
     * Chooses among three cases using `TimeUtil.comTwoTime`. In the first case the sale block is
     * hidden and its text cleared. In the second the sale has not started and buying is blocked.
     * In the third a countdown starts. If neither inner comparison holds, the views are left as
     * they were.
     */
    fun setTime(item: GoodsDetailBean.SpecialBuyStatus) {
        val end = item.end_time

        val start = item.allow_buy_time

        if (TimeUtil.comTwoTime(end, TimeUtil.getTime())) {
            layout_special_sale!!.visibility = View.GONE
            GoodSizePopupwindow.isUnStart = false
            txt_time!!.text = ""
        } else {
            // 尚未开卖
            if (TimeUtil.comTwoTime(TimeUtil.getTime(), start)) {
                // Greys out and disables both buy buttons, and sets the shared flag so that
                // `GoodSizePopupwindow` can see the product is not yet on sale.
                layout_special_sale!!.visibility = View.VISIBLE
                GoodSizePopupwindow.isUnStart = true
                txt_time!!.text = TimeUtil.dateFormat6(start) + " 开卖"
                layout_buy!!.setBackgroundColor(resources.getColor(R.color.color_69))
                layout_buy_shop!!.setBackgroundColor(resources.getColor(R.color.color_69))
                layout_buy!!.isEnabled = false
                layout_buy_shop!!.isEnabled = false
            } else if (TimeUtil.comTwoTime(start, TimeUtil.getTime())) {
                layout_special_sale!!.visibility = View.VISIBLE
                GoodSizePopupwindow.isUnStart = false
                // Seeds the countdown with the result of `countTimt` from now to the end time; the
                // first tick runs one second later.
                val time = TimeUtil.countTimt(TimeUtil.getTime(), end)
                tiemCont = time
                hander.postDelayed(runnable, 1000)
            }
        }
    }



    /**
     * Remaining countdown value, decremented once per tick by `runnable` and formatted by
     * `formatLongToTimeStr`.
     */
    var tiemCont:Long = 0
    var hander = Handler()
    /**
     * Each run decrements `tiemCont` first and then displays it, so the first display is one less
     * than the seeded value.
     */
    var runnable: Runnable = object :Runnable {
        override fun run() {
            tiemCont --
            txt_time!!.text = formatLongToTimeStr(tiemCont)
            // The runnable reposts itself while the count is zero or more, so it stops after the
            // tick that takes the count below zero.
            if (tiemCont >= Int_ZREO) {
                hander.postDelayed(this, 1_000)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting the count to 0 makes the next pending tick drop it to -1, which ends the
        // reposting loop.
        tiemCont = 0
    }

    /**
     * Splits a seconds count into days, hours, minutes and seconds. For example, 90061 gives 1 day
     * (86400), 1 hour (3600), 1 minute (60) and 1 second, shown as "距离结束：1天1小时1分1秒".
     */
    fun formatLongToTimeStr(l: Long): String {
        var day = l / (60 * 60 * 24)
        var hour = l / (60 * 60) - day * 24
        var min = l / 60 - day * 24 * 60 - hour * 60
        var s = l - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
        return "距离结束："+day.toString() + "天" + hour.toString() + "小时" + min.toString() + "分" + s.toString() + "秒"
    }

    companion object {

        /**
         * Static, so it is shared by every instance and survives this fragment.
         */
        var split_monet: String = "0"
        /**
         * `initData` reads the goods id and flag through `STR_GOODS_ID` and `STR_FLAG`, so those
         * constants must equal the literal keys "goods_id" and "flag" used here.
         */
        fun newInstance(goods_id: String,flag:Int, start_time: String, end_time: String): GoodDetailFragment {
            val fragment = GoodDetailFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            bundle.putString("start_time", start_time)
            bundle.putString("end_time", end_time)
            bundle.putInt("flag", flag)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onInvisible() {
    }


    override fun onPause() {
        super.onPause()
        // Stops any banner video when the fragment pauses, in the same way a page change does in
        // `setBanner`.
        JZVideoPlayerStandard.releaseAllVideos()
    }


    /**
     * Loads the image as a bitmap and, once it is ready, resizes the banner container to the
     * screen width minus 2 pixels while keeping the image's aspect ratio. The cast requires the
     * container's parent to be a `LinearLayout`.
     */
    fun setBannerWH(urlstr: String) {
        var layoutparms: LinearLayout.LayoutParams? = null
        val layout = relayout_banner!!
        layoutparms = layout.layoutParams as LinearLayout.LayoutParams
        Glide.with(activity!!).asBitmap().load(urlstr).into(object : SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                layoutparms!!.width =ScreenLengthUtils.getScreenWidth(activity!!)-2
                // Uses integer arithmetic with the multiplication done first; for example, a
                // 1080-pixel screen and an 800×600 image give a width of 1078 and a height of 1078
                // * 600 / 800 = 808.
                layoutparms!!.height = (ScreenLengthUtils.getScreenWidth(activity!!)-2) * resource.height / resource.width
                relayout_banner!!.layoutParams = layoutparms
            }
        })
    }

}
