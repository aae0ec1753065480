/*
 * Screen where the user enters an invite code to finish logging in with a phone number handed over
 * by the caller. initView reads the phone and a preset code from the intent, creates a
 * BindShopOwnerPresenter and attaches the code field's watcher, so it must run before any click.
 * Either button then calls doLogin. The reply arrives in onMsgResult, the IReturnItemView callback
 * passed to the presenter, which stores the user and opens MainActivity.
 */
package com.ixdavio.supplier.ui.activity

import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.PhoneLoginBean
import com.ixdavio.supplier.presenter.BindShopOwnerPresenter
import com.ixdavio.supplier.presenter.doPresenter.ILoginPresenter
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.view.RegisterTipsDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_bind_shop_owner.*

/**
 * 描述:      绑定店长
 */
class BindShopOwnerActivity:BaseActivity(), IReturnItemView{

    // Created in initView; the click handlers dereference it with !!, so they rely on initView
    // having run first.
    var presenter: ILoginPresenter? = null
    // Phone number from the STR_PHONE extra; while it is empty, both login buttons return without
    // doing anything or showing a message.
    var getlastPhone = ""
    // Preset code from the STE_TBB_CODE extra, which submit_btn sends unchanged; bindShop_btn
    // sends the typed code instead.
    var InvitationCode = ""

    override fun initView() {
        // WXEntryActivity opens this screen with neither extra: both stay "".
        InvitationCode = intent.getStringExtra(STE_TBB_CODE) ?: ""
        getlastPhone = intent.getStringExtra(STR_PHONE) ?: ""
        presenter = BindShopOwnerPresenter(this, this)
        // Attaches the watcher once the views exist, so the button state follows every later edit
        // of the code field.
        btnEnabled()
    }

    override fun onClick(view: View?) {
        when(view!!.id){
            R.id.bindShop_ruleLinear->{
                val dilog = RegisterTipsDialog(this)
                dilog.setCustomOnClickListener(object : RegisterTipsDialog.OnCustomDialogListener {
                    override fun setYesOnclick() {
                        dilog.dismiss()
                    }
                })
                dilog.show()
            }
            R.id.bindShop_btn->{
                // The typed code is checked first and shows a toast when empty; a missing phone
                // after that returns silently.
                if (strUtils.isEmpty(bindShop_codeEt.text.toString())) {
                    ToastCommonUtils.showCommonToast(this, "请填写邀请码")
                    return
                }
                if (strUtils.isEmpty(getlastPhone)) {
                    return
                }
                presenter!!.doLogin(this@BindShopOwnerActivity, getlastPhone, bindShop_codeEt.text.toString())
            }
            R.id.submit_btn->{
                if (strUtils.isEmpty(getlastPhone)) {
                    return
                }
                presenter!!.doLogin(this@BindShopOwnerActivity, getlastPhone,InvitationCode)
            }
        }
    }

    // Enables bindShop_btn only when the trimmed code has at least four characters, so "12" or "
    // 12 " keeps it disabled and "1234" enables it, and colours its text white or color_f9 to
    // match. Nothing runs until the first edit, so before that the button keeps whatever state the
    // layout gives it.
    fun btnEnabled() {
        bindShop_codeEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                val phone = bindShop_codeEt.text.toString().trim()
                if (phone.length >= 4) {
                    bindShop_btn.isEnabled = true
                } else {
                    bindShop_btn.isEnabled = false
                }
                if (bindShop_btn.isEnabled) {
                    bindShop_btn.setTextColor(ContextCompat.getColor(this@BindShopOwnerActivity, R.color.white))
                } else {
                    bindShop_btn.setTextColor(ContextCompat.getColor(this@BindShopOwnerActivity, R.color.color_f9))
                }
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    // Every result, whatever its item tag, is parsed as PhoneLoginBean.MainData and stored through
    // UserInfoHelper. isNewUser is then set, MainActivity is opened with setIntentClassTop, and
    // the one-key login auth screen is closed before this activity finishes.
    override fun onMsgResult(item: Int, result: String) {
        var mainMsg = gson.fromJson(result, PhoneLoginBean.MainData::class.java)
        UserInfoHelper.instance().setUserInfo(mainMsg)
        BaseApplication.isNewUser = true
        setIntentClassTop(MainActivity::class.java)
        //关闭授权页面
        OneKeyLoginManager.getInstance().finishAuthActivity()
        finish()
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_bind_shop_owner
    }
}
