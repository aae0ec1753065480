/*
 * Runs the anchor's push screen in Robolectric against the test server's store and the IM store. A
 * shared helper opens the anchor's own room from the store tab, grants permissions and starts the
 * push. It then waits until the anchor is in the room's IM group. Each test starts from that
 * screen and feeds it viewer activity, either as IM group messages or as calls to the live API. It
 * then checks what the screens and the server's tables show. The @After step clears the user info
 * so no login carries into the next test.
 */
package com.ixdavio.supplier.ui.live

import android.Manifest
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.live.activity.PlayerListActivity
import com.ixdavio.supplier.ui.live.activity.PushLiveActivity
import com.ixdavio.supplier.ui.live.activity.StartLiveActivity
import com.ixdavio.supplier.ui.live.activity.StartTXLiveActivity
import com.ixdavio.supplier.ui.liveplay.liveCall
import com.ixdavio.supplier.ui.liveplay.itemView
import com.ixdavio.supplier.ui.dialog.DialogLiveCouponListFragment
import com.ixdavio.supplier.ui.dialog.DialogLiveCouponSelectFragment
import com.ixdavio.supplier.ui.dialog.DialogLiveSendCouponFragment
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.tencent.imsdk.IMStore
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The anchor 王芳 (13800138003) manages the viewers of her live: a viewer's chat line, muted and unmuted. */
class LiveRoomAdminJobsTest : AppTest() {
    @After
    fun logOut() {
        // Runs after each test, pass or fail.
        UserInfoHelper.instance().cleanUserInfo()
    }

    /**
     * Finds a room row by id in the server's store; the !! makes a missing room fail the test at
     * once.
     */
    private fun room(id: String) = server.store().find("live_rooms", "room_id", id)!!

    /** The anchor's live (王芳's 5001 unless said), started from 我的直播. */
    private fun pushing(phone: String = "13800138003", roomId: String = "5001"): PushLiveActivity {
        val main = storeTab(phone)
        click(main, R.id.item_store_live)
        // The room list opens from the store tab's live item, and the push screen opens from the
        // row whose streamId equals roomId.
        val lives = next(main, PlayerListActivity::class.java)
        // Waits until the list holds the wanted room, since indexOfFirst below would otherwise
        // give -1.
        waitUntil("my lives") { lives.adapter!!.data.any { it.streamId.toString() == roomId } }
        // Granted on the shadow application before the tap that opens the push screen: camera,
        // microphone, wake lock, Wi-Fi state and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tapRow(lives.findViewById(R.id.recyclerView), lives.adapter!!.data.indexOfFirst { it.streamId.toString() == roomId })
        val push = next(lives, PushLiveActivity::class.java)
        click(push, R.id.tv_seting_start_live)
        // The IM user id is the account's uid with a u prefix, so uid 10003 becomes u10003.
        val anchor = "u" + server.store().find("accounts", "phone", phone)!!["uid"].asString
        // The group is named @live plus the room id, for example @live5001. The anchor's
        // membership in it marks the push as started and the chat as ready to feed.
        waitUntil("the room's IM group") { IMStore.getInstance().getGroupMembers("@live$roomId")?.any { it.user == anchor } == true }
        return push
    }

    /** A line the viewer 林晓 (u10002) says in the room's IM group, as his phone sends it. */
    private fun viewerSays(text: String) {
        // The text element carries the JSON the chat list parses: show_message is the shown line,
        // and userId u10002 is the id the mute later records.
        val message = TIMMessage()
        message.addElement(TIMTextElem().apply {
            setText("{\"data\":{\"headimg\":\"\",\"nick_name\":\"林晓\",\"show_message\":\"$text\",\"userIdentity\":0,\"userId\":\"u10002\"}}")
        })
        // Always sent as u10002 into the group of room 5001, so this helper only fits the default
        // room.
        IMStore.getInstance().sendMessage("u10002", TIMConversationType.Group, "@live5001", message)
    }

