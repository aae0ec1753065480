/*
 * Completes the WeChat sign-in and account-binding flow for the results that WeChat returns to
 * this activity. onCreate and onNewIntent pass each incoming intent to the SDK, which calls
 * onResp. For a successful login, the auth code goes through the handler to a token request.
 * ShowResponse then picks its next step from the integer tag given to each getJson or postJson
 * call: Int_ZREO for the token reply, Int_ONE for sign-in and Int_TWO for binding. The wxLoginBean
 * field keeps the token reply between these steps.
 */
package com.ixdavio.supplier.wxapi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity

import com.google.gson.Gson
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.PhoneLoginBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.WXLoginBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.ui.activity.BindShopOwnerActivity
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

/**
 * IWXAPIEventHandler lets handleIntent call onReq and onResp here. OkhttpInfoUtils supplies
 * getJson and postJson, whose results come back through ShowResponse or ShowError along with the
 * tag that was passed in.
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler, ConstantStringValue, ConstantIntValue, OkhttpInfoUtils {
    /**
     * These are compared with baseResp.getType() in onResp, and only the login value leads to any
     * work.
     */
    private val RETURN_MSG_TYPE_LOGIN = 1
    private val RETURN_MSG_TYPE_SHARE = 2

    /**
     * Set from the token reply and read again when sign-in reports no user, to pass openid and
     * unionid to the binding flow.
     */
    var wxLoginBean: WXLoginBean? = null
    var strUtils = StringUtils()
    var gson = Gson()


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, and the
     * auth code arrives in msg.obj.
     */
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            //这里是通过handler机制发送网络请求
            if (msg!!.what == Int_ZREO) {
                // With code abc, the URL ends in
                // sns/oauth2/access_token?appid=<id>&secret=<secret>&code=abc&grant_type=authorization_code.
                var urlString = HttpMethods.WEIXIN_SERVER + "sns/oauth2/access_token?appid=" +
                        UserInfoHelper.instance().WX_APP_ID + "&secret=" +
                        UserInfoHelper.instance().WX_APP_SECRET + "&code=" +
                        msg.obj.toString() + "&grant_type=authorization_code"
                // The Int_ZREO tag sends the reply to the first branch of ShowResponse.
                getJson(urlString, HashMap<String, String>(), true, Int_ZREO)
            }
        }
    }

    /**
     * Each request's tag selects a branch, so the flow runs token first, then either sign-in
     * (Int_ONE) or binding (Int_TWO).
     */
    override fun ShowResponse(response: String, okitem: Int) {
        if (okitem == Int_ZREO) {
            wxLoginBean = gson.fromJson(response, WXLoginBean::class.java)

            if (wxLoginBean != null) {
                val paramMap = HashMap<String, String>()

                paramMap[STR_ACCESS_TOKEN] = wxLoginBean!!.access_token//授权凭证
                paramMap[STR_OPENID] = wxLoginBean!!.openid
                paramMap[STR_UNIONID] = wxLoginBean!!.unionid

                // The new-user flag is always sent as Int_ONE, whichever branch follows.
                paramMap[STR_IS_NEW] = Int_ONE.toString()


                // The same token reply links WeChat to the current account when isWechatBing is
                // set, and otherwise signs in with it.
                if (BaseApplication.isWechatBing) {
                    //是否是关联微信操作
                    paramMap[STR_ACT] = STR_RELEVANCE_WX
                    // app type is added only for the linking request, and only when
                    // isStoreAndPush() holds.
                    if (ConstansTypeValue.isStoreAndPush()) {
                        paramMap[STR_APP_TYPE] = Int_ONE.toString()
                    }
                    postJson(UrlUtil.UrlHandInfo + UrlUtil.STR_USER_SAFE_VIP, paramMap, true, Int_TWO)

                } else {
                    paramMap[STR_ACT] = STR_WX_LOGIN
                    postJson(UrlUtil.UrlHandInfo + UrlUtil.STR_USER_WEIXIN_SIGNIN, paramMap, true, Int_ONE)
                }
            }


        } else if (okitem == Int_ONE) {
            var mainData = gson.fromJson(response, PhoneLoginBean.MainData::class.java)

            // succeed is read as Int_ONE for success, Int_TWO for no matching user and Int_ZREO
            // for an error with a message.
            if (mainData.status.succeed == Int_ONE) {
                //登录成功

                if (mainData.data.is_register == Int_ONE) {
                    //已绑定
                    if (mainData == null) {
                        ToastCommonUtils.showCommonToast(this, "登录失败")
                    }
                    UserInfoHelper.instance().setUserInfo(mainData)
                    var intent = Intent(this, MainActivity::class.java)
                    // FLAG_ACTIVITY_CLEAR_TOP makes the start reuse an existing MainActivity on
                    // the back stack and clear the activities above it.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)

                } else {
                    //未绑定
                    startActivity(Intent(this, BindShopOwnerActivity::class.java))
                }
                // Reached after either the main screen or the shop-owner binding screen is
                // started.
                finish()

            } else if (mainData.status.succeed == Int_TWO) {
                //接口无用户
                if (wxLoginBean != null) {
                    var map = HashMap<String, String>()
                    map[STR_OPENID] = wxLoginBean!!.openid
                    map[STR_UNIONID] = wxLoginBean!!.unionid
                    // The OAuth ids go to OneLoginUtil with UserType.BINDING, so that binding flow
                    // can attach them to an account.
                    OneLoginUtil(this).start(applicationContext, UserType.BINDING, map)
                }

            } else if (mainData.status.succeed == Int_ZREO) {
                if (!strUtils.isEmpty(mainData.status.error_desc)) {
                    ToastCommonUtils.showCommonToast(this, mainData.status.error_desc)
                }
            }


        } else if (okitem == Int_TWO) {
            var data = gson.fromJson(response, ReturnBean.MainData::class.java)

            if (data.status.succeed == Int_ONE) {
                // Other subscribers learn through this event that WeChat was linked.
                EventBus.getDefault().post(UserEnum.wechatBind)
                ToastCommonUtils.showCommonToast(this, "绑定成功")
            } else {
                if (!strUtils.isEmpty(data.status.error_desc)) {
                    ToastCommonUtils.showCommonToast(this, data.status.error_desc)
                }
            }

        }
    }

    /**
     * A single generic toast is shown for any failed request, whatever its tag.
     */
    override fun ShowError(response: String, erritem: Int) {
        ToastCommonUtils.showCommonToast(this, "失败")
    }

    override fun onReq(baseReq: BaseReq) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //处理微信回调
        BaseApplication.context.wxapil!!.handleIntent(getIntent(), this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest WeChat result.
        setIntent(intent)
        BaseApplication.context!!.wxapil!!.handleIntent(intent, this)
    }

    override fun onResp(baseResp: BaseResp) {
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                when (baseResp.getType()) {
                    RETURN_MSG_TYPE_LOGIN//登录回调
                    -> {
                        //用户同意 && baseResp.getType()==RETURN_MSG_TYPE_LOGIN
                        val resp = baseResp as SendAuth.Resp
                        //获取微信传回的code,用code和APPID，APP密钥换取token（access_token）
                        val code = resp.code
                        val msg = Message()
                        msg.what = Int_ZREO
                        msg.obj = code
                        // The code is passed on as a Message with what set to Int_ZREO, which is
                        // the only value the handler acts on.
                        hander.sendMessage(msg)
                    }
                    RETURN_MSG_TYPE_SHARE//分享回调
                    -> {
                    }
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL//用户取消
            -> ToastCommonUtils.showCommonToast(this, "已取消")
            BaseResp.ErrCode.ERR_AUTH_DENIED//用户拒绝授权
            -> ToastCommonUtils.showCommonToast(this, "取消授权")
            BaseResp.ErrCode.ERR_COMM//失败
            -> ToastCommonUtils.showCommonToast(this, "失败")
            else -> {
            }
        }
        // Reached for every errCode, including after a login code has been queued.
        finish()
    }
}
