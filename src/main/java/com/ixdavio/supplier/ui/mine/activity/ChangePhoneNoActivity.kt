/*
 * Changes the account phone in two stages on one screen. First the stored phone is verified: a
 * code is requested (Int_TWO), and a six-character code is confirmed (Int_THREE). Success hides
 * the first panel and shows the new-phone panel. Next a code is sent to the typed number
 * (Int_ZREO), and the number and code are submitted (Int_ONE). That result saves the number into
 * the preference-backed phone property and returns RESULT_OK. Each code request starts a countdown
 * on its button. Text watchers enable the confirm and submit buttons only when their inputs are
 * valid.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.presenter.ChangePhoneNoPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.CountDownTimerUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_change_phone_no.*

import java.util.HashMap

class ChangePhoneNoActivity : BaseActivity() ,IReturnItemView{
    var presenter : HttpItemPresenter ?= null
    /**
     * This property is delegated to preferences under STR_PHONE with an empty default. Reading it
     * returns the stored number, and the assignment in onMsgResult writes the new one back.
     */
    var phone: String by mPreferenceDelegates.preference(this, STR_PHONE,"")
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_change_phone_no
    }
    override fun onMsgResult(item: Int, result: String) {
          // ZERO: code sent to new phone, ONE: phone changed,
          // TWO: code sent to old phone, THREE: old phone verified
          if(item == Int_ZREO){
              // The countdown is 60000 ms with a 1000 ms tick, so it counts sixty steps. It
              // receives both the send button and the code field.
              CountDownTimerUtils(60000, 1000,phoneLogin_identifyBtn,phoneLogin_identifyEt).start()
          }else if(item== Int_ONE){
            // If the phone field is empty, the stored number is left unchanged, but the screen
            // still reports RESULT_OK.
            if(!StringUtils.isEmpty(phoneLogin_phoneEt.text.toString())){
                phone = phoneLogin_phoneEt.text.toString()
            }
              setResult(Activity.RESULT_OK);
              finish()

          }else if(item == Int_TWO){
              CountDownTimerUtils(60000, 1000,password_getIdentifyTv,password_identifyEt).start()
          }else if(item == Int_THREE){
              password_firstLinear.visibility = View.GONE
              layout_newphone.visibility = View.VISIBLE
          }
    }

    override fun initView() {
        titleBar_titleId.text = "更换手机"
        // The stored number is shown here. With the empty default, only the label appears.
        password_contentTv.text = "手机号："+phone
        inputMonitor()
        // The watchers attached above do not use the presenter. It only has to exist before the
        // first click, because every click branch dereferences it with `!!`.
        presenter = ChangePhoneNoPresenter(this,this)
    }


    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.titleBar_leftId ->{
                finish()
            }
            R.id.phoneLogin_identifyBtn ->{
                val  map = HashMap<String,String>()
                // Both send-code requests put their action under STR_TYPE, while the check and
                // submit requests use STR_ACT.
                map[STR_TYPE] = STR_EDIT_PHONE
                map[STR_PHONE] = phoneLogin_phoneEt.text.toString()
                presenter!!.doHttp(this,map,Int_ZREO)
            }
            R.id.phoneLogin_loginBtn ->{
                val  map = HashMap<String,String>()
                map[STR_ACT] = STR_EDIT_PHONE
                map[STR_PHONE] = phoneLogin_phoneEt.text.toString()
                map[STR_CODE] = phoneLogin_identifyEt.text.toString()
                presenter!!.doHttp(this,map,Int_ONE)
            }
            R.id.phoneLogin_confirmation ->{

                val  map = HashMap<String,String>()
                map[STR_ACT] =STR_EDIT_PHONE_CHECK_PHONE
                // The old-phone check sends the stored number, not anything typed on screen.
                map[STR_PHONE] = phone
                map[STR_CODE] = password_identifyEt.text.toString()
                presenter!!.doHttp(this,map,Int_THREE)
            }
            R.id.password_getIdentifyTv ->{

                val  map = HashMap<String,String>()
                map[STR_TYPE] =STR_CHECK_OLD_PHONE
                map[STR_PHONE] = phone
                presenter!!.doHttp(this,map,Int_TWO)
            }
        }
    }


    fun inputMonitor() {

        password_identifyEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val code = password_identifyEt.text.toString().trim { it <= ' ' }
                // Exactly six characters are required after trimming. For example, "12345" and
                // "1234567" both leave the confirm button disabled.
                val isEnabled = !StringUtils.isEmpty(code)&& code.length == 6
                phoneLogin_confirmation.isEnabled = isEnabled
            }
        })

        // This watcher and the code-field watcher below apply the same rule. Whichever field
        // changed last sets the submit button's state.
        phoneLogin_phoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val code = phoneLogin_phoneEt.text.toString().trim { it <= ' ' }
                val code1 = phoneLogin_identifyEt.text.toString().trim { it <= ' ' }
                // The new phone only has to be non-empty; its length and format are not checked
                // here. The code must be exactly six characters.
                val isEnabled = !StringUtils.isEmpty(code)&& !StringUtils.isEmpty(code1) && (code1.length == 6 )
                phoneLogin_loginBtn.isEnabled = isEnabled
            }
        })
        phoneLogin_identifyEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                if(phoneLogin_phoneEt != null && phoneLogin_phoneEt != null){
                    val code = phoneLogin_phoneEt.text.toString().trim { it <= ' ' }
                    // These values are trimmed, so spaces do not count toward the six characters.
                    val code1 = phoneLogin_identifyEt.text.toString().trim { it <= ' ' }
                    val isEnabled = !StringUtils.isEmpty(code)&& !StringUtils.isEmpty(code1) && (code1.length == 6 )
                    phoneLogin_loginBtn.isEnabled = isEnabled
                }

            }
        })
    }

}
