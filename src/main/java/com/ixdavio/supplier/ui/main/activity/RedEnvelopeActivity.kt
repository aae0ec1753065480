/*
 * Shows a full-screen web page from the URL in the intent and turns in-page links that carry
 * share, home or back path markers into native actions. For storekeepers, initView also requests
 * invite data through SafePresenter, and onMsgResult stores the reply in shareBean. A share link
 * opens a popup whose buttons reach onClick, which calls setShare to send shareBean's content to
 * WeChat. A progress dialog shown at startup is dismissed when a page finishes loading.
 */
package com.ixdavio.supplier.ui.main.activity

import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.ShareShopBean
import com.ixdavio.supplier.presenter.SafePresenter
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseShareHelper
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_red_envelope.*

class RedEnvelopeActivity : BaseActivity(), IReturnItemView {

    var wxHelper: WXHelper = WXHelper()

    // Callback for the request started in initView; the JSON result is parsed into shareBean and
    // item is ignored. Until this runs, or if the user is not a storekeeper, shareBean stays null
    // and setShare only shows a toast.
    override fun onMsgResult(item: Int, result: String) {
        shareBean = gson!!.fromJson(result, ShareShopBean.MainData::class.java)
    }
    var shareBean: ShareShopBean.MainData? = null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_red_envelope
    }

    override fun initView() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setinte()
        // Dismissed in onPageFinished, so it stays up until the first page finishes loading.
        progressDialog!!.show()
        if (ConstansTypeValue.isStoreKeeper()) {
            var saPresenter = SafePresenter(this, this@RedEnvelopeActivity)
            var map = HashMap<String, String>()
            map.put(STR_ACT, STR_ACTIVE_INVITE)
            saPresenter.doHttp(this@RedEnvelopeActivity, map, Int_OK)
        }
    }

    fun setinte() {
        // The URL comes from the STR_URL intent extra, and loading starts here, before the
        // settings and client below are applied.
        webview.loadUrl(intent.getStringExtra(STR_URL))

        webview.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            setBuiltInZoomControls(false)
            setDomStorageEnabled(true)
            blockNetworkImage = false
            blockNetworkImage = false
            setSupportMultipleWindows(false)
            blockNetworkImage = false
            setNeedInitialFocus(false)
            setCacheMode(WebSettings.LOAD_NO_CACHE)
        }

        webview.webViewClient = object : WebViewClient() {
            // Page links with these path markers trigger native actions instead of navigation
            override fun shouldOverrideUrlLoading(view: WebView?, request: String?): Boolean {
                // The markers are checked in order, share then home then back, and the first match
                // wins. For example, a URL containing both "mobile/share" and "mobile/back" opens
                // the share popup.
                if (request!!.toString().contains("mobile/share")) {
                    shareHelper = BaseShareHelper()
                    shareHelper!!.showSharePoPuwindow(this@RedEnvelopeActivity,
                            findViewById<WebView>(R.id.webview),"0",this@RedEnvelopeActivity)
                    // Must run after showSharePoPuwindow, because initPopuwindow reads
                    // sharePopupwindow with !!.
                    initPopuwindow()
                    return true
                }else if(request.toString().contains("mobile/home")) {
                    this@RedEnvelopeActivity.finish()
                    return true
                }else if(request.toString().contains("mobile/back")) {
                    // A back link steps back through the WebView history when it can, and closes
                    // the activity otherwise.
                    if(findViewById<WebView>(R.id.webview).canGoBack()) {
                        findViewById<WebView>(R.id.webview).goBack()
                        return true
                    }else{
                        this@RedEnvelopeActivity.finish()
                        return true
                    }
                }
                // Any other URL loads in this same WebView; returning true tells the system not to
                // handle it elsewhere.
                view!!.loadUrl(request.toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressDialog!!.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onPause() {
        // The page is reloaded on every pause, before the WebView itself is paused after the
        // activity's own onPause.
        webview.reload()
        super.onPause()
        webview.onPause()
    }
    var shareHelper:BaseShareHelper?=null
    // Handles the share popup's buttons. shareHelper is set only when a share link opens the
    // popup. Friend sharing passes Int_ONE to setShare and the group option passes Int_TWO.
    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.popupGoodDetailShare_cancelImg -> {
                shareHelper!!.dissSharePopview()
            }
            R.id.shareShop_popupFriend -> {
                shareHelper!!.dissSharePopview()
                setShare(Int_ONE)
            }
            R.id.shareShop_wx_group -> {
                shareHelper!!.dissSharePopview()
                setShare(Int_TWO)
            }
        }
    }

    fun initPopuwindow() {
        // Hides these five views of the popup created in shouldOverrideUrlLoading.
        shareHelper!!.sharePopupwindow!!.wechatMini!!.visibility = View.GONE
        shareHelper!!.sharePopupwindow!!.saveImage!!.visibility = View.GONE
        shareHelper!!.sharePopupwindow!!.saveErweima!!.visibility = View.GONE
        shareHelper!!.sharePopupwindow!!.laout_info!!.visibility = View.GONE
        shareHelper!!.sharePopupwindow!!.titleName!!.visibility = View.GONE
    }

    fun setShare(item: Int) {
        // Both shareBean and its data must be present; if either is null, a toast appears and
        // nothing is shared.
        if(shareBean == null) {
            ToastCommonUtils.showCommonToast(this,"暂不能分享")
            return
        }
        if(shareBean!!.data == null) {
            ToastCommonUtils.showCommonToast(this,"暂不能分享")
            return
        }
        // Sends the invite logo, redirect URL, title and description, with item selecting the
        // WeChat share target.
        wxHelper.ShareWechat(this@RedEnvelopeActivity,
                shareBean!!.data.logo_ion,
                shareBean!!.data.redirect_url,
                shareBean!!.data.invite_title,
                shareBean!!.data.invite_desc, item)
    }
}
