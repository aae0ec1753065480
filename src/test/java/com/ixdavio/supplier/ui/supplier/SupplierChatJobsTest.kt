/*
 * Runs the back office's messages tab end to end. A buyer's message is put into IMStore before the
 * app opens. The test then finds that conversation in the ConversationListLayout, opens the chat
 * from its row and sends a reply. A change listener on IMStore stays registered for the whole run
 * and is removed in finally; it is what shows the reply reached the buyer's side of the
 * conversation. The IM user id is written to the preferences before backOffice() is called.
 */
package com.ixdavio.supplier.ui.supplier

import android.content.Context
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.ui.im.TxChatUIFragment
import com.ixdavio.supplier.ui.supplier.fragment.SupplierConversationFragment
import com.tencent.imsdk.IMStore
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** The back office's messages tab: conversations with buyers through the IM stand-in, and a chat. */
class SupplierChatJobsTest : AppTest() {
    @Test
    fun conversationsAndChatWithABuyer() {
        // the buyer 林晓 (IM user u10002) writes to the shop (u10001) before the supplier opens the app
        val question = TIMMessage()
        question.addElement(TIMTextElem().apply { text = "你好，连衣裙有M码吗？" })
        // The sender is u10002 and the peer is u10001, so the conversation exists before any
        // screen loads. The test later looks for a row whose id is u10002.
        IMStore.getInstance().sendMessage("u10002", TIMConversationType.C2C, "u10001", question)
        val replies = mutableListOf<String>()
        // Every change IMStore reports reaches this lambda, but only changes owned by u10002 with
        // peer u10001, the buyer's side of the shop conversation, are recorded.
        val listener = IMStore.ChangeListener { owner, _, peer -> if (owner == "u10002" && peer == "u10001") replies.add(peer) }
        IMStore.getInstance().addChangeListener(listener)
        try {
            // the IM id the login keeps, in the current application's preferences too (UserInfoHelper
            // keeps the first test's application, as AppTest.storedLogin notes)
            val keys = object : ConstantStringValue {}
            // commit() writes synchronously, so the id is already in the preferences when the back
            // office starts.
            BaseApplication.context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putString(keys.STR_TXUSERID, "u10001").commit()
            val main = backOffice()
            val messages = main.supportFragmentManager.fragments.filterIsInstance<SupplierConversationFragment>().single()
            val list = messages.view!!.findViewById<ConversationListLayout>(R.id.conversation_list)
            var position = -1
            waitUntil("the conversation with the buyer") {
                val adapter = list.adapter as? ConversationListAdapter
                // Scans every row for the id u10002. While the adapter is missing or no row
                // matches, position stays -1 and the wait goes on.
                position = adapter?.let { (0 until it.itemCount).firstOrNull { i -> it.getItem(i).id == "u10002" } } ?: -1
                position >= 0
            }
            // the row and the chat's title name the buyer, whose profile the server gave IM
            assertEquals("林晓", (list.adapter as ConversationListAdapter).getItem(position).title)
            tap(row(list, position))
            // The chat is built from the intent that the row tap started, so it gets whatever
            // extras the conversation list put in.
            val chat = Robolectric.buildActivity(TxChatUIActivity::class.java, started(main, TxChatUIActivity::class.java)).setup().get()
            val chatPage = chat.supportFragmentManager.fragments.filterIsInstance<TxChatUIFragment>().single()
            val bar = chatPage.chat_layout.titleBar
            waitUntil("the buyer's name as the title") { (0 until bar.childCount).any { (bar.getChildAt(it) as? TextView)?.text?.toString() == "林晓" } }
            waitUntil("the buyer's message") { (chatPage.chat_layout.messageLayout.adapter?.itemCount ?: 0) >= 1 }
            // The count is taken after the buyer's message has loaded, so the check below can
            // expect exactly one more row for the reply.
            val shown = chatPage.chat_layout.messageLayout.adapter!!.itemCount

            // answer the buyer
            val input = chatPage.chat_layout.inputLayout
            input.inputText.setText("有的，M码有货")
            // Cleared just before sending, so changes recorded while the chat opened cannot
            // satisfy the wait for the reply.
            replies.clear()
            tap(input.sendButton)
            waitUntil("the reply in the chat") { chatPage.chat_layout.messageLayout.adapter!!.itemCount == shown + 1 }
            waitUntil("the reply at the buyer's") { replies.isNotEmpty() }
        } finally {
            // IMStore is reached through getInstance(). Without this removal the listener would
            // stay registered and keep adding to this test's list after the test ends.
            IMStore.getInstance().removeChangeListener(listener)
        }
    }
}
