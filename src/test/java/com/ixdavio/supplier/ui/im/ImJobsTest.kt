package com.ixdavio.supplier.ui.im

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.mine.activity.MessagesCenterActivity
import com.ixdavio.supplier.ui.mine.fragment.ChatListFragment
import com.ixdavio.supplier.ui.StoreKeeperTest
import com.ixdavio.supplier.ui.storeKeeperMain
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.tencent.imsdk.IMStore
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The messages: IM login with the server's IM identity, the conversations of a supplier and of a store keeper, a one-to-one chat. */
class ImJobsTest : StoreKeeperTest() {

    /** A buyer writes to a seller through the IM server before the seller opens the app. */
    private fun buyerWrites(to: String, text: String) {
        val buyer = server.store().find("accounts", "phone", "13800138002")!!
        IMStore.getInstance().setUserProfile(buyer["im_user_id"].asString, buyer["nick_name"].asString, "")
        val message = TIMMessage()
        message.addElement(TIMTextElem().apply { this.text = text })
        IMStore.getInstance().sendMessage(buyer["im_user_id"].asString, TIMConversationType.C2C, to, message)
    }

    /**
     * UserInfoHelper keeps the preferences of the first test's application, where it stores the IM user
     * id of the server's reply; TXIMUtil reads it from the current one: it gets the same id here.
     */
    private fun sameImUserIdFor(phone: String) {
        BaseApplication.context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
            .putString("TXIMUserid", server.store().find("accounts", "phone", phone)!!["im_user_id"].asString).commit()
    }

    private fun conversations(list: ConversationListLayout): List<ConversationInfo> {
        val adapter = list.adapter as ConversationListAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    @Test
    fun logsInToImListsConversationsAndReplies() {
        buyerWrites("u10001", "请问T恤还有货吗")
        storedLogin("13800138001")
        sameImUserIdFor("13800138001")
        val main = launch(SupplierMainActivity::class.java)
        click(main, R.id.rl_message)
        var list: ConversationListLayout? = null
        waitUntil("the conversation list") {
            list = main.findViewById(R.id.conversation_list)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        // logged in to IM as the IM identity the server gave for the supplier
        assertEquals("u10001", TIMManager.getInstance().loginUser)
        // the buyer's conversation (other tests' chats with the supplier may be listed too)
        val position = conversations(list!!).indexOfFirst { it.id == "u10002" }
        val row = conversations(list!!)[position]
        assertEquals("林晓", row.title)
        assertTrue(row.unRead > 0)

        list!!.onItemClickListener.onItemClick(list!!, position, row)
        val chat = next(main, TxChatUIActivity::class.java)
        val layout = chat.findViewById<ChatLayout>(R.id.chat_layout)
        assertEquals("u10002", layout.chatInfo.id)
        layout.inputLayout.inputText.setText("有货，今天下单明天发")
        layout.inputLayout.sendButton.performClick()
        waitUntil("the reply to be sent") {
            val last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u10002").lastMsg
            (last?.getElement(0) as? TIMTextElem)?.text == "有货，今天下单明天发"
        }
    }

    /** A store keeper's chats: MainActivity logs in to IM, the message centre's "聊天" tab lists the buyers who wrote. */
    @Test
    fun storeKeepersChatsInTheMessageCentre() {
        buyerWrites("u10003", "店主你好，坚果礼盒还有吗")
        sameImUserIdFor("13800138003")
        val main = storeKeeperMain()
        waitUntil("the IM login") { TIMManager.getInstance().loginUser == "u10003" }
        click(main, R.id.relayout_find)
        waitUntil("the Find tab") { main.findViewById<View>(R.id.tv_message) != null }
        click(main, R.id.tv_message)
        val centre = next(main, MessagesCenterActivity::class.java)
        centre.findViewById<ViewPager>(R.id.messagesCenter_viewPager).currentItem = 5
        var list: ConversationListLayout? = null
        waitUntil("the chats") {
            list = centre.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().firstOrNull()
                ?.view?.findViewById(R.id.conversation_list)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        assertEquals("林晓", conversations(list!!).first { it.id == "u10002" }.title)
    }

    /**
     * A buyer's order card: the order detail's "联系商家" opens the chat with the shop's IM id and the
     * order as the detail holds it; the card's button sends the order to the shop as a custom message.
     */
    @Test
    fun sendsAnOrderCardToTheShop() {
        sameImUserIdFor("13800138003")
        val main = storeKeeperMain()
        waitUntil("the IM login") { TIMManager.getInstance().loginUser == "u10003" }
        val order = server.store().find("orders", "order_id", "6003")!!
        val detail = JsonObject().apply {
            add("orderList", JsonObject().apply {
                addProperty("order_id", order["order_id"].asString)
                addProperty("order_sn", order["order_sn"].asString)
                addProperty("consignee", order["consignee"].asString)
                addProperty("chat_id", "u10001")
                addProperty("chat_type", 1)
            })
            add("goodsList", JsonArray())
        }
        val shop = ChatInfo().apply { id = "u10001"; chatName = "示例优选供应链"; type = TIMConversationType.C2C }
        TxChatUIActivity.startTxChatUIActivity(main, 2, shop, detail.toString())
        val chat = next(main, TxChatUIActivity::class.java)
        waitUntil("the order card") { chat.findViewById<TextView>(R.id.tv_order_number)?.text?.toString() == order["order_sn"].asString }
        chat.findViewById<View>(R.id.etv_order_detail).performClick()
        waitUntil("the order to reach the shop") {
            val last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "u10001").lastMsg
            (last?.getElement(0) as? TIMCustomElem)?.let { String(it.data).contains(order["order_sn"].asString) } == true
        }
    }
}
