/*
 * These helpers and tests drive a store keeper's live-streaming screens and check the results in
 * the test server's store. storeTab resets the app's user state, stores a login as the store type,
 * and goes from the login screen's title bar to the main screen's store tab. Every test starts
 * there or at a screen reached from it. Clicks trigger server calls whose replies arrive later, so
 * each check polls with waitUntil before reading views or rows such as live_rooms and info_cards.
 * tapRow is used for rows guarded against quick repeat taps. The @After step clears user info.
 */
package com.ixdavio.supplier.ui.live

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveCardInfoAdapter
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.live.activity.AddInfoCardActivity
import com.ixdavio.supplier.ui.live.activity.CreateNoticeActivity
import com.ixdavio.supplier.ui.live.activity.LiveHistoryInfoActivity
import com.ixdavio.supplier.ui.live.activity.LiveInfoCardListActivity
import com.ixdavio.supplier.ui.live.activity.PlayerListActivity
import com.ixdavio.supplier.ui.live.activity.PushLiveActivity
import com.ixdavio.supplier.utils.view.pupuwindow.DialogGoodListFragment
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The store keeper, logged in (as a WeChat or one-key login leaves the app), opens the main screen from the login
 * screen's title bar and goes to the store tab.
 */
fun AppTest.storeTab(phone: String = "13800138003"): MainActivity {
    // Both resets run before the login screen is launched, so that screen opens with no user
    // stored.
    MainActivity.dissMainActivity()
    UserInfoHelper.instance().cleanUserInfo()
    val login = launch(PhoneLoginActivity::class.java)
    // The stored login, the "store" user type and init() must all be in place before the title bar
    // is tapped, because that tap is what moves on to MainActivity.
    storedLogin(phone)
    UserInfoHelper.instance().userType = "store"
    UserInfoHelper.instance().init()
    click(login, R.id.layout_title)
    val main = next(login, MainActivity::class.java)
    click(main, R.id.relayout_shop)
    // Switching tabs does not guarantee that the store tab's views exist yet, so callers get the
    // main screen only after its live entry is found.
    waitUntil("the store tab") { main.findViewById<View>(R.id.item_store_live) != null }
    return main
}