    @Test
    fun muteAViewerByHisChatLineThenLiftIt() {
        val push = pushing()
        viewerSays("有没有优惠")
        val chat = push.findViewById<RecyclerView>(R.id.recyclerView)
        // line is an adapter position: the message's index plus the header count, so with one
        // header the first message sits at 1.
        var line = -1
        waitUntil("the viewer's line") {
            line = push.msgAdapter.data.indexOfFirst { it.message.show_message == "有没有优惠" } + push.msgAdapter.headerLayoutCount
            // A missing message gives -1 plus the headers, which this check rejects. The row must
            // also be bound before it can be tapped.
            line >= push.msgAdapter.headerLayoutCount && chat.findViewHolderForAdapterPosition(line) != null
        }
        tapRow(chat, line)
        // The first tap asks through a dialog, and its positive button confirms the mute.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_positiveBtnId).performClick()
        // The screen's mute list holds the IM id with its u prefix, while the room row stores the
        // bare uid, as the next assertion shows.
        waitUntil("the mute") { push.liveUtil.noSpeakList == listOf("u10002") }
        assertEquals("10002", room("5001")["muted"].asJsonArray[0].asString)
        // a second tap on his line lifts the mute at once
        tapRow(chat, line)
        // No dialog is confirmed here; success is read from the toast alone.
        waitUntil("the mute lifted") { lastToast() == "撤销禁言成功" }
        assertTrue(room("5001")["muted"].asJsonArray.size() == 0)
    }

    /** What the viewer 林晓 (13800138002) does in 王芳's room shows on her push screen and on the older two she could push from. */
    @Test
    fun aViewersDoingsShowOnTheAnchorsScreens() {
        val push = pushing()
        // An anonymous object gives access to the interface's key constants for the extras.
        val keys = object : ConstantStringValue {}
        // The two older push screens are built directly from these extras, the stream id, group id
        // and a local publish URL, not opened from the list.
        val older = Intent().putExtra(keys.STR_STREAMID, "5001").putExtra(keys.STR_GROUP_ID, "@live5001")
            .putExtra(keys.STR_STREAM_PUBLISH_URL, "rtmp://127.0.0.1/push/5001")
        val qiniu = Robolectric.buildActivity(StartLiveActivity::class.java, Intent(older).setClass(push, StartLiveActivity::class.java))
            .setup().get()
        val tencent = Robolectric.buildActivity(StartTXLiveActivity::class.java, Intent(older).setClass(push, StartTXLiveActivity::class.java))
            .setup().get()
        val viewer = "13800138002"
        // Each call is made as the viewer against the live API: entering, five likes, cart, an
        // order, a follow and a share.
        liveCall(viewer, "lv/room/getliveroomurl", "streamId" to "5001")
        liveCall(viewer, "lv/room/praise", "room_id" to "5001", "praise_count" to "5")
        liveCall(viewer, "lv/goods/live-product-add-car", "room_id" to "5001")
        liveCall(viewer, "lv/goods/live-product-order-save", "room_id" to "5001", "order_id" to "6002", "goods_ids" to "3001")
        liveCall(viewer, "lv/relationship/follow", "f_user_id" to "u10003")
        liveCall(viewer, "lv/room/save-live-share-count", "room_id" to "5001")
        // The push screen's expected lines after its first, in call order; the likes add no line.
        val did = listOf("林晓进入了直播间", "林晓把商品加入了购物车", "林晓下单了", "林晓关注了主播", "林晓分享了直播间")
        // Order matters here: the last assertion expects these three views to show, in turn, the
        // entry, the cart and order lines, and the follow line.
        val banners = listOf(R.id.tv_follow_user, R.id.tv_add_goods_car, R.id.tv_into_user)
        // For each older screen, one list per banner of the texts it showed, in order.
        val shown = listOf(qiniu, tencent).associateWith { banners.map { mutableListOf<String>() } }
        // The pending banner lines of both older screens; empty means every line has been shown.
        val queues = { qiniu.FollowUserArray + qiniu.AddGoodsCarArray + qiniu.IntoRoomArray +
            tencent.FollowUserArray + tencent.AddGoodsCarArray + tencent.IntoRoomArray }
        // after the room's own first line, one line a notice; the older screens' banners show each
        // line in turn (entry; cart, then order; follow) and their queues drain
        waitUntil("the viewer's doings") {
            // Each poll records a banner text only when it differs from the last one recorded, so
            // a text held over several polls counts once.
            shown.forEach { (screen, seen) -> banners.zip(seen) { id, lines ->
                text(screen, id).let { if (it.isNotEmpty() && it != lines.lastOrNull()) lines += it } } }
            // Done when the push screen's lines match did, both queues are drained and each
            // screen's third banner has shown something.
            push.msgAdapter.data.drop(1).map { it.message.show_message } == did && queues().isEmpty() && shown.values.all { it[2].isNotEmpty() }
        }
        // One viewer and five likes: the push screen adds units to both counts.
        assertEquals(listOf("1人观看", "5点赞"), listOf(text(push, R.id.tv_live_watch_no), text(push, R.id.tv_live_like_no)))
        // The older screens show the like count bare.
        assertEquals(listOf("1人观看", "5", "1人观看", "5"), listOf(text(qiniu, R.id.tv_view_no), text(qiniu, R.id.tv_like_tatol),
            text(tencent, R.id.tv_view_no), text(tencent, R.id.tv_like_tatol)))
        // The share line reaches no banner, since the three lists cover only the first four
        // expected lines.
        for (seen in shown.values) assertEquals(listOf(did.take(1), did.subList(1, 3), did.subList(3, 4)), seen)
    }

