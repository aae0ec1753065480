/*
 * Hosts web pages in a Tencent X5 WebView, sends goods and brand links to native screens and takes
 * messages from page scripts through three bridge objects. The two-argument constructor installs
 * the clients and a progress dialog, and keeps the view hidden until a page finishes loading.
 * setCustomActivity must then be called to apply settings, register the bridges and create the
 * presenter. Script calls reach setAfterSale, which acts on the bridge and on a "type" field.
 * Share requests go through the presenter; onMsgResult builds the share popup, and clicks on it
 * come back to onClick and setShare.
 */
package com.ixdavio.supplier.utils.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.widget.TextView

import com.google.gson.Gson
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.DataBean
import com.ixdavio.supplier.model.ShareShopBean
import com.ixdavio.supplier.model.TypeBean
import com.ixdavio.supplier.model.TypeIDBean
import com.ixdavio.supplier.model.TypeRoomBean
import com.ixdavio.supplier.model.event.AddJSInterFaceEnum
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.APINewInfoPresenter
import com.ixdavio.supplier.ui.liveplay.activity.LookNoticeActivity
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.ui.main.activity.BrandActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.pupuwindow.BaseSharePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.BaseShareHelper
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.ItemClikView
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

class X5WebView : WebView, ConstantStringValue, View.OnClickListener, IReturnHttpListener, ConstantIntValue {
    /**
     * These three strings are the global names under which setJavascriptInterface exposes JsObject
     * instances, so a page calls for example appFunctionCopy.postMessage(json).
     */
    val appFunctionCopy = "appFunctionCopy" //复制粘贴板
    val appFounctionRefresh = "appFunctionRefresh" //刷新订单列表
    val TBBAPPJSBridge = "TBBAPPJSBridge"
    /**
     * Must be set through setCustomActivity before any bridge call, file chooser or share, because
     * those use it with !!.
     */
    var activity: Activity? = null
    var tvTitle: TextView? = null
    /**
     * 上传图片
     */
    var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Optional: type-three bridge messages reach payOrder only if clikView has set this.
     */
    lateinit var itemClik: ItemClikView
    var strUtils: StringUtils = StringUtils()
    var chooseImage: ImageVideoHelper = ImageVideoHelper()
    //---------------------分享----------
    lateinit var shareHelper: BaseShareHelper
    var TAG = javaClass.simpleName

    lateinit var presenter: APINewInfoPresenter

    /**
     * Filled by onMsgResult just before shareHelper is created, so setShare's check on shareHelper
     * also means this is set.
     */
    lateinit var shareBean: ShareShopBean.MainData
    /**
     * Room id from the last type-seven bridge message, kept even when login is started instead of
     * the room.
     */
    var streamId = ""
    //---------------------------
    var wxHelper: WXHelper = WXHelper()

    fun clikView(itemClik: ItemClikView) {
        this.itemClik = itemClik
    }

    constructor(context: Context) : super(context) {
        setBackgroundColor(85621)
    }