/** A tap on a list row, a second after any earlier one (the rows ignore quick second taps). */
fun tapRow(list: RecyclerView, position: Int) {
    // Setting lastClickTime on the NoQuikClick object to 0 makes any earlier tap look long past,
    // so the performClick below is not dropped as a quick repeat. A renamed field would throw
    // NoSuchFieldException here.
    NoQuikClick::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(NoQuikClick, 0L)
    // findViewHolderForAdapterPosition gives null for a row that is not laid out, and !! turns
    // that into a test failure at this point.
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The anchor's live jobs: the store keeper 王芳 (13800138003) from the store tab of the main screen. */
class LiveAnchorJobsTest : AppTest() {
    @After
    fun logOut() {
        UserInfoHelper.instance().cleanUserInfo()
    }

    /**
     * This acts on whichever dialog was shown last, so it must follow the click that opens the
     * confirmation.
     */
    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_positiveBtnId).performClick()
    }

    /**
     * This returns only once the list has data, so callers can index rows right away. The notice
     * tests pass R.id.item_store_notice to reuse the same list screen.
     */
    private fun myLives(main: MainActivity, entry: Int = R.id.item_store_live): PlayerListActivity {
        click(main, entry)
        val lives = next(main, PlayerListActivity::class.java)
        waitUntil("my lives") { lives.adapter!!.data.isNotEmpty() }
        return lives
    }

    /**
     * This gives null once a room is deleted, which the delete tests check with assertNull.
     */
    private fun room(id: String) = server.store().find("live_rooms", "room_id", id)

    @Test
    fun myLivesListAndDeleteOne() {
        val lives = myLives(storeTab())
        assertEquals("我的直播", text(lives, R.id.titleBar_titleId))
        // the ended live and the one not started yet; the notice is under 我的预告
        assertEquals(listOf("好茶试饮专场", "王芳的春装上新"), lives.adapter!!.data.map { it.title })
        val list = lives.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is the ended live, room 5002. After confirmation the list shrinks from 2 rows to 1
        // and that room leaves the store.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete).performClick()
        confirmDialog()
        waitUntil("the deleted live to leave the list") { lives.adapter!!.data.size == 1 }
        assertNull(room("5002"))
        assertEquals("王芳的春装上新", lives.adapter!!.data[0].title)
    }

    /** My lives → the live not started yet (5001), with the camera and microphone granted. */
    private fun pushScreen(): PushLiveActivity {
        val lives = myLives(storeTab())
        // Permissions are granted before the row tap so PushLiveActivity starts with the camera
        // and microphone already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Row 1 is the live not started yet. Row taps pass through the quick-tap guard, hence
        // tapRow.
        tapRow(lives.findViewById(R.id.recyclerView), 1)
        val push = next(lives, PushLiveActivity::class.java)
        return push
    }

    @Test
    fun startALiveThenCloseIt() {
        val push = pushScreen()
        assertEquals("5001", push.streamId)
        click(push, R.id.tv_seting_start_live)
        // Starting the live sets the room's status to "live" in the store. The refusal toast comes
        // afterwards.
        waitUntil("the room to open") { room("5001")!!["status"].asString == "live" }
        // the push would begin here: the live SDK holds no licence here and refuses it
        waitUntil("the push refused") { lastToast() == "直播失败，startRTMPPush 校验失败" }
        waitUntil("the goods count") { text(push, R.id.tv_live_goods_car) == "2" }
        // the goods list: the room's two, then one more from the goods not in the room yet
        click(push, R.id.tv_live_goods_car)
        // single() fails unless exactly one goods dialog fragment is attached.
        val goods = push.supportFragmentManager.fragments.filterIsInstance<DialogGoodListFragment>().single().dialog!!
        val inRoom = goods.findViewById<RecyclerView>(R.id.list_good_put_away)
        waitUntil("the room's goods") { inRoom.adapter!!.itemCount == 2 }
        // This switches the dialog to the goods not yet in the room, a separate list of 3 rows.
        goods.findViewById<View>(R.id.ll_sold_out).performClick()
        val notInRoom = goods.findViewById<RecyclerView>(R.id.list_good_sold_out)
        // 西湖龙井, 坚果礼盒 and the matcha powder
        waitUntil("the goods to add") { notInRoom.adapter!!.itemCount == 3 }
        // Adding the first row grows the room's goods from 2 to 3, and the count label follows.
        notInRoom.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.etv_good_action).performClick()
        waitUntil("the goods added") { room("5001")!!["goods"].asJsonArray.size() == 3 }
        waitUntil("the new goods count") { text(push, R.id.tv_live_goods_car) == "3" }
        // explain the first goods to the viewers
        goods.findViewById<View>(R.id.ll_put_away).performClick()
        // The wait also requires a laid-out holder at position 0, so the click on the next line
        // finds the row.
        waitUntil("the room's three goods") { inRoom.adapter!!.itemCount == 3 && inRoom.findViewHolderForAdapterPosition(0) != null }
        inRoom.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_explain).performClick()
        // The room has no "introducing" value until a goods is explained, hence the ?.; it then
        // holds 3001.
        waitUntil("the goods explained") { room("5001")!!["introducing"]?.asString == "3001" }
        // Closing takes the over button and a confirmation. The test expects the toast, status
        // "ended", and LiveHistoryInfoActivity started.
        click(push, R.id.iv_live_seting_over)
        confirmDialog()
        waitUntil("the close") { lastToast() == "关闭成功" }
        assertEquals("ended", room("5001")!!["status"].asString)
        next(push, LiveHistoryInfoActivity::class.java)
    }

    @Test
    fun putTheOtherGoodsInTheRoomAtOnce() {
        val push = pushScreen()
        click(push, R.id.tv_seting_start_live)
        waitUntil("the goods count") { text(push, R.id.tv_live_goods_car) == "2" }
        click(push, R.id.tv_live_goods_car)
        val goods = push.supportFragmentManager.fragments.filterIsInstance<DialogGoodListFragment>().single().dialog!!
        waitUntil("the room's goods") { goods.findViewById<RecyclerView>(R.id.list_good_put_away).adapter!!.itemCount == 2 }
        goods.findViewById<View>(R.id.ll_sold_out).performClick()
        waitUntil("the goods to add") { goods.findViewById<RecyclerView>(R.id.list_good_sold_out).adapter!!.itemCount == 3 }
        // all three chosen, then put in the room with the bottom button
        goods.findViewById<View>(R.id.ll_total_check).performClick()
        goods.findViewById<View>(R.id.ll_total_action).performClick()
        waitUntil("the goods added") { room("5001")!!["goods"].asJsonArray.size() == 5 }
        waitUntil("the new goods count") { text(push, R.id.tv_live_goods_car) == "5" }
    }

    @Test
    fun myNoticeShownThenCancelled() {
        val notices = myLives(storeTab(), R.id.item_store_notice)
        assertEquals("我的预告", text(notices, R.id.titleBar_titleId))
        assertEquals(listOf("周末坚果礼盒预告"), notices.adapter!!.data.map { it.title })
        tapRow(notices.findViewById(R.id.recyclerView), 0)
        val notice = next(notices, CreateNoticeActivity::class.java)
        waitUntil("the notice") { text(notice, R.id.tv_title) == "周末坚果礼盒预告" }
        // The notice holds one goods, shown as 1件宝贝, and its day field shows 1.
        assertEquals("1件宝贝", text(notice, R.id.tv_total))
        assertEquals("1", text(notice, R.id.tv_day))
        click(notice, R.id.tv_delete)
        confirmDialog()
        // Confirming the cancel finishes the screen and removes room 5003 from the store.
        waitUntil("the notice cancelled") { notice.isFinishing }
        assertNull(room("5003"))
    }

    @Test
    fun aFinishedLiveShowsItsFigures() {
        val lives = myLives(storeTab())
        tapRow(lives.findViewById(R.id.recyclerView), 0)
        val history = next(lives, LiveHistoryInfoActivity::class.java)
        // Only the first figure is polled. The others arrive with it and are read directly, with
        // the sale price shown in Double form as 1008.0.
        waitUntil("the figures") { text(history, R.id.tv_total_people) == "356" }
        assertEquals("128", text(history, R.id.tv_total_interactive))
        assertEquals("9", text(history, R.id.tv_total_share))
        assertEquals("6", text(history, R.id.tv_order))
        assertEquals("1008.0", text(history, R.id.tv_sale_price))
    }

    private fun cardTitles(cards: Activity): List<String> =
        (cards.findViewById<RecyclerView>(R.id.list_info_card).adapter as LiveCardInfoAdapter).data.map { it.title }

    @Test
    fun infoCardsAddAndDelete() {
        val main = storeTab()
        click(main, R.id.item_store_info_card)
        val cards = next(main, LiveInfoCardListActivity::class.java)
        waitUntil("the cards") { cardTitles(cards) == listOf("关注主播领券", "加微信看更多") }
        click(cards, R.id.titleBar_rightTvId)
        // The add screen is started for a result. Robolectric does not launch it, so the test
        // builds it from the recorded intent.
        val request = shadowOf(cards).nextStartedActivityForResult
        val add = org.robolectric.Robolectric.buildActivity(AddInfoCardActivity::class.java, request.intent).setup().get()
        // a card needs a title first
        click(add, R.id.titleBar_rightTvRelativeId)
        assertEquals("请输入标题", lastToast())
        add.findViewById<EditText>(R.id.edt_title).setText("今晚八点开播")
        add.findViewById<EditText>(R.id.edt_content_one).setText("开播抽免单")
        click(add, R.id.titleBar_rightTvRelativeId)
        assertEquals("请选择卡片样式", lastToast())
        // Choosing the second style is saved as bg_info 1.
        click(add, R.id.etv_crad_two_bg)
        click(add, R.id.titleBar_rightTvRelativeId)
        waitUntil("the save") { add.isFinishing }
        val saved = server.store().rows("info_cards").last()
        assertEquals("今晚八点开播", saved["title"].asString)
        assertEquals(1, saved["bg_info"].asInt)
        // The list reloads only once the result is delivered, growing from 2 cards to 3.
        shadowOf(cards).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitUntil("the new card in the list") { cardTitles(cards).size == 3 }
        val list = cards.findViewById<RecyclerView>(R.id.list_info_card)
        // Row 0 is card 7001. After its deletion the list holds the remaining old card, then the
        // new one.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_right_delete).performClick()
        waitUntil("the card deleted") { server.store().find("info_cards", "card_id", "7001") == null }
        waitUntil("the list reloaded") { cardTitles(cards) == listOf("加微信看更多", "今晚八点开播") }
    }
}
