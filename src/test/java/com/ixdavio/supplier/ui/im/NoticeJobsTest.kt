/*
 * Two Robolectric tests check a store keeper's notices against the test server's store. The first
 * goes from the main screen's Find tab to the message centre and polls until its notice adapter
 * has data, then checks the titles in order. The second builds the order-notice screen directly
 * from an intent, checks that only the user's own notice is listed and that one read record exists
 * on the server, then opens the notice's detail. Data arrives asynchronously, so every check on
 * loaded content follows a waitUntil.
 */
package com.ixdavio.supplier.ui.im

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ExerciseMsgAdapter
import com.ixdavio.supplier.adapter.NewMsgAdapter
import com.ixdavio.supplier.ui.mine.activity.ExerciseMessgaeActivity
import com.ixdavio.supplier.ui.mine.activity.MessageDetailActivity
import com.ixdavio.supplier.ui.mine.activity.MessagesCenterActivity
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.ui.StoreKeeperTest
import com.ixdavio.supplier.ui.storeKeeperMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** System and activity notices: the message centre of the Find tab, and the older notice list with its detail. */
class NoticeJobsTest : StoreKeeperTest() {

    @Test
    fun messageCentreListsTheNoticesForEveryone() {
        val main = storeKeeperMain()
        click(main, R.id.relayout_find)
        // tv_message only exists once the Find tab has been shown, so clicking it before this wait
        // would find no view.
        waitUntil("the Find tab") { main.findViewById<android.view.View>(R.id.tv_message) != null }
        click(main, R.id.tv_message)
        val centre = next(main, MessagesCenterActivity::class.java)
        var notices: NewMsgAdapter? = null
        waitUntil("the notices") {
            // The cast is to a nullable type, so a missing recycler or adapter yields null and the
            // poll retries instead of throwing.
            notices = centre.findViewById<RecyclerView>(R.id.message_recycler)?.adapter as NewMsgAdapter?
            notices?.data?.isNotEmpty() == true
        }
        // the notices sent to everyone, newest first
        assertEquals(listOf("新功能上线", "平台公告"), notices!!.data.map { it.push_title })
    }

    /** ExerciseMessgaeActivity is an orphan: opened by intent as the shop's "订单消息" entry (flag 4) would open it. */
    @Test
    fun orderNoticesOfTheUserAndTheirDetail() {
        // The login is stored before startApp so the app starts with this user already set.
        storedLogin("13800138003")
        startApp()
        // Extras store_mine true and flag 4 select the order-notice mode, whose title the next
        // assertion checks as 订单消息.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExerciseMessgaeActivity::class.java)
            .putExtra("store_mine", true).putExtra("flag", 4)
        val screen = Robolectric.buildActivity(ExerciseMessgaeActivity::class.java, intent).setup().get()
        assertEquals("订单消息", text(screen, R.id.titleBar_titleId))
        val list = screen.findViewById<RecyclerView>(R.id.exercise_recyclerviewId)
        waitUntil("the order notices") { (list.adapter as ExerciseMsgAdapter).data.isNotEmpty() }
        // only this user's order notice; another user's is not shown
        assertEquals(listOf("7003"), (list.adapter as ExerciseMsgAdapter).data.map { it.push_id })
        // Exactly one read row is expected for this user and notice, so a second read record for
        // the same pair would fail the test.
        assertEquals(1, server.store().rows("message_reads").count { it["uid"].asString == "10003" && it["push_id"].asString == "7003" })

        row(list, 0).performClick()
        val detail = next(screen, MessageDetailActivity::class.java)
        assertEquals("订单已发货", text(detail, R.id.messageDetail_titleTv))
        assertEquals("您的订单 2026121700001 已发货。", text(detail, R.id.messageDetail_contentTv))
    }
}
