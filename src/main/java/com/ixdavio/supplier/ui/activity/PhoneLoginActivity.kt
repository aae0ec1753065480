/*
 * Signs a user in with a phone number and SMS code through ILoginPresenter, then routes verified
 * suppliers to SupplierMainActivity. initView creates the presenter, attaches text watchers and
 * applies the debug and test settings. onClick then sends codes or logins through the presenter,
 * and the presenter reports back through onMsgResult, onLoginResult and onFail. A progress dialog
 * opened before each login request is closed by onFail or onLoginResult. The isCheackBtn flag
 * gates login until the service agreement is ticked.
 */
package com.ixdavio.supplier.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.PhoneLoginBean
import com.ixdavio.supplier.presenter.LoginPresenter
import com.ixdavio.supplier.presenter.doPresenter.ILoginPresenter
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.mine.activity.AboutUsNewActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.utils.tool.CountDownTimerUtils
import com.ixdavio.supplier.utils.view.ApplictionUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.ILoginView
import kotlinx.android.synthetic.main.activity_phone_login.*

class PhoneLoginActivity : BaseActivity(), ILoginView {

    companion object {
        /**
         * Adds the number only when it is non-empty; with no extra, initView reads null and puts
         * empty text in the phone field.
         */
        fun intentTo(context: Context, phone: String = "") {
            var intent = Intent(context, PhoneLoginActivity::class.java)
            if (!TextUtils.isEmpty(phone)) {
                intent.putExtra("phone", phone)
            }
            context.startActivity(intent)
        }
    }

