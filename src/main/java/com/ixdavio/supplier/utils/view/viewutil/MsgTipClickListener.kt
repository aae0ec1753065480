/*
 * Click handler that opens a one-to-one chat with a message's sender, using a nickname read from a
 * shared reference that is filled elsewhere.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.view.View

import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.utils.LogHelper
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMUserProfile
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import kotlin.jvm.internal.Ref

internal class MsgTipClickListener(private val queryUserProfile: Ref.ObjectRef<*>, private val msg: TIMMessage, private val context: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Until the profile has been stored in the reference, a click only logs and opens nothing.
        if (queryUserProfile.element == null) {
            LogHelper.d("上线", "queryUserProfile为空")
            return
        }
        var info = ChatInfo()
        info.id = msg.sender
        // The cast requires the reference to hold a user profile; any other object throws here.
        info.chatName = (queryUserProfile.element as TIMUserProfile).nickName
        info.type = TIMConversationType.C2C
        TxChatUIActivity.startTxChatUIActivity(context, 0, info, "{}")
    }
}
