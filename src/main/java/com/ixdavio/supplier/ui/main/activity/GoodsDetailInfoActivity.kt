/*
 * Shows one product's detail page and drives every purchase, share, shelf and chat action on it.
 * initView builds a RecyclerView whose adapter carries three header views (banner, material,
 * specification) and a recommend footer, then asks the presenter for the detail. Each network
 * answer returns through onMsgResult tagged by a request code, which fills the headers via
 * goodsUtils, sets the buy buttons and runs a delayed one-time measurement of header positions.
 * The title-tab clicks in onClick depend on those measured values (headBarDP, MaterialToalH,
 * isMaterial).
 */
package com.ixdavio.supplier.ui.main.activity

import android.content.Intent
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsDetailAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.GoodsDescArray
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.NewReturnBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.ShopingCarBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.utils.tool.GoodsInfoUtil
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ApplictionUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.helperUtils.QiYuHelper
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgTwoActivity
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.pupuwindow.GoodsInfoServiceWindow
import com.ixdavio.supplier.utils.view.pupuwindow.GoodsInfoShareShelfPoPuWindow
import com.ixdavio.supplier.utils.view.viewutil.GoodsHelper
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import kotlinx.android.synthetic.main.activity_goods_detail_info.*

import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as its own IReturnHttpListener, so the presenter and helper windows built here report
 * results back to onMsgResult or onFail with the request code they were given.
 */
class GoodsDetailInfoActivity : BaseActivity(), IReturnHttpListener {

    var offset = 0
    /**
     * Set by the delayed header measurement; true when the material header is taller than 10 px.
     * The material tabs then scroll past the banner instead of to the top.
     */
    var isMaterial = false
    lateinit var goodsUtils: GoodsInfoUtil
    /**
     * Read from the launching Intent in initView and sent as the STR_GOODS_ID parameter with every
     * goods request and share.
     */
    var goodsID = ""
    lateinit var presenter: APINewPresenter
    lateinit var headMaterialView: View
    lateinit var headSpecificationView: View
    lateinit var footerRecommendView: View
    lateinit var headBodyView: View

    lateinit var qiyuHelper: QiYuHelper

    /**
     * The last parsed detail response, null until the first load returns. Click handlers check it
     * and do nothing before data exists.
     */
    var bean: GoodsInfoNewBean.MainData? = null

    lateinit var goodsHelper: GoodsHelper