    /** 赵小芳 (13800138005), a store keeper with a supplier's shop, sends a coupon of her shop into her live 5007. */
    @Test
    fun sendACouponOfTheShopIntoTheRoom() {
        // Set before pushing so the settings list is built with the supplier's extra entry.
        UserInfoHelper.instance().is_supplier = true
        val push = pushing("13800138005", "5007")
        // the settings: 美颜, 镜像, 翻转 and, for a supplier, 优惠券
        click(push, R.id.tv_live_seting_hd)
        // The settings open in a popup window, read back through the shadow application.
        val settings = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.list_dialog_setting)
        // Position 3 is the fourth entry, the coupon one.
        itemView(settings, 3).findViewById<View>(R.id.tv_item_title).performClick()
        var send: DialogLiveSendCouponFragment? = null
        waitUntil("the coupon dialog") {
            // The dialog fragment is added later, so it is polled until its view exists.
            send = push.supportFragmentManager.fragments.filterIsInstance<DialogLiveSendCouponFragment>().firstOrNull()
            send?.view != null
        }
        val pages = send!!.childFragmentManager.fragments
        // The dialog hosts the select and list pages as child fragments; single() fails if either
        // is absent or doubled.
        val select = pages.filterIsInstance<DialogLiveCouponSelectFragment>().single().requireView()
        // Confirming with nothing chosen must be refused with a toast.
        select.findViewById<View>(R.id.tv_dialog_sure).performClick()
        assertEquals("请先选择要发放的优惠券", lastToast())
        // the shop's coupons: the one left to send
        val list = pages.filterIsInstance<DialogLiveCouponListFragment>().single().requireView().findViewById<RecyclerView>(R.id.list_coupon)
        // Exactly one shop coupon is listed, and its row must be bound before the click.
        waitUntil("the shop's coupons") { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking it puts its remaining count on the select page.
        assertEquals("剩余20", select.findViewById<TextView>(R.id.tv_coupon_shenyu).text.toString())
        select.findViewById<View>(R.id.tv_dialog_sure).performClick()
        // A chosen coupon with no amount is refused. The two taps on add then give the amount 2
        // that the bonus row records.
        assertEquals("请选择增加数量", lastToast())
        repeat(2) { select.findViewById<View>(R.id.tv_add).performClick() }
        val notices = mutableListOf<String>()
        // Collects every group system element from incoming messages as the group id, a space and
        // its UTF-8 user data.
        val listener = TIMMessageListener { messages ->
            messages.flatMap { message -> (0 until message.elementCount).map { message.getElement(it) } }.filterIsInstance<TIMGroupSystemElem>()
                .forEach { notices.add(it.groupId + " " + String(it.userData, Charsets.UTF_8)) }
            false
        }
        // Registered before the final tap so the notice cannot arrive unseen.
        TIMManager.getInstance().addMessageListener(listener)
        select.findViewById<View>(R.id.tv_dialog_sure).performClick()
        waitUntil("the coupon sent") { lastToast() == "发放成功" }
        // The newest row of the bonus table is the one just sent.
        val sent = server.store().rows("live_room_bonus").last()
        assertEquals(listOf("5007", "9804", "2", "1"), listOf("room_id", "type_id", "bonus_num", "send_type").map { sent[it].asString })
        // the room's IM group is told, which opens the viewers' coupon rush; the anchor, in the group, gets it too
        waitUntil("the room's notice") { notices.any { it.startsWith("@live5007 ") && it.contains("\"url\":\"live-room-bonus-type\"") && it.contains("\"type_id\":\"9804\"") } }
        // Removed so the listener does not carry into later tests.
        TIMManager.getInstance().removeMessageListener(listener)
    }
}
