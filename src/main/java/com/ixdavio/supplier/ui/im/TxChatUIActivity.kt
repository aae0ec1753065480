/*
 * Opens a chat screen for one conversation. The companion's launcher refuses to chat with the
 * current user, shown as a toast. Otherwise it packs the message type and chat info into extras,
 * adding the custom JSON only for types 1 and 2, and starts the activity. During view setup the
 * activity passes those extras to a TxChatUIFragment placed in R.id.empty_view, then sets a light
 * status bar.
 */
package com.ixdavio.supplier.ui.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jaeger.library.StatusBarUtil
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.tencent.qcloud.tim.uikit.TUIKitImpl
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.io.Serializable

class TxChatUIActivity : BaseActivity() {
    companion object : ConstantStringValue {

        fun startTxChatUIActivity(context: Activity, messageType: Int, chatInfo: ChatInfo, customJson: String) {
            // On a match the method returns before any Bundle or Intent is built.
            if (chatInfo.id == TUIKitImpl.getCurrentUserId()) {
                ToastCommonUtils.showCommonToast(context,"自己不能和自己聊天")
                return
            }
            val bundle = Bundle()
            bundle.putInt(STR_TX_MESSAGE_TYPE, messageType)
            bundle.putSerializable(STR_TX_CHAT_INFO, chatInfo as Serializable)
            // Any other message type drops customJson, so the fragment receives neither goods nor
            // order info.
            when (messageType) {
                //自定义的商品信息
                1 -> bundle.putString(STR_GOODS_INFO, customJson)
                //自定义的订单信息
                2 -> bundle.putString(STR_ORDERS_INFO, customJson)
                else -> {

                }
            }
            var intent = Intent(context, TxChatUIActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    override fun initView() {
        initTxIm()
        var beginTransaction = supportFragmentManager.beginTransaction()
        // The non-null assertion throws if the activity is started without extras; the companion
        // launcher always attaches them.
        beginTransaction.add(R.id.empty_view, TxChatUIFragment.instance(intent.extras!!))
        beginTransaction.commit()
        StatusBarUtil.setLightMode(this)
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_tx_chat_im
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already true when the base onCreate runs.
        isStatubarAvailable = true
        super.onCreate(savedInstanceState)
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initTxIm() {
    }
}