    /**
     * Dispatches every network result by its request code; results for codes not listed here are
     * ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (Int_ZREO == item) {
            swipefresh.isRefreshing = false
            // Parsed and stored before the code check, so a failed reply still replaces the
            // previous bean.
            bean = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            // Only an OK code fills the page; any other code falls to the else branch, which just
            // reveals the list and drops the progress.
            if (bean!!.code == Code_New_OK) {
                bean?.let { mainBean ->
                    goodsUtils.setData(mainBean)
                    val desc_array = mainBean.data.goods_desc_array
                    if (desc_array != null) {
                        // Description images become the adapter's data rows, shown between the
                        // headers and the footer; a null array leaves the rows as they were.
                        baseDealAdaper.setNewData(desc_array)
                    }
                    // isHCalculation starts true and is cleared here, so header positions are
                    // measured only after the first successful load and not on later reloads.
                    if (isHCalculation) {
                        isHCalculation = false
                        // The 600 ms delay gives the freshly bound headers time to lay out, so
                        // getTop and getBottom hold real values instead of zeros.
                        Handler().postDelayed({
                            //素材区域是否有内容
                            if (headMaterialView.getBottom() - headMaterialView.getTop() > 10) {
                                isMaterial = true
                                MaterialToalH = headMaterialView.getBottom() - headBarDP
                            } else {
                                isMaterial = false
                                // An empty material header falls back to the banner header's
                                // bottom as the material boundary.
                                MaterialToalH = headBodyView.getBottom()
                            }
                            // Hands goodsUtils the scroll thresholds (banner bottom, material and
                            // specification bounds shifted up by the title bar height) and the
                            // title views it recolors as the list scrolls.
                            goodsUtils.setScrollChangeTitleColor(recyclerView,
                                    layout_top_title,
                                    goodsUtils.video_xbanner.getBottom(),
                                    headMaterialView.getTop() - headBarDP,
                                    headMaterialView.getBottom() - headMaterialView.getTop(),
                                    MaterialToalH,
                                    headSpecificationView.getTop() - headBarDP,
                                    headSpecificationView.getBottom() - headBarDP,
                                    linearLayout_titel,
                                    view_line_title_zero,
                                    view_line_title_one,
                                    view_line_title_two,
                                    iv_back,
                                    iv_share
                            )
                            // The list and the progress dialog are only changed after measurement,
                            // so the user never sees the unmeasured layout.
                            recyclerView.setVisibility(View.VISIBLE)
                            super.setDissProgress()
                        }, 600) //延迟执行
                    }
                    // When goods_type equals Int_ZREO as text, buying is enabled at once; any
                    // other type is gated by the flash-sale window in setBuyTime.
                    if (mainBean.data.goods_type == Int_ZREO.toString()) {
                        // isStoreAndPush picks which buy control is live: the layout_buy group
                        // with savings and earnings labels, or the single tv_vip_buy button.
                        // initView made only the matching one visible.
                        if (ConstansTypeValue.isStoreAndPush()) {
                            layout_buy.setEnabled(true)
                            layout_clik_bg.setBackgroundResource(R.mipmap.ic_goods_info_buy_vip_bg)
                            tv_buy_text.setTextColor(ContextCompat.getColor(this, R.color.white))
                            // The save and earn labels appear only when split_money is non-empty
                            // and its value is above zero; otherwise they keep their layout state.
                            if (!strUtils.isEmpty(mainBean.data.split_money)) {
                                if (ConstansTypeValue.isStoreAndPush() && mainBean.data.split_money.toDouble() > 0) {
                                    tv_buy_one.setText("省" + mainBean.data.split_money)
                                    tv_share_one.setText("赚" + mainBean.data.split_money)
                                    tv_buy_one.setVisibility(View.VISIBLE)
                                    tv_share_one.setVisibility(View.VISIBLE)
                                }
                            }
                        } else {
                            tv_vip_buy.setEnabled(true)
                            tv_vip_buy.setBackgroundResource(R.drawable.bg_variety_goods_info_shop_twenty_five)
                        }
                    } else {
                        // With no special_buy_status the buy controls are left as the layout
                        // declares them.
                        mainBean.data.special_buy_status?.let {
                            setBuyTime(it, mainBean.data.split_money)
                        }
                    }
                }

            } else {
                // A failed load still reveals the list and closes the progress so the page is not
                // stuck hidden.
                recyclerView.setVisibility(View.VISIBLE)
                super.setDissProgress()
            }
        } else if (Int_ONE == item) {

        } else if (Int_TWO == item) {
            // Results tagged Int_TWO only tell the open service popup to refresh its items when
            // the code is OK.
            val mainData = gson.fromJson(result, NewReturnBean::class.java)
            if (mainData.code == Code_New_OK) popuService.setItemDataChanged()

        } else if (Int_THREE == item) {
            // Results tagged Int_THREE reuse the detail model and pass only bonus_info to the open
            // service popup.
            val mainData = gson.fromJson(result, GoodsInfoNewBean.MainData::class.java)
            if (mainData.code == Code_New_OK) {
                mainData.data.bonus_info?.let {
                    popuService.setDataCouPon(it)
                }
            }
        } else if (Int_FOUR == item) {
            // Cart count reply, requested by getBuyCarCont.
            val bugCarMain = gson.fromJson(result, ShopingCarBean.MainData::class.java)
            if (bugCarMain.code == Code_New_OK) {
                // The badge shows only for a count above Int_ZREO; otherwise it is hidden, not set
                // to zero.
                if (bugCarMain.data.cart_number > Int_ZREO) {
                    tv_shopingcard.setText(bugCarMain.data.cart_number.toString())
                    tv_shopingcard.setVisibility(View.VISIBLE)
                } else {
                    tv_shopingcard.setVisibility(View.GONE)
                }
            } else {
                ToastCommonUtils.showCommonToast(this, bugCarMain.message)
            }

        } else if (Int_FIVE == item) {
            // Shelf toggle reply. This old-style response reports success through status.succeed
            // rather than code.
            val returnBeanMain = gson.fromJson(result, ReturnBean.MainData::class.java)
            if (returnBeanMain.status.succeed == Int_ONE) {
                if (bean != null) {
                    val data = bean!!.data
                    // An is_onshelf of "-1" marks goods that cannot be shelved; those are never
                    // flipped.
                    if (data != null && !data.is_onshelf.equals("-1")) {
                        // Only the local bean's flag flips, "0" to "1" or "1" to "0", so the next
                        // shelf popup offers the opposite action. No other view is redrawn here.
                        if (data.is_onshelf.equals(Int_ZREO.toString())) {
                            data.is_onshelf = "1"
                            ToastCommonUtils.showCommonToast(this, "上架成功")
                        } else if (data.is_onshelf.equals(Int_ONE.toString())) {
                            data.is_onshelf = "0"
                            ToastCommonUtils.showCommonToast(this, "下架成功")
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断商品开始时间和结束时间
     */
    fun setBuyTime(buyTime: GoodsInfoNewBean.SpecialBuyStatus, split_money: String) {
        //当前限时抢购开始时间
        val status_time = if (strUtils.isEmpty(buyTime.allow_buy_time)) 0L else buyTime.allow_buy_time.toLong()
        //当前时间
        val now_time = if (strUtils.isEmpty(buyTime.now_time)) 0L else buyTime.now_time.toLong()
        //当前限时抢购结束时间
        val end_time = if (strUtils.isEmpty(buyTime.end_time)) 0L else buyTime.end_time.toLong()
        // Buying is open only strictly inside the window: start < now < end. Example: start 100,
        // now 150, end 200 enables it, while now 200 disables it. Empty fields count as 0, so
        // empty start and now give 0 < 0, which is false, and the buttons are disabled.
        if (status_time < now_time && end_time > now_time) {
            if (ConstansTypeValue.isStoreAndPush()) {
                layout_buy.setEnabled(true)
                layout_clik_bg.setBackgroundResource(R.mipmap.ic_goods_info_buy_vip_bg)
                tv_buy_text.setTextColor(ContextCompat.getColor(this, R.color.white))
                if (!strUtils.isEmpty(split_money)) {
                    if (ConstansTypeValue.isStoreAndPush() && split_money.toDouble() > 0) {
                        tv_buy_one.setText("省" + split_money)
                        tv_share_one.setText("赚" + split_money)
                        tv_buy_one.setVisibility(View.VISIBLE)
                        tv_share_one.setVisibility(View.VISIBLE)
                    }
                }
            } else {
                tv_vip_buy.setEnabled(true)
                tv_vip_buy.setBackgroundResource(R.drawable.bg_variety_goods_info_shop_twenty_five)
            }

        } else {
            // Outside the window the controls are disabled and restyled, and the save and earn
            // labels are hidden.
            if (ConstansTypeValue.isStoreAndPush()) {
                layout_buy.setEnabled(false)
                layout_clik_bg.setBackgroundResource(R.mipmap.ic_goods_info_buy_bg)
                tv_buy_text.setTextColor(ContextCompat.getColor(this, R.color.color_f9))
                tv_buy_one.setVisibility(View.GONE)
                tv_share_one.setVisibility(View.GONE)
            } else {
                tv_vip_buy.setEnabled(false)
                tv_vip_buy.setBackgroundResource(R.drawable.bg_variety_goods_info_shop_twenty_five_eone)
            }
        }
    }

