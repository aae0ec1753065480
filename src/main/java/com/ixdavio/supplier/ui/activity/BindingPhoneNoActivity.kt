/*
 * Screen that binds a phone number to an account identified by the openid and unionid extras it
 * was started with. The user first requests a verification code, which goes through
 * ChangeSafePresenter.doHttp tagged Int_ZREO, and then submits the phone and code tagged Int_FIVE;
 * onMsgResult branches on that tag. Text watchers on both fields enable the login button only when
 * both fields hold usable input. A successful reply leads either to MainActivity or, for
 * unregistered users, to BindShopOwnerActivity.
 */
package com.ixdavio.supplier.ui.activity

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.PhoneLoginBean
import com.ixdavio.supplier.presenter.ChangeSafePresenter
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.mine.activity.AboutUsNewActivity
import com.ixdavio.supplier.utils.tool.CountDownTimerUtils
import com.ixdavio.supplier.utils.view.ApplictionUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_bingdingphoneno.*
import java.util.HashMap

/**
 * 描述:      绑定手机号
 */
class BindingPhoneNoActivity : BaseActivity(), IReturnItemView {

    /**
     * Created in initView; both request paths dereference it with !!.
     */
    var presenter: ChangeSafePresenter? = null

    override fun initView() {
        ApplictionUtil().setStatusBar(window)
        presenter = ChangeSafePresenter(this, this)
        inputMonitor()
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_bingdingphoneno
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.phoneLogin_identifyBtn -> { // 验证码
                // Only an empty phone is rejected; the number's format is not checked before the
                // code request goes out.
                if (strUtils.isEmpty(phoneLogin_phoneEt.text.toString())) {
                    ToastCommonUtils.showCommonToast(this@BindingPhoneNoActivity, "请输入手机号码")
                    return
                }
                val map = HashMap<String, String>()
                map[STR_PHONE] = phoneLogin_phoneEt.text.toString()
                map[STR_TYPE] = STR_BINDING_WX
                // Int_ZREO is the tag that onMsgResult later matches in order to start the
                // countdown.
                presenter!!.doHttp(this@BindingPhoneNoActivity, map, Int_ZREO)
            }
            R.id.phoneLogin_loginBtn -> { // 登陆按钮
                // No checks run here because the button can only be enabled by the watchers in
                // inputMonitor, which require a non-empty phone and a code of six or more
                // characters.
                val map = HashMap<String, String>()
                map[STR_ACT] = STR_WX_BINDING
                map[STR_IS_NEW] = Int_ONE.toString()
                // openid and unionid come from the extras this activity was started with, not from
                // user input.
                map[STR_OPENID] = intent.getStringExtra(STR_OPENID)
                map[STR_PHONE] = phoneLogin_phoneEt.text.toString()
                map[STR_UNIONID] = intent.getStringExtra(STR_UNIONID)
                map[STR_CODE] = phoneLogin_identifyEt.text.toString()
                // Int_FIVE routes the reply to the login branch of onMsgResult.
                presenter!!.doHttp(this@BindingPhoneNoActivity, map, Int_FIVE)
            }
            R.id.layout_title -> {
                // If a MainActivity instance already exists, finishing returns to it; otherwise
                // MainActivity is started before this screen finishes.
                if (MainActivity.instance != null) {
                    finish()
                } else {
                    setIntentClassTop(MainActivity::class.java)
                    finish()
                }
            }
            R.id.layout_agreement -> {
                val intent = Intent(this@BindingPhoneNoActivity, AboutUsNewActivity::class.java)
                intent.putExtra(STR_FLAG, Int_ONE)
                startActivity(intent)
            }
        }
    }

    /**
     * Both watchers apply the same rule, so the button reflects whichever field changed last. It
     * is enabled only when the trimmed phone and code are both non-empty and the code has at least
     * six characters: code "12345" keeps it disabled, while "123456" enables it. The text turns
     * white when the button is enabled and color_f9 otherwise.
     */
    fun inputMonitor() {
        phoneLogin_phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                val phone = phoneLogin_phoneEt.text.toString().trim()
                val code = phoneLogin_identifyEt.text.toString().trim()
                if (strUtils.isEmpty(phone) || strUtils.isEmpty(code)) {
                    phoneLogin_loginBtn.isEnabled = false
                } else {
                    phoneLogin_loginBtn.isEnabled = code.length >= 6
                }
                if (phoneLogin_loginBtn.isEnabled) {
                    phoneLogin_loginBtn.setTextColor(ContextCompat.getColor(this@BindingPhoneNoActivity, R.color.white))
                } else {
                    phoneLogin_loginBtn.setTextColor(ContextCompat.getColor(this@BindingPhoneNoActivity, R.color.color_f9))
                }
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })
        phoneLogin_identifyEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                // Returns early without touching the button when the synthetic view reference is
                // null.
                if (phoneLogin_phoneEt == null || phoneLogin_phoneEt == null) {
                    return
                }

                val phone = phoneLogin_phoneEt.text.toString().trim()
                val code = phoneLogin_identifyEt.text.toString().trim()
                if (strUtils.isEmpty(phone) || strUtils.isEmpty(code)) {
                    phoneLogin_loginBtn.isEnabled = false
                } else {
                    phoneLogin_loginBtn.isEnabled = code.length >= 6
                }
                if (phoneLogin_loginBtn.isEnabled) {
                    phoneLogin_loginBtn.setTextColor(ContextCompat.getColor(this@BindingPhoneNoActivity, R.color.white))
                } else {
                    phoneLogin_loginBtn.setTextColor(ContextCompat.getColor(this@BindingPhoneNoActivity, R.color.color_f9))
                }
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    override fun onMsgResult(item: Int, result: String) {
        // The countdown starts only after the code request has returned. It is bound to the code
        // button and the code field, with 60000 and 1000 as its timing arguments.
        if (item == Int_ZREO) { // 获取验证码后开始倒计时
            CountDownTimerUtils(60000, 1000, phoneLogin_identifyBtn, phoneLogin_identifyEt).start()
        } else if (item == Int_FIVE) { // 点击了登陆按钮
            var mainMsg = gson.fromJson(result, PhoneLoginBean.MainData::class.java)
            // Nothing happens when succeed is not Int_ONE, so a failed bind shows no message from
            // this screen.
            if (mainMsg.status.succeed == Int_ONE) {
                // Registered users are stored and sent to MainActivity. Other users go to
                // BindShopOwnerActivity, carrying the typed phone and the server's tbb_code, which
                // that screen reads as its phone and preset invite code.
                if (mainMsg.data.is_register == Int_ONE) {
                    UserInfoHelper.instance().setUserInfo(mainMsg)
                    setIntentClassTop(MainActivity::class.java)
                    finish()
                } else {
                    val intent = Intent(this@BindingPhoneNoActivity, BindShopOwnerActivity::class.java)
                    intent.putExtra(STR_PHONE, phoneLogin_phoneEt.text.toString())
                    intent.putExtra(STE_TBB_CODE, mainMsg.data.tbb_code)
                    startActivity(intent)
                    finish()
                }
            }
        }

    }
}
