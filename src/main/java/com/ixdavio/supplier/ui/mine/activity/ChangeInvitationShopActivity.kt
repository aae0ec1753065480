/*
 * Lets the user switch the shop their account is bound to by typing a shop code. The invitation
 * button stays disabled until the trimmed code has at least four characters. Pressing it sends an
 * STR_EDIT_BINDING_SHOP request tagged Int_ZREO, and onMsgResult branches on the same tags. After
 * a successful Int_ZREO result, a second request with STR_EDIT_SHOP_BY_CODE and the code is tagged
 * Int_ONE. Its result string and the code are passed to InvitationShopActivity, and then this
 * screen closes.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ResultBean
import com.ixdavio.supplier.presenter.ChangeInvitationPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_change_invitation_shop.*

import java.util.HashMap

class ChangeInvitationShopActivity : BaseActivity() ,IReturnItemView{

    /**
     * This is set in initView. Before that it is null, and the `!!` uses in onClick and
     * onMsgResult would throw.
     */
    var presenter : ChangeInvitationPresenter ?= null

    override fun onMsgResult(item: Int, result: String) {
          // First the binding is released, then the shop is bound by the entered code
          if(item == Int_ZREO){
              val mainData = gson!!.fromJson(result,ResultBean.MainData::class.java)
              // Only a succeed value equal to Int_ONE goes on to the second request. Any other
              // status ends here without a message.
              if(mainData.status.succeed == Int_ONE){
                  val map = HashMap<String, String>()
                  map[STR_ACT] = STR_EDIT_SHOP_BY_CODE
                  // The code is read from the field again when the response arrives, so it is the
                  // current, untrimmed text rather than the text checked by the watcher.
                  map[STR_SHOP_CODE] = phoneLogin_phoneEt.text.toString()
                  presenter!!.doHttp(this,map,Int_ONE)
              }

          }else if( item == Int_ONE){
              var intent = Intent(this, InvitationShopActivity::class.java)
              // The raw result string from the second request is passed on unparsed as the name
              // extra.
              intent.putExtra(STR_NAME,result)
              intent.putExtra(STR_CODE,phoneLogin_phoneEt.text.toString())
              startActivity(intent)
              // This screen is finished after the new one starts, so Back does not return to it.
              finish()
          }

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_change_invitation_shop
    }

    override fun initView() {
        presenter = ChangeInvitationPresenter(this,this)
        titleBar_titleId.text = "更换主播"
        val mName = intent.getStringExtra(STR_NAME)
        // A missing or empty name extra leaves only the greeting prefix.
        if(!StringUtils.isEmpty(mName)){
            tv_user_name.text = "亲爱的：" +  intent.getStringExtra(STR_NAME)
        }else{
            tv_user_name.text = "亲爱的："
        }
        // The watcher is attached once here. Until the first edit, the button keeps whatever
        // enabled state the layout gives it.
        btnEnabled()

    }
    override fun onClick(v: View?) {
       when(v!!.id){
          R.id.titleBar_leftId ->{
                finish()
            }
           R.id.btn_invitation ->{
               val map = HashMap<String, String>()
               map[STR_ACT] = STR_EDIT_BINDING_SHOP
               presenter!!.doHttp(this,map,Int_ZREO)
           }
       }
    }

    fun btnEnabled(){
        phoneLogin_phoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val phone =
                    phoneLogin_phoneEt.text.toString()

                val phoneTrim = phone.trim { it <= ' ' }

                // The second trim changes nothing. For example, "  12 " trims to "12" (length 2),
                // so the button is disabled, while "ab12" enables it.
                if (phoneTrim.trim { it <= ' ' }.length >= 4) {
                    btn_invitation.isEnabled = true
                } else {
                    btn_invitation.isEnabled = false
                }
            }
        })
    }

}