    /**
     * Only a failed detail load needs cleanup: it stops the refresh spinner and closes the
     * progress opened in initView. Other failures are ignored.
     */
    override fun onFail(item: Int, result: String) {
        if (Int_ZREO == item) {
            swipefresh.isRefreshing = false
            super.setDissProgress()
        }
    }

    lateinit var baseDealAdaper: GoodsDetailAdapter
    lateinit var lineManager: LinearLayoutManager
    /**
     * Guard that lets the delayed header measurement in onMsgResult run once.
     */
    var isHCalculation = true
    /**
     * Builds the page and fires the first detail request; later steps rely on the views and
     * helpers created here.
     */
    override fun initView() {
        ApplictionUtil().setStatusText(getWindow())
        qiyuHelper = QiYuHelper(this@GoodsDetailInfoActivity)
        // Pushes both title bars below the status bar when its height is known, since the screen
        // draws under a transparent top.
        if (BaseApplication.status_bar_height > 0) {
            linearLayout_titel.setPadding(0, BaseApplication.status_bar_height, 0, 0)
            constraintLayout_title_view.setPadding(0, BaseApplication.status_bar_height, 0, 0)
        }
        // The progress stays open until the first detail reply, either after the delayed
        // measurement or in onFail.
        super.setShowProgress()
        // The share icon and the visible buy control follow the same isStoreAndPush switch used
        // when binding results.
        if (ConstansTypeValue.isStoreAndPush()) {
            layout_clik_bg.setVisibility(View.VISIBLE)
            iv_share.setImageResource(R.mipmap.ic_goods_info_share_more)
        } else {
            iv_share.setImageResource(R.mipmap.ic_goods_info_share_gray)
            tv_vip_buy.setVisibility(View.VISIBLE)
        }

        // The listener removes itself on its first pre-draw, so headBarDP is read once from the
        // measured title bar height and then stays fixed.
        val observer = linearLayout_titel.getViewTreeObserver()
        observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                linearLayout_titel.getViewTreeObserver().removeOnPreDrawListener(this)
                headBarDP = linearLayout_titel.getMeasuredHeight()
                return true
            }
        })
        // The goods id must be read before goodsUtils and sendHttp use it.
        goodsID = intent.getStringExtra(STR_GOODS_ID)
        // Pull-to-refresh is turned off. The listener below would re-send the detail request under
        // the same Int_ZREO code if it were enabled.
        swipefresh.setEnabled(false)
        swipefresh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        swipefresh.setOnRefreshListener { sendHttp(Int_ZREO) }
        goodsUtils = GoodsInfoUtil(this, goodsID, this)
        goodsHelper = GoodsHelper()
        presenter = APINewPresenter(this, this@GoodsDetailInfoActivity)

        // Headers are inflated without a parent; the adapter hosts them, and their positions are
        // later read inside that header area.
        headBodyView = LayoutInflater.from(this).inflate(R.layout.item_goods_info_banner, null)
        headMaterialView = LayoutInflater.from(this).inflate(R.layout.item_goods_info_material, null)
        headSpecificationView = LayoutInflater.from(this).inflate(R.layout.item_goods_info_specification, null)
        footerRecommendView = LayoutInflater.from(this).inflate(R.layout.item_goods_info_recommend, null)
        baseDealAdaper = GoodsDetailAdapter(this)
        lineManager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(lineManager)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setAdapter(baseDealAdaper)

        // Headers are added in order banner, material, specification. The tab offsets measure
        // heights and tops within this same stack.
        baseDealAdaper.addHeaderView(headBodyView)
        baseDealAdaper.addHeaderView(headMaterialView)
        baseDealAdaper.addHeaderView(headSpecificationView)
        baseDealAdaper.addFooterView(footerRecommendView)
        // Tapping any description image opens a browser over all description image URLs, starting
        // at the tapped position.
        baseDealAdaper.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val imageBrower = ArrayList<String>()
                // Nothing opens when the adapter holds no rows.
                if (baseQuickAdapter!!.getData().size > Int_ZREO) {
                    val strings = baseQuickAdapter.getData() as ArrayList<GoodsDescArray>
                    for (descArray in strings) {
                        imageBrower.add(descArray.url)
                    }
                    JBrowseImgTwoActivity.start(this@GoodsDetailInfoActivity, imageBrower, position)
                }
            }
        })

        // goodsUtils binds its own views inside each header before data arrives; setData fills
        // them later.
        goodsUtils.initOtherView(headBodyView)
        goodsUtils.initMaterialView(headMaterialView)
        goodsUtils.initSpecificationView(headSpecificationView)
        goodsUtils.initFooterRecommend(footerRecommendView)
        // First detail load, answered in onMsgResult under Int_ZREO.
        sendHttp(Int_ZREO)

    }

    /**
     * Every goods request goes to the same detail endpoint with only the goods id. The item code
     * decides which branch of onMsgResult handles the reply.
     */
    fun sendHttp(item: Int) {
        val map = HashMap<String, String>()
        map.put(STR_GOODS_ID, goodsID)
        presenter.doHttp(this, UrlUtil.URL_TBB_GOODS_DETAIL_INDEX, map, item)
    }

    /**
     * 获取购物车信息
     */
    fun getBuyCarCont() {
        // The cart count is fetched only when a user token exists, so logged-out users never see
        // the badge.
        if (!strUtils.isEmpty(BaseApplication.USERTOKEN)) {
            presenter.doHttp(this, "tbb/index/cart-number", HashMap<String, String>(), Int_FOUR)
        }
    }

    /**
     * Scroll threshold for the end of the material area, set after the first load.
     */
    var MaterialToalH: Int = 0
    /**
     * Title bar height in pixels, read once on pre-draw and subtracted from header positions so
     * targets sit below the bar.
     */
    var headBarDP: Int = 0

    /**
     * Delay in ms before a tab click restores title state, after the jump scroll has settled.
     */
    val timeMillis: Long = 100


    /**
     * Scrolls to adapter position item with a pixel offset. The tab handlers always use position 0
     * with a negative offset, which moves deep into the header stack.
     */
    fun setItem(item: Int, offset: Int) {
        (recyclerView.getLayoutManager() as LinearLayoutManager).scrollToPositionWithOffset(item, offset)
    }

    lateinit var shareHelper: ShareInfoHelper


    /**
     * The list is stopped first so a fling does not move the page under the share popup.
     */
    fun sharePopu(view: View) {
        recyclerView.stopScroll()
        if (bean != null) {
            // Shares the goods with split_money, or "0.0" when it is empty. The true flag and null
            // material lists select a plain goods share.
            shareHelper = ShareInfoHelper(this, view, goodsID, if (!strUtils.isEmpty(bean!!.data.split_money)) bean!!.data.split_money else "0.0", true, null, null)
            shareHelper.setShare()
        }
    }

    /**
     * Shares the first material entry's images and video URL. With no material it shares empty
     * images and an empty URL.
     */
    fun shareMaterial(view: View) {
        if (bean != null) {
            var materialImg: ArrayList<String> = ArrayList()
            var videoUrl = ""
            val material = bean!!.data.material
            if (material != null && material.size > Int_ZREO) {
                materialImg = material.get(Int_ZREO).material_img
                videoUrl = material.get(Int_ZREO).video_url.toString()
            }
            shareHelper = ShareInfoHelper(this, view, goodsID, if (!strUtils.isEmpty(bean!!.data.split_money)) bean!!.data.split_money else "0.0", false, materialImg, videoUrl)
            shareHelper.setShare()
        }
    }

    /**
     * 加入购物车弹框
     */
    private fun setShowAddGoods(v: View) {
        // Sets the type on GoodSizePopupwindow before the dialog is built.
        GoodSizePopupwindow.setType(Int_TWO)
        if (bean != null) {
            // A dialog that is already showing is reused instead of stacked.
            if (goodsHelper.window == null || !goodsHelper.window!!.isShowing)
                goodsHelper.shareDilog(this, v, bean!!)
        }
        // The callback is attached whenever a window exists, so adding to the cart from it
        // refreshes the cart badge through getBuyCarCont.
        if (goodsHelper.window != null) {
            goodsHelper.window!!.getBuycarReturn(object : BuyCarCheckView {
                override fun clikChildCheck() {
                    getBuyCarCont()
                }
            })
        }
    }

    lateinit var popuService: GoodsInfoServiceWindow
    lateinit var sharePopupwindow: GoodsInfoShareShelfPoPuWindow

    /**
     * v is assumed non-null. Each branch handles one clickable id from the layout or from the
     * popups that receive this activity.
     */
    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.layout_specification_chose,
            R.id.tv_vip_buy -> {
                setShowAddGoods(v)
            }
            R.id.layout_buy -> {
                recyclerView.stopScroll()
                setShowAddGoods(v)
            }
            // Opens the cart when a token exists; otherwise starts the login flow.
            R.id.relayout_buy_car -> {//点击进入购物车
                recyclerView.stopScroll()
                if (!strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                    val intent = Intent(this, ShoppingCartThreeActivity::class.java)
                    startActivity(intent)
                } else
                    OneLoginUtil(this).start(getApplicationContext(), UserType.LOGIN, HashMap())
            }
            // The coupon, promotion and service rows all reuse popuService, each time with a
            // different mode code. Its later results come back under Int_TWO and Int_THREE.
            R.id.layout_coupon -> {
                bean?.let {
                    val bonusInfo = it.data.bonus_info
                    popuService = GoodsInfoServiceWindow(this, bonusInfo, Int_ZREO, presenter)
                    popuService.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }
            // Only the first promotion's act_type picks the mode: 1 uses Int_ONE and 4 uses
            // Int_FOUR. Other types open nothing.
            R.id.layout_promotion -> {
                val manjian = bean?.data?.manjian
                if (manjian != null && manjian.size > Int_ZREO) {
                    val prmotion = manjian.get(Int_ZREO)
                    if (1 == prmotion.act_type) {
                        popuService = GoodsInfoServiceWindow(this, manjian, Int_ONE, presenter)
                        popuService.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    } else if (4 == prmotion.act_type) {
                        popuService = GoodsInfoServiceWindow(this, manjian, Int_FOUR, presenter)
                        popuService.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    }
                }
            }
            R.id.layout_service -> {
                bean?.let {
                    val goodsService = it.data.goods_service
                    popuService = GoodsInfoServiceWindow(this, goodsService, Int_TWO, presenter)
                    popuService.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }
            // The shop page opens only when the supplier id is non-empty.
            R.id.layout_goods_shop -> {
                val supplierInfo = bean?.data?.supplier_info
                if (supplierInfo != null) {
                    if (!strUtils.isEmpty(supplierInfo.supplier_id)) {
                        val intent = Intent(this, ShopActivity::class.java)
                        intent.putExtra(STR_SUPPLIER_ID, supplierInfo.supplier_id)
                        startActivity(intent)
                    }
                }
            }
            R.id.iv_back -> finish()
            R.id.layout_share -> sharePopu(v)
            // The share option in the shelf popup closes that popup, then shares anchored to the
            // share icon.
            R.id.tv_chage_share -> {//转发
                sharePopupwindow.dismiss()
                sharePopu(iv_share)
            }
            // Chooses the pick-up or drop endpoint from the current is_onshelf flag. The reply
            // comes back under Int_FIVE, which flips the flag. Any flag other than these two sends
            // nothing.
            R.id.tv_change_shelf -> {//下架 或者上架
                sharePopupwindow.dismiss()
                val map = HashMap<String, String>()
                map.put(STR_GOODS_ID, goodsID)
                if (bean != null) {
                    val data = bean!!.data
                    if (data != null) {
                        if (data.is_onshelf.equals(Int_ZREO.toString())) {
                            presenter.doOldHttp(this, UrlUtil.STR_VUSER_MAN_VSHOP_PICKUPSHOPITEM, map, Int_FIVE)
                        } else if (data.is_onshelf.equals(Int_ONE.toString())) {
                            presenter.doOldHttp(this, UrlUtil.STR_VUSER_MAN_VSHOP_QUICKDROPSHOPGOODS, map, Int_FIVE)
                        }
                    }
                }
            }
            // Goods that can be shelved get a menu offering share and shelf toggle, labelled from
            // whether is_onshelf equals Int_ONE. Goods marked "-1" share directly.
            R.id.iv_share -> {
                if (bean != null) {
                    val data = bean!!.data
                    if (data != null) {
                        if (!data.is_onshelf.equals("-1")) {
                            sharePopupwindow = GoodsInfoShareShelfPoPuWindow(this, data.is_onshelf.equals(Int_ONE.toString()), this)
                            sharePopupwindow.showAsDropDown(iv_share, 0, -20)
                        } else {
                            sharePopu(v)
                        }
                    }
                }
            }
            R.id.cslayout_customer_service -> {
                // Chat needs a login. Goods whose chat_type equals TBB_CHAT_OFFICIAL get no action
                // here.
                if (StringUtils.isEmpty(BaseApplication.USERTOKEN)) {
                    OneLoginUtil(this).start(getApplicationContext(), UserType.LOGIN, HashMap())
                } else {
                    if (bean != null) {
                        val data = bean!!.data
                        if (data != null) {
                            if (bean!!.data.chat_type != ConstansTypeValue.TBB_CHAT_OFFICIAL) {
                                if (data.chat_id.length > 0) {
                                    // The goods card (image, id, price, name) goes to the chat
                                    // screen as JSON so the conversation can show the product.
                                    val sendData = GoodsInfoNewBean.SendData(data.img, data.goods_id, data.market_price, data.goods_name)
                                    val chatInfo = ChatInfo()
                                    chatInfo.setId(data.chat_id)
                                    chatInfo.setChatName(SERVICE_NAME)
                                    chatInfo.setType(TIMConversationType.C2C)
                                    TxChatUIActivity.startTxChatUIActivity(this, 1, chatInfo, gson.toJson(sendData))
                                } else {
                                    ToastCommonUtils.showCommonToast(this, "暂无客服")
                                }
                            }
                        }
                    }
                }
            }
            // The specification tab and its twin id behave the same. Title updates are suspended
            // with setScool(false), the specification header is scrolled to just under the title,
            // and after timeMillis the tab line, title style and stored scroll Y are set before
            // updates resume.
            R.id.tv_info -> {
                goodsUtils.setScool(false)
                linearLayout_titel.setAlpha(1.0f)
                recyclerView.stopScroll()
                // Example: specification top 1500 and title bottom 200 give offset -1300, which
                // puts the specification header's top right at the title's bottom.
                setItem(0, -headSpecificationView.getTop() + constraintLayout_title.getBottom())
                Handler().postDelayed({
                    goodsUtils.tititleViewShowLine(Int_TWO, view_line_title_zero, view_line_title_one,
                            view_line_title_two, linearLayout_titel)
                    goodsUtils.setTitleBg(Int_ONE, layout_top_title, linearLayout_titel, iv_back, iv_share)
                    goodsUtils.setScollY(headMaterialView.getBottom() - headBarDP)
                    goodsUtils.setScool(true)
                }, timeMillis) //延迟执行
            }
            R.id.tv_info_two -> {
                goodsUtils.setScool(false)
                linearLayout_titel.setAlpha(1.0f)
                recyclerView.stopScroll()
                setItem(0, -headSpecificationView.getTop() + constraintLayout_title.getBottom())
                Handler().postDelayed({
                    goodsUtils.tititleViewShowLine(Int_TWO, view_line_title_zero, view_line_title_one,
                            view_line_title_two, linearLayout_titel)
                    goodsUtils.setTitleBg(Int_ONE, layout_top_title, linearLayout_titel, iv_back, iv_share)
                    goodsUtils.setScollY(headMaterialView.getBottom() - headBarDP)
                    goodsUtils.setScool(true)
                }, timeMillis) //延迟执行
            }
            R.id.tv_material_split -> shareMaterial(v)
            // Material tab and its twin: with material content, scroll past the banner so the
            // material header sits under the title; otherwise go to the top.
            R.id.tv_material -> {
                goodsUtils.setScool(false)
                linearLayout_titel.setAlpha(1.0f)
                recyclerView.stopScroll()
                if (isMaterial)
                    setItem(0, -headBodyView.getBottom() + constraintLayout_title.getBottom())
                else
                    setItem(0, 0)

                Handler().postDelayed({
                    goodsUtils.tititleViewShowLine(Int_ONE, view_line_title_zero, view_line_title_one, view_line_title_two, linearLayout_titel)
                    goodsUtils.setTitleBg(Int_ONE, layout_top_title, linearLayout_titel, iv_back, iv_share)
                    goodsUtils.setScollY(headMaterialView.getTop() - headBarDP)
                    goodsUtils.setScool(true)
                }, timeMillis) //延迟执行
            }
            R.id.tv_material_two -> {
                goodsUtils.setScool(false)
                linearLayout_titel.setAlpha(1.0f)
                recyclerView.stopScroll()
                if (isMaterial)
                    setItem(0, -headBodyView.getBottom() + constraintLayout_title.getBottom())
                else
                    setItem(0, 0)

                Handler().postDelayed({
                    goodsUtils.tititleViewShowLine(Int_ONE, view_line_title_zero, view_line_title_one, view_line_title_two, linearLayout_titel)
                    goodsUtils.setTitleBg(Int_ONE, layout_top_title, linearLayout_titel, iv_back, iv_share)
                    goodsUtils.setScollY(headMaterialView.getTop() - headBarDP)
                    goodsUtils.setScool(true)
                }, timeMillis) //延迟执行
            }
            // Banner tab and its twin: back to the top with the first tab line and the title style
            // at Int_ZREO. This path does not toggle setScool.
            R.id.tv_baby -> {
                recyclerView.stopScroll()
                setItem(0, 0)
                Handler().postDelayed({
                    goodsUtils.tititleViewShowLine(Int_ZREO, view_line_title_zero, view_line_title_one,
                            view_line_title_two, linearLayout_titel)
                    goodsUtils.setTitleBg(Int_ZREO, layout_top_title, linearLayout_titel, iv_back, iv_share)
                    goodsUtils.setScollY(0)
                }, timeMillis) //延迟执行

            }
            R.id.tv_baby_two -> {
                recyclerView.stopScroll()
                setItem(0, 0)
                Handler().postDelayed({
                    goodsUtils.tititleViewShowLine(Int_ZREO, view_line_title_zero, view_line_title_one,
                            view_line_title_two, linearLayout_titel)
                    goodsUtils.setTitleBg(Int_ZREO, layout_top_title, linearLayout_titel, iv_back, iv_share)
                    goodsUtils.setScollY(0)
                }, timeMillis) //延迟执行
            }
        }
    }

    /**
     * The cart count is refreshed on every resume, so changes made in the cart screen show on
     * return. Only the image banner restarts here.
     */
    override fun onResume() {
        super.onResume()
        getBuyCarCont()
        goodsUtils.xbanner_goodsinfo.startAutoPlay()
    }

    /**
     * Stops all video playback and both banners while the page is hidden.
     */
    override fun onStop() {
        super.onStop()
        JZVideoPlayerStandard.releaseAllVideos()
        goodsUtils.xbanner_goodsinfo.stopAutoPlay()
        goodsUtils.video_xbanner.stopAutoPlay()
    }

    /**
     * goodsUtils is checked because onDestroy can run without initView having set it. Any running
     * countdown is cancelled before the activity goes away.
     */
    override fun onDestroy() {
        if (this::goodsUtils.isInitialized) {
            if (goodsUtils.downTime != null)
                goodsUtils.downTime!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * Layout whose synthetic view references are used throughout this activity.
     */
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_goods_detail_info

    /**
     * Lets content draw under the status bar; initView pads the title bars to match.
     */
    override fun isScreenTopTransparent(): Boolean = true

}
