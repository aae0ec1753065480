/*
 * Lets the user change their nickname and hands the new value back to the screen that opened this
 * one. The title-bar right button sends the field's text through a NickNamePresenter request. The
 * reply comes back in onMsgResult, which parses it as UpdateBean.MainData. When status.succeed
 * equals Int_ONE, the activity returns the nickname as a RESULT_OK extra, stores it as
 * UserInfoHelper's username and finishes. A TextWatcher shows the clear icon only while the field
 * holds text. initView must run before any click, because it creates the presenter that onClick
 * dereferences with !!.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.UpdateBean
import com.ixdavio.supplier.presenter.NickNamePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_nickname.*

class NicknameActivity : BaseActivity(), IReturnItemView{
    var presenter: HttpItemPresenter? = null

    override fun onMsgResult(item: Int, result: String) {
        // The item argument is ignored, so every reply is treated as the answer to the nickname
        // update; a null gson throws here.
        var bean = gson!!.fromJson(result,UpdateBean.MainData::class.java)
        if (bean.status.succeed==Int_ONE){
            var intent = Intent()
            // The nickname is read from the field again when the reply arrives, not taken from the
            // request, so it matches the sent value only if the field was left unchanged while the
            // request ran.
            intent.putExtra(STR_NICK_NAME, nickname_editText.text.toString())
            setResult(Activity.RESULT_OK, intent)
            UserInfoHelper.instance().username = nickname_editText.text.toString()
            finish()
        }
        // This runs on both the success and failure paths, so error_desc is shown even after
        // finish has been called.
        ToastCommonUtils.showCommonToast(this,bean.status.error_desc)
    }

    override fun initView() {
        titleBar_titleId.text = "昵称"
        titleBar_rightTvRelativeId.setVisibility(View.VISIBLE)

        presenter = NickNamePresenter(this,this)
         nickname_editText.addTextChangedListener(object : TextWatcher{
             override fun afterTextChanged(editable: Editable) {
                 var nickname = nickname_editText.text.toString()
                 if (nickname != ""){
                     nickname_clearImg.setVisibility(View.VISIBLE)
                 }else{
                     nickname_clearImg.setVisibility(View.GONE)
                 }
             }

             override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

             }
             override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
             }

         })
    }

    override fun onClick(v: View?) {
        var id = v!!.id
        when (id){
            R.id.titleBar_rightTvRelativeId -> {
                var map = HashMap<String,String>()
                map.put(STR_ACT,STR_EDIT_NICK_NAME)
                map.put(STR_NICK_NAME,nickname_editText.text.toString())
                // Sends the act name and the current nickname as form fields, tagged with request
                // item Int_ZREO.
                presenter!!.doHttp(this,map,Int_ZREO)
            }
            R.id.nickname_clearImg -> {
                nickname_clearImg.setVisibility(View.GONE)
                // Clearing the text also fires afterTextChanged, which reaches the same GONE state
                // for the icon.
                nickname_editText.setText("")
            }
            R.id.titleBar_leftIvRelativeId -> {
                finish()
            }
        }
    }

    //页面布局
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_nickname
    }
}
