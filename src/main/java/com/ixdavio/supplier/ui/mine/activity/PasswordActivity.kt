/*
 * Runs several screens that work from a phone verification code, chosen by the flag extra: binding
 * WeChat for the current phone, setting a withdrawal password in two steps, and binding a phone
 * number to a WeChat account. Button clicks build a parameter map and pass it to
 * ChangeSafePresenter.doHttp with a request code. The presenter reports back through onMsgResult
 * with that same code and the raw JSON, which gson parses to decide the next UI step. The flag
 * field is shared state: initView sets it from the intent, onClick and the text watchers read it,
 * and a successful phone check advances it to the password step. EventBus is registered in
 * initView and unregistered in onDestroy, and a UserEnum.wechatBind event closes the screen.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.PhoneLoginBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.SafeBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.ChangeSafePresenter
import com.ixdavio.supplier.ui.activity.BindShopOwnerActivity
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.tool.CountDownTimerUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_password.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PasswordActivity : BaseActivity(), IReturnItemView {
    /**
     * Stored phone number, empty by default; setSMS and checkIdentify send it and the password
     * mode displays it.
     */
    var phone: String by mPreferenceDelegates.preference(this, STR_PHONE, "")
    /**
     * When true, setSMS adds STR_APP_TYPE to the SMS request.
     */
    var usertpe: Boolean by mPreferenceDelegates.preference(this, USERTYPE, false)
    /**
     * Stays null until initView runs; every request method dereferences it with !!, so none may be
     * called earlier.
     */
    var presenter: ChangeSafePresenter? = null
    var wxHelper: WXHelper? = null

    /**
     * Mode of the screen. It is read on every click and text change, and onMsgResult writes the
     * literal 3 into it after the phone check passes.
     */
    var flag: Int = Int_ZREO

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_password

    override fun initView() {
        // Registered before anything else so that a wechatBind event can finish this screen;
        // onDestroy undoes it.
        EventBus.getDefault().register(this)
        wxHelper = WXHelper()
        // The watchers are attached before flag is read from the intent, but they check flag on
        // each edit, so they see the final mode.
        setEdtInite()
        edtChangePassWrod()
        presenter = ChangeSafePresenter(this, this)

        // Defaults to Int_ONE when the extra is missing; any value other than the three handled
        // below leaves the layout's default texts.
        flag = intent.getIntExtra(STR_FLAG, Int_ONE)
        when (flag) {
            Int_ONE -> {
                titleBar_titleId.text = "绑定微信"
                // Nickname and phone come from intent extras rather than preferences; a missing
                // extra prints as null in the template.
                password_titleTv.text = "亲爱的：${intent.getStringExtra(STR_NICK_NAME)}"
                password_contentTv.text = "请输入绑定你的手机号 ${intent.getStringExtra(STR_PHONE)} 收到的验证码"
            }
            Int_TWO -> {
                password_confirmTv.text = "下一步"
                titleBar_titleId.text = "设置提现密码"
                password_titleTv.visibility = View.GONE
                password_contentTv.text = "手机号码：${phone}"
            }
            Int_FOUR -> {
                titleBar_titleId.text = "绑定手机"
                password_confirmTv.text = "绑定手机"
                // This is the only mode that shows the phone input, which sendSMS and
                // commitBindPhone read.
                password_phoneLinear.visibility = View.VISIBLE
                password_contentTv.visibility = View.GONE
                password_titleTv.visibility = View.GONE
            }
        }
    }

    override fun onClick(p0: View?) {
        // Throws if the view is null.
        when (p0!!.id) {
            R.id.password_confirmTv -> {
                when (flag) {
                    Int_ONE -> {
                        // The flag is set before the request is sent, whatever the reply turns out
                        // to be.
                        BaseApplication.isWechatBing = true
                        bindWechat()
                    }
                    Int_TWO -> {
                        checkIdentify()
                    }
                    Int_THREE -> {
                        commitPassWroid()
                    }
                    Int_FOUR -> {
                        commitBindPhone()
                    }
                }
            }

            R.id.password_getIdentifyTv -> {
                // In bind-phone mode the code goes to the typed number; every other mode uses the
                // stored phone through setSMS.
                if (flag == Int_FOUR) {
                    sendSMS()
                } else {
                    setSMS()
                }
            }
            R.id.titleBar_backId -> {
                finish()
            }
        }
    }

    fun bindWechat() {
        val map: MutableMap<String, String> = HashMap()
        // The app type is added only for store keepers.
        if (ConstansTypeValue.isStoreKeeper()) {
            map[STR_APP_TYPE] = Int_ONE.toString()
        }
        map[STR_ACT] = STR_CHECK_CODE_WX
        // Uses the phone from UserInfoHelper, not the preference or the intent extra.
        map[STR_PHONE] = UserInfoHelper.instance().phone
        map[STR_CODE] = password_identifyEt.text.toString()
        // A successful Int_SIX reply starts the WeChat login in onMsgResult.
        presenter!!.doHttp(this, map, Int_SIX)
    }

    fun commitBindPhone() {
        val map: MutableMap<String, String> = HashMap()
        map[STR_ACT] = STR_WX_BINDING
        map[STR_IS_NEW] = Int_ONE.toString()
        map[STR_OPENID] = intent.getStringExtra(STR_OPENID)
        map[STR_PHONE] = password_phoneEt.text.toString()
        map[STR_UNIONID] = intent.getStringExtra(STR_UNIONID)
        map[STR_CODE] = password_identifyEt.text.toString()
        // A successful Int_FIVE reply either logs in or goes on to shop-owner binding, depending
        // on is_register.
        presenter!!.doHttp(this, map, Int_FIVE)
    }

    fun sendSMS() {
        val map: MutableMap<String, String> = HashMap()
        map[STR_PHONE] = password_phoneEt.text.toString()
        map[STR_TYPE] = STR_BINDING_WX
        // Shares request code Int_ZREO with setSMS, so both start the same countdown on reply.
        presenter!!.doHttp(this, map, Int_ZREO)
    }

    fun setSMS() {
        // The Int_FOUR branch is never reached from onClick, because that mode is routed to
        // sendSMS.
        val type = when {
            flag == Int_ONE -> {
                STR_RELEVANCE_WX
            }
            flag == Int_TWO -> {
                STR_EDIT_PSW
            }
            flag == Int_FOUR -> {
                STR_EDIT_PSW
            }
            else -> ""
        }

        val map = HashMap<String, String>()
        map[STR_PHONE] = phone
        map[STR_TYPE] = type
        if (usertpe)
            map[STR_APP_TYPE] = Int_ONE.toString()
        presenter!!.doHttp(this, map, Int_ZREO)
    }


    fun checkIdentify() {
        // Only emptiness is checked here; the six-character rule is enforced by the watcher that
        // enables the button.
        if (TextUtils.isEmpty(password_identifyEt.text.toString())) {
            ToastCommonUtils.showCommonToast(this, "请输入正确的验证码")
            return
        }
        val map = HashMap<String, String>()
        map[STR_ACT] = STR_EDIT_PASSWORD_CHECK_PHONE
        map[STR_PHONE] = phone
        map[STR_CODE] = password_identifyEt.text.toString()
        presenter!!.doHttp(this, map, Int_TWO)
    }

    fun commitPassWroid() {
        val map = HashMap<String, String>()
        // The raw text is compared while the watchers trim, so for example "123456 " and "123456"
        // enable the button but are rejected here as different.
        if (password_pwd01Et.text.toString() != password_pwd02Et.text.toString()) {
            ToastCommonUtils.showCommonToast(this, "两次输入的密码不一致")
            return
        }
        map[STR_ACT] = STR_EDIT_PASSWORD
        map[STR_PASSWORD] = password_pwd01Et.text.toString()
        presenter!!.doHttp(this, map, Int_THREE)
    }

    override fun onMsgResult(item: Int, result: String) {
        // Dispatches on the request code passed to doHttp; a reply whose succeed is not Int_ONE
        // leaves the screen unchanged.
        when (item) {
            Int_ZREO -> {
                // Counts down 60000 ms in 1000 ms ticks, which gives 60 ticks; each successful
                // send creates a new timer.
                val mMyTimerRule = CountDownTimerUtils(60000, 1000, password_getIdentifyTv, password_identifyEt)
                mMyTimerRule.start()
            }
            Int_TWO -> {
                val returnBean = gson!!.fromJson(result, ReturnBean.MainData::class.java)
                if (returnBean.status.succeed == Int_ONE) {
                    password_firstLinear.visibility = View.GONE
                    password_secondLinear.visibility = View.VISIBLE
                    // The button stays disabled until the password watchers see two entries of at
                    // least six characters each.
                    password_confirmTv.isEnabled = false
                    flag = 3
                }
            }
            Int_THREE -> {
                val returnBean = gson!!.fromJson(result, ReturnBean.MainData::class.java)
                if (returnBean.status.succeed == Int_ONE) {
                    // Shows the server's error_desc text as the message for a successful change.
                    ToastCommonUtils.showCommonToast(this, returnBean.status.error_desc)
                    this.finish()
                }
            }
            Int_FIVE -> {
                val phoneLoginBean = gson!!.fromJson(result, PhoneLoginBean.MainData::class.java)
                if (phoneLoginBean.status.succeed == Int_ONE) {
                    // is_register equal to Int_ONE stores the user and opens MainActivity; any
                    // other value passes the typed phone and tbb_code to BindShopOwnerActivity.
                    when (phoneLoginBean.data.is_register) {
                        Int_ONE -> {
                            UserInfoHelper.instance().setUserInfo(phoneLoginBean)
                            setIntentClassTop(MainActivity::class.java)
                            this.finish()
                        }
                        else -> {
                            val intent = Intent(this, BindShopOwnerActivity::class.java)
                            intent.putExtra(STR_PHONE, password_phoneEt.text.toString())
                            intent.putExtra(STE_TBB_CODE, phoneLoginBean.data.tbb_code)
                            startActivity(intent)
                            this.finish()
                        }
                    }
                }
            }
            Int_SIX -> {
                val bindResult = gson!!.fromJson(result, SafeBean.MainData::class.java)
                if (bindResult.status.succeed == Int_ONE) {
                    // Starts the WeChat login; this screen closes only when a wechatBind event
                    // arrives.
                    wxHelper!!.loginWeixin()
                }
            }

        }

    }

    fun setEdtInite() {
        password_identifyEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The code must trim to exactly six characters: " 123456 " enables the button,
                // while "12345" disables it.
                if (flag == 1 || flag == 2) {
                    if (StringUtils.isEmpty(password_identifyEt.text.toString().trim { it <= ' ' }) || !(password_identifyEt.text.toString().trim { it <= ' ' }.length == 6)) {
                        password_confirmTv.isEnabled = false
                    } else {
                        password_confirmTv.isEnabled = true
                    }
                } else if (flag == 4) {
                    // Bind-phone mode also requires a non-empty phone. This watcher is attached
                    // only to the code field, so editing the phone afterwards does not re-evaluate
                    // the button.
                    if (StringUtils.isEmpty(password_phoneEt.text.toString().trim { it <= ' ' }) || StringUtils.isEmpty(password_identifyEt.text.toString().trim { it <= ' ' }) || !(password_identifyEt.text.toString().trim { it <= ' ' }.length == 6)) {
                        password_confirmTv.isEnabled = false
                    } else {
                        password_confirmTv.isEnabled = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    fun edtChangePassWrod() {
        password_pwd01Et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Active only in the password step. Both trimmed entries must have at least
                // Int_SIX characters; whether they match is checked later in commitPassWroid.
                if (flag == 3) {
                    val editString = password_pwd01Et.text.toString().trim { it <= ' ' }
                    val editString1 = password_pwd02Et.text.toString().trim { it <= ' ' }

                    if (TextUtils.isEmpty(editString) || TextUtils.isEmpty(
                            editString1
                        ) || editString.isEmpty() || editString1.isEmpty() || editString.length < Int_SIX || editString1.length < Int_SIX
                    ) {
                        password_confirmTv.isEnabled = false
                    } else {
                        password_confirmTv.isEnabled = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Repeats the same rule on the second field, so an edit to either field re-evaluates the
        // button.
        password_pwd02Et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (flag == 3) {
                    val editString = password_pwd01Et.text.toString().trim { it <= ' ' }
                    val editString1 = password_pwd02Et.text.toString().trim { it <= ' ' }

                    if (TextUtils.isEmpty(editString) || TextUtils.isEmpty(
                            editString1
                        ) || editString.isEmpty() || editString1.isEmpty() || editString.length < Int_SIX || editString1.length < Int_SIX
                    ) {
                        password_confirmTv.isEnabled = false
                    } else {
                        password_confirmTv.isEnabled = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(p: UserEnum) {
        if (p == UserEnum.wechatBind) {
            this.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps unregister from being called on a subscriber that is not
        // registered.
        EventBus.getDefault().let {
            if (it.isRegistered(this)) it.unregister(this)
        }
        // Releases the helper that was created in initView.
        wxHelper?.onDestory()
    }


}
