/*
 * Shows the signed-in account's nickname and mobile phone and links to the password, phone-change
 * and logout screens. initView registers with EventBus, configures the title and the password row,
 * then calls sendHttp; SafePresenter answers through the IReturnItemView callback onMsgResult,
 * which parses the JSON into safebean and fills the two text views. The same request is sent again
 * when a UserEnum.wechatBind event arrives or when ChangePhoneNoActivity returns RESULT_OK, so the
 * screen refreshes after either change. onDestroy unregisters from EventBus.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.SafeBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.SafePresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_safe.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SafeActivity : BaseActivity(),IReturnItemView {
    var presenter: SafePresenter? = null
    /**
     * Stays null until the first response is parsed; the safe_weixinLinearId click handler checks
     * it and does nothing until then.
     */
    var safebean: SafeBean.MainData? = null
    /**
     * The item argument is ignored; every response is parsed as a whole SafeBean.MainData and
     * replaces safebean.
     */
    override fun onMsgResult(item: Int, result: String) {
        safebean=gson!!.fromJson(result, SafeBean.MainData::class.java)
        // An empty nickname leaves the view's current text as it is, while the phone below is
        // always overwritten.
        if (!TextUtils.isEmpty(safebean!!.data.nickname)){
            safe_nickNameTv.text=safebean!!.data.nickname
        }
        safe_phoneTv.text=safebean!!.data.mobile_phone
    }

    override fun initView() {
        // Registering before sendHttp lets a wechatBind event posted during the request trigger a
        // refresh; onDestroy undoes this.
        EventBus.getDefault().register(this)


        titleBar_titleId.text = "账户安全"
        presenter = SafePresenter(this, this)
        // The password row and its divider are only made visible here; otherwise they keep
        // whatever visibility the layout gives them.
        if (ConstansTypeValue.isStoreAndPush()){
            view_line_one.visibility=View.VISIBLE
            safe_passwordLinearId.visibility=View.VISIBLE
        }
        sendHttp()
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_safe
    }


    private fun sendHttp() {
        val map = HashMap<String, String>()
        map[STR_ACT] = STR_MINE
        // Nothing is returned; the answer comes back later through onMsgResult.
        presenter!!.doHttp(this, map, Int_ZREO)
    }



    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_mBackLinearId -> finish()
            R.id.safe_weixinLinearId ->{
                val i=Intent(this,PasswordActivity::class.java)
                i.putExtra(STR_FLAG, Int_ONE)
                // Returns before startActivity, so the prepared intent is dropped while no data
                // has loaded.
                if (safebean==null){
                    return
                }
                // The nickname is read from the text view, so it is whatever the view currently
                // shows.
                if(!StringUtils.isEmpty(safe_nickNameTv.text.toString()))
                i.putExtra(STR_NICK_NAME,safe_nickNameTv.text.toString())
                if(!StringUtils.isEmpty(safebean!!.data.mobile_phone))
                    i.putExtra(STR_PHONE,safebean!!.data.mobile_phone)
                startActivity(i)
            }
            R.id.safe_passwordLinearId ->{
                val i=Intent(this,PasswordActivity::class.java)
                i.putExtra(STR_FLAG, Int_TWO)
                startActivity(i)
            }
            R.id.layout_login -> {
                // The request code matches the check in onActivityResult, which reloads the data
                // after a successful change.
                startActivityForResult(Intent(this, ChangePhoneNoActivity::class.java), Int_ZREO)
            }
            R.id.layout_logout -> {
                LogoutActivity.start(this)
            }
        }
    }
    /**
     * Delivered on the main thread because sendHttp leads to view updates in onMsgResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        if (ue==UserEnum.wechatBind){
            sendHttp()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps unregister from being called on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) {
            sendHttp()
        }

    }
}