    @SuppressLint("SetJavaScriptEnabled")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWebViewClient(client)
        setWebChromeClient(wevchromeClient)
        //获得webView的触点，并使之可以被点击
        val mWebViewcontent = view
        mWebViewcontent.isClickable = true
        // progressDialog is declared further down but has a plain initializer, which Kotlin runs
        // before this constructor body, so the assignment here is not overwritten.
        progressDialog = CustomProgressDialog(getContext())
        progressDialog!!.show()
        // Stays invisible until onPageFinished shows it and dismisses the dialog.
        visibility = View.INVISIBLE
    }

    /**
     * 设置X5脚本
     *
     * @param activity
     */
    fun setCustomActivity(activity: Activity, tvTitle: TextView?) {
        this.activity = activity
        if (tvTitle != null) {
            this.tvTitle = tvTitle
        }
        setInite()
    }

    fun setCustomActivity(activity: Activity) {
        this.activity = activity
        setInite()
    }

    /**
     * 网页选择文件时打开图片选择，收到标题时更新标题栏
     */
    val wevchromeClient: WebChromeClient = object : WebChromeClient() {
        // Returning true tells the WebView the app handles the chooser; the stored callback waits
        // for the picked image.
        override fun onShowFileChooser(webView: WebView?, filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            uploadMessageAboveL = filePathCallback
            chooseImage.setImageHtmal(activity!!)
            return true
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // With no title view the page title is ignored.
            tvTitle?.text = title
        }

    }

    private val client: WebViewClient = object : WebViewClient() {
        // 防止加载网页时调起系统浏览器
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // Goods is tested before brand, so a URL containing both opens goods. For
            // ".../mobile/goods?id=12" the intent carries whatever getValueByName finds for "id".
            // Returning true stops the WebView from loading it; false loads it in place.
            if (url!!.contains("mobile/goods")) {
                var itent = Intent(context, GoodsDetailInfoActivity::class.java)
                itent.putExtra(STR_GOODS_ID, strUtils.getValueByName(url, "id"))
                context.startActivity(itent)
                return true
            } else if (url.contains("mobile/brand")) {
                var itent = Intent(context, BrandActivity::class.java)
                itent.putExtra(STR_BRAND_ID, strUtils.getValueByName(url, "id"))
                context.startActivity(itent)
                return true
            }
            return false
        }

        override fun shouldOverrideUrlLoading(webview: WebView, webResourceRequest: WebResourceRequest?): Boolean {
            // Below API 21 this overload always returns false, so the request loads in the view.
            if (Build.VERSION.SDK_INT >= 21) {
                // 优先使用请求的地址，没有时使用当前页面地址
                val requestUrl = webResourceRequest?.url?.toString() ?: url
                if (requestUrl!!.contains("mobile/goods")) {
                    var itent = Intent(context, GoodsDetailInfoActivity::class.java)
                    itent.putExtra(STR_GOODS_ID, strUtils.getValueByName(requestUrl.toString(), "id"))
                    context.startActivity(itent)
                    return true
                } else if (requestUrl.contains("mobile/brand")) {
                    var itent = Intent(context, BrandActivity::class.java)
                    itent.putExtra(STR_BRAND_ID, strUtils.getValueByName(requestUrl.toString(), "id"))
                    context.startActivity(itent)
                    return true
                }
            }
            return false
        }

        public override fun onPageFinished(view: WebView?, url: String?) {
            LogHelper.e("onPageFinished  " + url)
            super.onPageFinished(view, url)
            // Runs for every finished page, not just the first, so later navigations also dismiss
            // the dialog.
            visibility = View.VISIBLE
            progressDialog!!.dismiss()
        }
    }


    var gson: Gson = Gson()
    var progressDialog: CustomProgressDialog? = null

    //-------------------------js -------------

    /**
     * 设置与js交互的接口
     */
    fun setJavascriptInterface() {
        // All three bridges share JsObject and differ only by the enum value that setAfterSale
        // acts on.
        addJavascriptInterface(JsObject(AddJSInterFaceEnum.FunctionCopy), appFunctionCopy)
        addJavascriptInterface(JsObject(AddJSInterFaceEnum.FounctionRefresh), appFounctionRefresh)
        addJavascriptInterface(JsObject(AddJSInterFaceEnum.TBBAPPJSBridge), TBBAPPJSBridge)
    }

    /**
     * 创建与js交互的接口
     */
    inner class JsObject(var item: AddJSInterFaceEnum) {

        @JavascriptInterface
        @Throws(JSONException::class)
        fun postMessage(message: String) {

            setAfterSale(item, message)
        }

        @JavascriptInterface
        @Throws(JSONException::class)
        fun postMessage() {
            setAfterSale(item, "")
        }

    }

    /**
     * js 订单返回方式
     *
     * @param item
     * @param message  传缺省值
     */
    @Throws(JSONException::class)
    fun setAfterSale(item: AddJSInterFaceEnum, message: String) {
        // The message is JSON whose shape depends on the bridge and, for the bridge object, on its
        // "type" field.
        when (item) {
            AddJSInterFaceEnum.TBBAPPJSBridge -> {
                // Types are compared as strings, so a message with {"type":"1"} matches
                // Int_ONE.toString(), and a number type must arrive in that text form.
                val typeBean = gson.fromJson(message, TypeBean::class.java!!) ?: return
                val type = typeBean.type
                //分享
                if (type == Int_ONE.toString() + "") {
                    val parame = HashMap<String, String>()
                    parame.put(STR_ACT, STR_INVITE_VIP)
                    // The response is tagged Int_ZREO and arrives in onMsgResult, which opens the
                    // share popup.
                    presenter!!.doOldHttp(activity!!, UrlUtil.STR_SHARE_QRCODE, parame, Int_ZREO)

                } else if (type == Int_TWO.toString() + "") {
                    //返回
                    activity!!.finish()
                } else if (type == Int_THREE.toString() + "") {
                    if (this::itemClik.isInitialized) {
                        // The raw message is passed on whole; without clikView it is dropped.
                        itemClik.payOrder(message)
                    }
                } else if (type == Int_FOUR.toString() + "") {
                    // The event is posted before the screen closes, so listeners hear of the
                    // update.
                    EventBus.getDefault().post(UserEnum.SupplierShopUpdata)
                    activity!!.finish()
                } //获取商品分享二维码--中招通用
                else if (type == Int_FIVE.toString() + "") {
                    // The same message is read again for its id. The goods id is added only when
                    // non-empty, so a QR request without an id is still sent.
                    val typeBean = gson.fromJson(message, TypeIDBean::class.java!!)
                    val parame = HashMap<String, String>()
                    parame.put(STR_ACT, STR_INVITE)
                    if (!strUtils.isEmpty(typeBean.id))
                        parame.put(STR_GOODS_ID, typeBean.id)
                    presenter!!.doOldHttp(activity!!, UrlUtil.STR_SHARE_QRCODE, parame, Int_ZREO)

                } else if (type == Int_SIX.toString()) {

                } else if (type == Int_SEVEN.toString()) {
                    //进入直播间
                    if (NoQuikClick.isQuikClick())
                        // Taps arriving in quick succession are ignored.
                        return
                    val typeBean = gson.fromJson(message, TypeRoomBean::class.java!!)
                    // Expects obj.roomId and obj.liveVideoStatus; parseInt throws
                    // NumberFormatException on a status that is not numeric.
                    streamId = typeBean.obj.roomId
                    if (UserInfoHelper.instance().isLogin()) {
                        //1、直播中，2、预告，3、回放
                        val status = Integer.parseInt(typeBean.obj.liveVideoStatus)
                        when (status) {
                            // Status 1 and 3 both open the player with an empty second argument, 2
                            // opens the notice screen, and any other value does nothing.
                            1 -> PlayerNewActivity.start(activity!!, streamId, "")
                            2 -> LookNoticeActivity.start(activity!!, streamId)
                            3 -> PlayerNewActivity.start(activity!!, streamId, "")
                        }
                    } else {
                        // A logged-out user is sent to login instead of the room.
                        val actiivty = activity!!
                        val loginUtil = OneLoginUtil(actiivty)
                        loginUtil.start(BaseApplication.context, UserType.LOGIN, HashMap())
                    }

                } else if (type == Int_EIGHT.toString()) {
                    // The activity is finished first, then login is started with that same
                    // activity.
                    activity!!.finish()
                    val actiivty = activity!!
                    val loginUtil = OneLoginUtil(actiivty)
                    loginUtil.start(BaseApplication.context, UserType.LOGIN, HashMap())
                }
            }
            AddJSInterFaceEnum.FunctionCopy -> {
                // Copies the "text" field of the message to the clipboard, then confirms with a
                // toast.
                val typeBean = gson.fromJson(message, DataBean::class.java!!) ?: return
                strUtils.setCopy(context, typeBean.text)
                ToastCommonUtils.showCommonToast(context, "复制成功!")
            }
            // The message is ignored; any call posts the order refresh event.
            AddJSInterFaceEnum.FounctionRefresh ->
                EventBus.getDefault().post(UserEnum.UpdataOrder)
        }
    }

    /**
     * 初始化WebView的一些设置
     */
    private fun initWebViewSettings() {
        // JavaScript must be on for the bridges to work. The user agent is replaced outright, so
        // pages see only this string.
        val webSettings = settings
        webSettings.javaScriptEnabled = true // 支持js
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        webSettings.cacheMode = 2
        webSettings.userAgentString = "ixdavio"
    }


    /**
     * 初始化
     */
    private fun setInite() {
        // Settings and bridges come first; the presenter gets this as its listener, so its replies
        // come back to onMsgResult and onFail.
        initWebViewSettings()
        setJavascriptInterface()
        presenter = APINewInfoPresenter(this, activity!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // wxHelper is always set, so its onDestory runs on every detach.
        if (wxHelper != null) {
            wxHelper!!.onDestory()
        }
    }

    /**
     * 分享
     */
    fun setShare(item: Int) {
        // shareHelper exists only after a QR response, so a share tapped earlier just shows a
        // toast. Items one and two make the same ShareWechat call with only the item differing;
        // other values do nothing.
        if (!this::shareHelper.isInitialized) {
            ToastCommonUtils.showCommonToast(activity!!, "暂不能分享")
            return
        }

        if (item == Int_ONE) {
            wxHelper.ShareWechat(activity!!,
                    shareBean!!.data.logo_ion,
                    shareBean!!.data.redirect_url, shareBean!!.data.invite_title,
                    shareBean!!.data.invite_desc, item
            )
        } else if (item == Int_TWO) {
            wxHelper.ShareWechat(activity!!,
                    shareBean!!.data.logo_ion,
                    shareBean!!.data.redirect_url, shareBean!!.data.invite_title,
                    shareBean!!.data.invite_desc, item
            )
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            // A new helper and popup are made for every response, with this view as the click
            // listener, and five popup views are hidden.
            shareBean = gson.fromJson(result, ShareShopBean.MainData::class.java!!)
            shareHelper = BaseShareHelper()
            shareHelper!!.showSharePoPuwindow(activity!!, this, "0", this)
            val sharePopupwindow: BaseSharePopupwindow = shareHelper!!.sharePopupwindow!!
            sharePopupwindow.wechatMini!!.visibility = View.GONE
            sharePopupwindow.saveImage!!.visibility = View.GONE
            sharePopupwindow.saveErweima!!.visibility = View.GONE
            sharePopupwindow.laout_info!!.visibility = View.GONE
            sharePopupwindow.titleName!!.visibility = View.GONE
        } else if (item == Int_ONE) {

        } else if (item == Int_SIX) {

        }
    }

    /**
     * Failed requests are ignored, so a failed QR request opens no popup.
     */
    override fun onFail(item: Int, result: String) {}

    /**
     * 点击事件
     *
     * @param v
     */
    override fun onClick(v: View?) {
        // The cancel button only closes the popup; the friend and group buttons close it and then
        // share with Int_ONE or Int_TWO.
        when (v!!.id) {
            R.id.popupGoodDetailShare_cancelImg ->
                if (this::shareHelper.isInitialized)
                    shareHelper.dissSharePopview()
            R.id.shareShop_popupFriend -> {
                if (this::shareHelper.isInitialized)
                    shareHelper.dissSharePopview()
                setShare(Int_ONE)
            }
            R.id.shareShop_wx_group -> {
                if (this::shareHelper.isInitialized)
                    shareHelper.dissSharePopview()
                setShare(Int_TWO)
            }
        }
    }
}