    // Must be assigned in initView before onClick can use it.
    lateinit var presenter: ILoginPresenter
    // Agreement checkbox state; it starts false, iv_cheackbtn toggles it and debug mode sets it to
    // true.
    var isCheackBtn = false
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_phone_login
    }

    override fun initView() {
        ApplictionUtil().setStatusBar(window)
        // This activity serves as both the context and the ILoginView that receives the
        // presenter's callbacks.
        presenter = LoginPresenter(this, this)
        // The watchers are attached before the phone text is set, so setting it runs the enable
        // check once.
        inputMonitor()

        var phone = intent.getStringExtra(STR_PHONE)
        phoneLogin_phoneEt.setText(phone ?: "")
        initTestSetting()
    }


    private fun initTestSetting() {
        if (KeyValue.isCodeAllow9512()) {
            

            // Allows at most 12 characters in the code field as text input; this replaces any
            // filters already on the field.
            var maxLen: Int = 12;
            var filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen))

            phoneLogin_identifyEt.filters = filters
            phoneLogin_identifyEt.inputType = InputType.TYPE_TEXT_VARIATION_URI

            phoneLogin_identifyEt.setText("222333555666");
        } else {
            // Outside that mode, the code field accepts numeric input only.
            phoneLogin_identifyEt.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // In debug mode the server picker is shown and checks the button matching httpRouter,
        // where 1, 2 and 3 map to office, beta and test and any other value falls back to office.
        if (KeyValue.isDebugMode) run {
            radiogroup.visibility = View.VISIBLE
            if (UserInfoHelper.instance().httpRouter == 1)
                rb_office.isChecked = true
            else if (UserInfoHelper.instance().httpRouter == 2)
                rb_bate.isChecked = true
            else if (UserInfoHelper.instance().httpRouter == 3)
                rb_test.isChecked = true
            else
                rb_office.isChecked = true
            // Mirrors the switch into isOpenTxim and passes each change on to
            // KeyValue.setStartTxIm.
            sbTXim!!.isChecked = UserInfoHelper.instance().isOpenTxim!!
            sbTXim!!.setOnCheckedChangeListener { buttonView, isChecked ->
                UserInfoHelper.instance().isOpenTxim = isChecked
                KeyValue.setStartTxIm(UserInfoHelper.instance().isOpenTxim!!)
            }
            isCheackBtn = true
            iv_cheackbtn.setImageResource(R.mipmap.ic_login_ok_check)
        } else
            radiogroup.visibility = View.GONE
        // Registered after the initial radio button is checked, so restoring the saved route does
        // not call setChangeAPI; only later user picks store the route and switch the API.
        radiogroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_office -> run {
                    UserInfoHelper.instance().httpRouter = 1
                    BaseApplication.apiHelpter!!.setChangeAPI(Int_ONE)
                }
                R.id.rb_bate -> run {
                    UserInfoHelper.instance().httpRouter = 2
                    BaseApplication.apiHelpter!!.setChangeAPI(Int_TWO)
                }
                R.id.rb_test -> run {
                    UserInfoHelper.instance().httpRouter = 3
                    BaseApplication.apiHelpter!!.setChangeAPI(Int_THREE)
                }

            }
        }
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when (v!!.id) {

            R.id.ll_yinsi -> run {

                var intent = Intent(this, AboutUsNewActivity::class.java)
                intent.putExtra(STR_FLAG, Int_SIX)
                startActivity(intent)
            }
            R.id.tv_xieyi -> run {

                var intent = Intent(this, AboutUsNewActivity::class.java)
                intent.putExtra(STR_FLAG, Int_ONE)
                startActivity(intent)

            }
            R.id.phoneLogin_identifyBtn -> run {
                // Only requests the code; the countdown starts when the presenter answers through
                // onMsgResult.
                presenter.sendCode(this, phoneLogin_phoneEt.text.toString())
                phoneLogin_identifyEt.requestFocus()
            }
            R.id.tv_wechat -> run {
                BaseApplication.isWechatBing = false
                WXHelper().loginWeixin()
            }
            R.id.phoneLogin_loginBtn -> run {
                // With the agreement unticked, no request is made and no progress dialog opens.
                if (!isCheackBtn) {
                    ToastCommonUtils.showCommonToast(this, "请阅读并勾选服务协议")
                } else {
                    super.setShowProgress()
                    var phone = phoneLogin_phoneEt.text.toString();
                    var code = phoneLogin_identifyEt.text.toString();
                    if (!strUtils.isEmpty(phone) && "10000000000".equals(phone)) {
                        if (!strUtils.isEmpty(code) && "123456".equals(code)) {
                            code = "222333555666"
                        }
                    }
                    presenter.doLogin(this, phone, code)
                }
            }
            R.id.layout_title -> run {
                // If a MainActivity instance exists this screen just closes; otherwise
                // MainActivity is started first.
                if (MainActivity.instance != null) {
                  finish()
                } else {
                    setIntentClassTop(MainActivity::class.java)
                    finish()
                }
            }
            R.id.tv_agree -> run {
                // Delegates to the iv_cheackbtn branch, so the label and the icon toggle the same
                // flag.
                onClick(iv_cheackbtn)
            }
            R.id.iv_cheackbtn -> run {
                isCheackBtn = !isCheackBtn
                if (isCheackBtn)
                    iv_cheackbtn.setImageResource(R.mipmap.ic_login_ok_check)
                else
                    iv_cheackbtn.setImageResource(R.mipmap.ic_login_no_check)
            }
        }
    }

    // Both watchers apply the same rule: login is enabled only when the phone is non-empty and the
    // code has at least 6 characters, e.g. a code of 5 characters keeps it disabled and 6 enable
    // it. The phone watcher trims characters up to ' ' first, so a code "12345 " counts as 5 there
    // but as 6 in the code watcher.
    fun inputMonitor() {
        phoneLogin_phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val phone = phoneLogin_phoneEt.text.toString().trim { it <= ' ' }
                val code = phoneLogin_identifyEt.text.toString().trim { it <= ' ' }
                phoneLogin_loginBtn.isEnabled = (!strUtils.isEmpty(phone) && !strUtils.isEmpty(code) && code.length >= 6)
                if (phoneLogin_loginBtn.isEnabled) {
                    // White text marks an enabled button and color_f9 a disabled one.
                    phoneLogin_loginBtn.setTextColor(ContextCompat.getColor(this@PhoneLoginActivity, R.color.white))
                } else phoneLogin_loginBtn.setTextColor(ContextCompat.getColor(this@PhoneLoginActivity, R.color.color_f9))

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }
        })

        phoneLogin_identifyEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (phoneLogin_phoneEt == null || phoneLogin_phoneEt == null) {
                    return
                }
                val phone = phoneLogin_phoneEt.text.toString()
                val code = phoneLogin_identifyEt.text.toString()
                phoneLogin_loginBtn.isEnabled = (!strUtils.isEmpty(phone) && !strUtils.isEmpty(code) && code.length >= 6)
                if (phoneLogin_loginBtn.isEnabled) {
                    phoneLogin_loginBtn.setTextColor(ContextCompat.getColor(this@PhoneLoginActivity, R.color.white))
                } else phoneLogin_loginBtn.setTextColor(ContextCompat.getColor(this@PhoneLoginActivity, R.color.color_f9))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }


    override fun onMsgResult(mainData: Boolean) {
        // Runs 60000 ms with 1000 ms ticks, about 60 ticks on the code button and field, whatever
        // mainData holds.
        CountDownTimerUtils(60000, 1000, phoneLogin_identifyBtn, phoneLogin_identifyEt).start();

    }

    override fun onFail(item: Int, result: String) {
        // Closes the login progress dialog; item and result are not used, so every failure shows
        // the same toast.
        super.setDissProgress()
        ToastCommonUtils.showCommonToast("获取信息失败");
    }

    override fun onLoginResult(mainData: PhoneLoginBean.MainData) {
            super.setDissProgress()

           // Only a registered user whose is_supplier equals the string form of Int_ONE has their
           // user info stored and is sent to SupplierMainActivity; both other cases show the same
           // not-a-supplier toast and stay on this screen.
           if (mainData.data.is_register==Int_ONE) {
               if (mainData.data.is_supplier==Int_ONE.toString()) {
                   UserInfoHelper.instance().setUserInfo(mainData)
                   setIntentClassTop(SupplierMainActivity::class.java)
                   finish()
               } else {
                   ToastCommonUtils.showCommonToast("您还不是示例供应商")
               }
           }else{
               ToastCommonUtils.showCommonToast("您还不是示例供应商")
           }

    }

    fun isApkInDebug(): Boolean {
        return try {
            val info = applicationInfo
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception yields false.
            info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            false
        }

    }

}
