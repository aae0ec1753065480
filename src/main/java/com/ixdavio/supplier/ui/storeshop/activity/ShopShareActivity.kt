/*
 * Shows one of two invite pages in a WebView and shares its data to WeChat. initView configures
 * the WebView, reads the mode flag from the intent, sets the titles and sends a request through
 * SafePresenter with an action chosen by that flag. The reply arrives in onMsgResult, is parsed
 * into shareBean, and its background image URL is loaded into the WebView. The progress dialog
 * shown at start is dismissed either when the page finishes or when the reply has no URL. Clicks
 * open a share popup built by BaseShareHelper, and the friend or group choice calls setShare,
 * which passes shareBean's fields to WXHelper.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShareShopBean
import com.ixdavio.supplier.presenter.SafePresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseShareHelper
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_share.*

class ShopShareActivity :BaseActivity(), IReturnItemView {
    //标记，从哪个页面跳转到该页面：分享大礼包；邀请专属粉丝
    var flag = Int_ZREO
    // Null until the share trigger is clicked, so the cancel, friend and group handlers rely on
    // the popup having been opened first.
    var shareHelper: BaseShareHelper? = null
    var stringUtils = StringUtils()
    var shareBean: ShareShopBean.MainData? = null
    var wxHelper = WXHelper()
    // Display width in pixels, captured once in initView.
    var screen: Int = 0

    var presenter: SafePresenter? = null

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_share

    override fun initView() {
        // Stays visible until onPageFinished, or until onMsgResult finds no background image.
        progressDialog!!.show()
        // The WebView must be configured before onMsgResult can call loadUrl on it.
        setinte()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth = windowManager.defaultDisplay.width//屏幕宽
        screen = screenWidth
        presenter = SafePresenter(this, this)
        // If the extra is absent, the flag stays Int_ZREO and neither branch runs, so the request
        // goes out with an empty map and the titles are left unchanged.
        flag = intent.getIntExtra(STR_FLAG, Int_ZREO)
        val map = HashMap<String, String>()
        when(flag) {
            Int_ONE ->{
                titleBar_titleId.text = "分享大礼包"
                tv_share.text = "分享大礼包"
                map.put(STR_ACT, STR_INVITE)
            }
            Int_TWO ->{
                titleBar_titleId.text = "邀请专属粉丝"
                tv_share.text = "邀请VIP"
                map.put(STR_ACT, STR_INVITE_VIP)
            }
        }
        // The reply comes back through onMsgResult.
        presenter!!.doHttp(this, map, Int_OK)
    }

    override fun onMsgResult(item: Int, result: String) {
        // The parsed result is kept for setShare; if data is null, every later share attempt only
        // shows a toast.
        shareBean = gson!!.fromJson(result, ShareShopBean.MainData::class.java)
        if (shareBean!!.data != null && !stringUtils.isEmpty(shareBean!!.data.background_img)) {
            webview.loadUrl(shareBean!!.data.background_img)
        } else {
            progressDialog!!.dismiss()
        }
    }

    // Called right after showSharePoPuwindow, so the popup and these views are expected to exist.
    fun initPopuwindow() {
        shareHelper!!.sharePopupwindow!!.wechatMini!!.setVisibility(View.GONE)
        shareHelper!!.sharePopupwindow!!.saveImage!!.setVisibility(View.GONE)
        shareHelper!!.sharePopupwindow!!.saveErweima!!.setVisibility(View.GONE)
        shareHelper!!.sharePopupwindow!!.laout_info!!.setVisibility(View.GONE)
        shareHelper!!.sharePopupwindow!!.titleName!!.setVisibility(View.GONE)
    }

    override fun onClick(view: View?) {
        // Compared against a literal id rather than an R constant; a match closes the page.
        if (view!!.id == 2131298289) {
            finish()
        } else if (view.id == R.id.titleBar_backId) {
            // The title bar back button first walks back through the WebView history and only
            // closes the page when there is none left.
            if (webview.canGoBack()) {
                webview.goBack()
            } else {
                finish()
            }
        } else if (view.id == 2131298874) {
            // A new helper and popup are built on every click.
            shareHelper = BaseShareHelper()
            shareHelper!!.showSharePoPuwindow(this, view, "0", this)
            initPopuwindow()
        } else if (view.id == R.id.popupGoodDetailShare_cancelImg) {
            shareHelper!!.dissSharePopview()
        } else if (view.id == R.id.shareShop_popupFriend) {
            // The popup is dismissed before sharing; Int_ONE here and Int_TWO below reach
            // ShareWechat as its last argument.
            shareHelper!!.dissSharePopview()
            setShare(Int_ONE)
        } else if (view.id == R.id.shareShop_wx_group) {
            shareHelper!!.dissSharePopview()
            setShare(Int_TWO)
        }
    }

    fun setShare(item: Int) {
        if (shareBean == null) {
            ToastCommonUtils.showCommonToast(this, "暂不能分享")
            return
        }
        if (shareBean!!.data == null) {
            ToastCommonUtils.showCommonToast(this, "暂不能分享")
            return
        }
        // Both branches pass the same fields; any flag other than Int_ONE or Int_TWO shares
        // nothing.
        if (flag == Int_ONE) {
            wxHelper.ShareWechat(
                this,
                shareBean!!.data.logo_ion,
                shareBean!!.data.redirect_url,
                shareBean!!.data.invite_title,
                shareBean!!.data.invite_desc,
                item
            )
        } else if (flag == Int_TWO) {
            wxHelper.ShareWechat(
                this,
                shareBean!!.data.logo_ion,
                shareBean!!.data.redirect_url,
                shareBean!!.data.invite_title,
                shareBean!!.data.invite_desc,
                item
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WeChat helper along with the activity.
        wxHelper.onDestory()
    }

    fun setinte() {
        val websetting = webview.getSettings()
        websetting.setJavaScriptEnabled(true)
        websetting.setJavaScriptCanOpenWindowsAutomatically(true)
        websetting.setRenderPriority(WebSettings.RenderPriority.HIGH)
        websetting.setBuiltInZoomControls(false)
        websetting.setDomStorageEnabled(true)
        websetting.setBlockNetworkImage(true)
        websetting.setBlockNetworkImage(false)
        websetting.setSupportMultipleWindows(false)
        websetting.setBlockNetworkImage(false)
        websetting.setNeedInitialFocus(false)

        webview.setWebViewClient(object : WebViewClient() {
            // This runs after the background page loads and ends the loading state that initView
            // started.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
                webview.setVisibility(View.VISIBLE)
            }
        })

        webview.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A page title is shown only if it is non-empty and not part of the URL. For
                // example, a URL ending in bg.png with the title bg.png clears the title text.
                if (!stringUtils.isEmpty(title) && !view!!.url.contains(title!!)) {
                    titleBar_titleId.text = view.title
                } else {
                    titleBar_titleId.text = ""
                }
            }
        })
    }
}
