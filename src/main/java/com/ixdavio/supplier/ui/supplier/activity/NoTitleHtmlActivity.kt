/*
 * Shows a web page in a web view, with an optional title bar and share button, and handles
 * payments and image uploads that the page requests. Companion start helpers put the link, title,
 * ad id and share flag into the intent, and initView reads them. payOrder, the ItemClikView
 * callback set with clikView, opens a payment popup and posts the chosen method through the
 * presenter. The reply reaches onMsgResult, which starts Alipay or WeChat Pay and stores a result
 * URL that the EventBus payment-state handler later opens. onActivityResult passes picked images
 * back to the web view's pending file-chooser callback.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BaseCommonEntity
import com.ixdavio.supplier.model.TypeBean
import com.ixdavio.supplier.model.WeixinPayEntity
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewInfoPresenter
import com.ixdavio.supplier.utils.tool.CommitOrderInfoPayUtil
import com.ixdavio.supplier.utils.tool.RomUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IClikOrderView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.ItemClikView
import kotlinx.android.synthetic.main.activity_no_title_web.*

import java.io.File
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 无标题H5界面
 */
class NoTitleHtmlActivity : BaseActivity(), ItemClikView, IReturnHttpListener, View.OnClickListener {

    /**
     * Ad id from the intent; setShare returns without doing anything while it is empty.
     */
    var ad_id: String? = null
    var isShare: Boolean = false
    var shareHelper: ShareInfoHelper? = null
    var webUrl = ""
    /**
     * Result page URL from the payment reply; when it is set, the payment-state event reopens this
     * activity on it, otherwise the activity finishes.
     */
    var payhtml_url = ""
    /**
     * Keeps the popup's isalipay choice, which onMsgResult uses to decide how to parse the payment
     * reply.
     */
    var payUtils = CommitOrderInfoPayUtil()
    var title: String? = null
    lateinit var presenter: APINewInfoPresenter


    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_no_title_web
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // STR_ID is present only when startAdLink got a non-empty adId.
        ad_id = intent.getStringExtra(STR_ID)
        isShare = intent.getBooleanExtra(STR_IS_SHARE, false)
        webUrl = intent.getStringExtra(STR_LINK)
        if (isShare) {
            titleBar_rightBtnId.setImageResource(R.mipmap.share_hui)
            titleBar_rightImgRelativeId.visibility = View.VISIBLE
        } else {
            titleBar_rightImgRelativeId.visibility = View.GONE
        }
        initTitle()
        //注册EventBus
        EventBus.getDefault().register(this)
        presenter = APINewInfoPresenter(this, this)
        wxWebview.setCustomActivity(this)
        wxWebview.loadUrl(webUrl)
        // Routes the page's pay requests to payOrder.
        wxWebview.clikView(this)

    }

    /**
     * Int_ZREO is the request code payOrder uses. The reply is parsed as an Alipay or WeChat
     * entity based on payUtils.isalipay, and payment starts only when succeed equals Int_ONE.
     */
    override fun onMsgResult(item: Int, result: String) {

        when (item) {
            Int_ZREO -> {
                if (payUtils.isalipay) {
                    val entity = gson!!.fromJson(result, BaseCommonEntity::class.java)

                    if (entity.status!!.succeed == Int_ONE) {
                        payUtils.startAliPay(this, entity)
                        // The Alipay result URL is stored only when it is non-empty, so an empty
                        // value leaves the previous one in place.
                        if (!strUtils.isEmpty(entity.data!!.html_url)) {
                            payhtml_url = entity.data!!.html_url.toString()
                        }
                    }
                } else {
                    //微信支付
                    val entity = gson!!.fromJson<WeixinPayEntity.MainData>(result, WeixinPayEntity.MainData::class.java)
                    if (entity.status.succeed == Int_ONE) {
                        payhtml_url = entity.data.html_url
                        payUtils.wechatPay(entity.data.prepay)
                    }

                }
            }
            Int_ONE -> {
            }
        }


    }

    override fun onFail(item: Int, result: String) {

    }


    /**
     * The argument is TypeBean JSON whose obj is itself JSON text. Its STR_SUPPLIER_BOND value is
     * the price shown in the popup, and org.json throws if that key is missing.
     */
    override fun payOrder(string: Any) {

        val entity = gson!!.fromJson(string.toString(), TypeBean::class.java)
        val json = JSONObject(entity.obj.toString())
        payUtils.showPayPopView(this, json.getString(STR_SUPPLIER_BOND), wxWebview)
        payUtils.clikView(object : IClikOrderView {
            override fun onClik(price: String, isalipay: Boolean) {

                val doubleOrderParamTmps = HashMap<String, Any>()
                // The whole obj is sent back as web info, together with the pay code for the
                // chosen method.
                doubleOrderParamTmps[STR_WEB_INFO] = entity.obj
                if (isalipay) {
                    doubleOrderParamTmps[STR_PAY_CODE] = STR_ALIPAY
                } else {
                    doubleOrderParamTmps[STR_PAY_CODE] = STR_WEIXIN
                }

                // Request code Int_ZREO sends the reply to the payment branch of onMsgResult.
                presenter.doOldPostHttp(this@NoTitleHtmlActivity, UrlUtil.URL_PAYMENT_WEB_PAY, doubleOrderParamTmps, Int_ZREO)
            }
        });
    }


    fun setShare() {
        if (strUtils.isEmpty(ad_id)) {
            return
        }

        shareHelper = ShareInfoHelper(this@NoTitleHtmlActivity, titleBar_rightBtnId, ad_id!!, "", true, null, null)
        shareHelper!!.setHFiveUrl(webUrl)
        shareHelper!!.shareType = Int_FOUR
        shareHelper!!.setShare()

    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        // The title bar is hidden when the title is null or empty. The start helper passes no
        // title, so pages opened with it have no bar.
        title = intent.getStringExtra(STR_TITLE)
        if (title == null) {
            customTitlebar.visibility = View.GONE
        } else {
            if (title!!.isEmpty()) {
                customTitlebar.visibility = View.GONE
            } else {
                customTitlebar.visibility = View.VISIBLE
                titleBar_titleId.text = title
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate runs.
        isStatubarAvailable = true
        super.onCreate(savedInstanceState)
    }


    override fun onClick(view: View) {
        if (view == titleBar_leftId) {
            finish()
        } else if (view == titleBar_rightImgRelativeId) {
            setShare()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 188, the result is read as a PictureSelector selection and sent to the web
        // view's pending uploadMessageAboveL callback.
        if (requestCode == 188) {
            //上传多文件
            if (wxWebview.uploadMessageAboveL == null) {
                return
            }
            // On cancel, the callback gets null and is then cleared, because a file-chooser
            // callback that is never answered blocks later chooser requests.
            if (resultCode !== Activity.RESULT_OK) {
                wxWebview.uploadMessageAboveL!!.onReceiveValue(null)
                wxWebview.uploadMessageAboveL = null
                return
            }
            if (data == null) {
                return
            }
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null && selectList.size > 0) {
                // Every slot starts as the first item's path, and the loops below then replace
                // each index. For example, with three picks all three slots start as item 0, and
                // slots 0, 1 and 2 are then set from their own items.
                val results = Array<Uri>(selectList.size) { Uri.parse(selectList[0].getPath().toString())!! }
                // vivo、oppo 直接使用文件 Uri
                if (RomUtil.isVivo() || RomUtil.isOppo()) {
                    for (i in selectList.indices) {
                        results[i] = Uri.fromFile(File(selectList[i].getPath().toString()))
                    }
                } else {
                    // 其他机型从媒体库查询 content Uri
                    for (i in selectList.indices) {
                        results[i] = getMediaUriFromPath(this, selectList[i].getPath()) ?: Uri.fromFile(File(selectList[i].getPath().toString()))
                    }
                }
                if (results.size > Int_ZREO) {
                    wxWebview.uploadMessageAboveL!!.onReceiveValue(results)
                    wxWebview.uploadMessageAboveL = null
                } else {
                    wxWebview.uploadMessageAboveL!!.onReceiveValue(null)
                    wxWebview.uploadMessageAboveL = null
                }
            } else {
                ToastCommonUtils.showCommonToast("图片加载失败，请检查图片是否还存在")
            }

        }
    }

    /**
     * 根据图片文件路径在媒体库中查找对应的 content Uri，找不到时返回 null
     * @param context
     * @param path
     * @return
     */
    fun getMediaUriFromPath(context: Context, path: String): Uri? {
        val externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = context.getContentResolver().query(externalContentUri, null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                arrayOf(path.substring(path.lastIndexOf("/") + 1)), null)
        var uri: Uri? = null
        if (cursor!!.moveToFirst()) {
            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            uri = ContentUris.withAppendedId(externalContentUri, id)
        }
        cursor.close()
        return uri
    }

    /**
     * Only SupplierOrderPayState is handled. With a stored result URL, this activity is reopened
     * on that link after 500 ms with FLAG_ACTIVITY_CLEAR_TOP. Only the link is passed, so the new
     * page has no title bar and no share button. The isDestroyed check skips the reopen if this
     * activity has been destroyed in the meantime. Without a URL, the activity just finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        when (ue) {
            UserEnum.SupplierOrderPayState -> {
                if (!strUtils.isEmpty(payhtml_url)) {
                    //延迟打开
                    Handler().postDelayed({
                        if (!isDestroyed) {
                            val intent = Intent(this@NoTitleHtmlActivity, NoTitleHtmlActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                            intent.putExtra(STR_LINK, payhtml_url)
                            startActivity(intent)
                        }
                    }, 500)

                } else {
                    this@NoTitleHtmlActivity.finish()
                }

            }
            else -> {

            }
        }
    }

    /**
     * Destroys the web view and unregisters from EventBus only if still registered, so a second
     * unregister never happens.
     */
    override fun onDestroy() {
        if (wxWebview != null) {
            wxWebview!!.destroy()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            //反注册EventBus
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }


    companion object : ConstantStringValue {

        /**
         * Passes only the link, so the page opens without a title bar or share button.
         */
        fun start(context: Context?, url: String) {
            val intent = Intent(context, NoTitleHtmlActivity::class.java)
            intent.putExtra(STR_LINK, url)
            context!!.startActivity(intent)
        }

        fun startTitle(context: Context?, url: String, title: String) {
            val intent = Intent(context, NoTitleHtmlActivity::class.java)
            intent.putExtra(STR_LINK, url)
            intent.putExtra(STR_TITLE, title)
            context!!.startActivity(intent)
        }

        /**
         * The ad id is added only when it is non-empty. Without it, setShare returns early even if
         * isShare shows the share button.
         */
        fun startAdLink(context: Context?, url: String, title: String, adId: String, isShare: Boolean) {
            val intent = Intent(context, NoTitleHtmlActivity::class.java)
            intent.putExtra(STR_LINK, url)
            intent.putExtra(STR_TITLE, title)
            intent.putExtra(STR_IS_SHARE, isShare)
            if (!TextUtils.isEmpty(adId)) {
                intent.putExtra(STR_ID, adId)
            }
            context!!.startActivity(intent)
        }
    }

}
