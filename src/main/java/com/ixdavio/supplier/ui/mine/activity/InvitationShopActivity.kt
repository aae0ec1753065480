/*
 * Shows a shop code, plus the inviting user's phone number and shop name taken from the launching
 * intent, and on confirmation sends an edit-shop request that sets that user as parent. initView
 * parses the STR_NAME extra as JSON and stores its user_id in parent_id, which onClick later
 * sends. The presenter replies to onMsgResult with the same Int_TWO flag, which then posts
 * UserEnum.UserChange and closes the screen.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.view.View
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ChangeInviationBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.ChangeInvitationPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IReturnItemView
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_invitation_shop.*
import org.greenrobot.eventbus.EventBus

class InvitationShopActivity : BaseActivity(), IReturnItemView {
    var presenter: ChangeInvitationPresenter? = null
    var shop_code: String = ""
    var parent_id: String = ""

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_invitation_shop
    }

    override fun onMsgResult(item: Int, result: String) {
        // Only the reply to the save request is handled; other flags are ignored.
        if (item == Int_TWO) {//保存
            EventBus.getDefault().post(UserEnum.UserChange)
            finish()
        }
    }

    override fun initView() {
        presenter = ChangeInvitationPresenter(this, this)
        shop_code = intent.getStringExtra(STR_CODE)
        val str_item = intent.getStringExtra(STR_NAME)
        // If the STR_NAME extra is empty, no labels are filled and parent_id stays an empty string
        // for the later request.
        if (!StringUtils.isEmpty(str_item)) {
            tv_shop_code.text = shop_code
            val gson = gson!!
            val data = gson.fromJson(str_item, ChangeInviationBean.MainData::class.java)
            parent_id = data.data.user_id
            tv_phone_no.text = "手机号码：" + data.data.mobile_phone
            // An empty shop name falls back to a "not yet filled" label.
            if (!StringUtils.isEmpty(data.data.shop_name)) {
                tv_shop_name.text = "店铺名称：" + data.data.shop_name
            } else {
                tv_shop_name.text = "店铺名称：暂未填写"
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_backId -> finish()
            R.id.btn_choice -> {
                var map: HashMap<String, String> = HashMap()
                map.put(STR_ACT, STR_EDIT_SHOP)
                map.put(STR_P_USER_ID, parent_id)
                presenter!!.doHttp(this, map, Int_TWO)
            }
        }
    }
}
