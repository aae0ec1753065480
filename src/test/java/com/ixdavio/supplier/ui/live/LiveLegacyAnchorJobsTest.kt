package com.ixdavio.supplier.ui.live

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import com.google.gson.JsonObject
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.ui.dialog.DialogCardInfoMoveFragment
import com.ixdavio.supplier.ui.dialog.DialogListCheckFragment
import com.ixdavio.supplier.ui.dialog.DialogTimePickerFragment
import com.ixdavio.supplier.ui.live.activity.ChoiceGoodsActivity
import com.ixdavio.supplier.ui.live.activity.CreateLiveActivity
import com.ixdavio.supplier.ui.live.activity.CreateLiveRoomActivity
import com.ixdavio.supplier.ui.live.activity.CreateNoticeActivity
import com.ixdavio.supplier.ui.live.activity.PushLiveActivity
import com.ixdavio.supplier.ui.live.activity.QiNiuStartLiveActivity
import com.ixdavio.supplier.ui.live.activity.StartLiveActivity
import com.ixdavio.supplier.ui.live.activity.StartTXLiveActivity
import com.ixdavio.supplier.ui.live.activity.VideoLiveActivity
import com.ixdavio.supplier.ui.mine.handBack
import com.ixdavio.supplier.ui.mine.pickPicture
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.ui.supplier.activity.LiveGoodSelectActivity
import com.ixdavio.supplier.ui.supplier.dragWheel
import com.ixdavio.supplier.ui.supplier.fragment.LiveGoodSelectFragment
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView
import java.net.URI
import java.text.SimpleDateFormat

/**
 * The anchor's screens that nothing in the app opens any more (jobs.md §2.3), opened by intent: the supplier 陈明
 * (13800138001), whose goods pickers list his goods on sale, makes live rooms and pushes his live 5004.
 */
class LiveLegacyAnchorJobsTest : AppTest() {
    private val keys = object : ConstantStringValue {}

    @Before
    fun anchor() {
        storedLogin("13800138001")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        startApp()
    }

    @After
    fun logOut() {
        UserInfoHelper.instance().cleanUserInfo()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

    private fun room(id: String) = server.store().find("live_rooms", "room_id", id)!!

    /** The goods picker the screen opened for a result: the goods at these places of the grid, confirmed. */
    private fun pickGoods(screen: Activity, vararg places: Int) {
        val request = shadowOf(screen).nextStartedActivityForResult
        // the record of started screens is emptied (the pickers, the start's own), so that the next there is the screen started next
        do {
            val started = shadowOf(screen).nextStartedActivity
        } while (started != null)
        val picker = Robolectric.buildActivity(LiveGoodSelectActivity::class.java, request.intent).setup().get()
        val page = picker.supportFragmentManager.fragments.filterIsInstance<LiveGoodSelectFragment>().first()
        val grid = page.view!!.findViewById<RecyclerView>(R.id.recyclerview_goods_select)
        waitUntil("the goods to pick") { grid.adapter!!.itemCount == 4 }
        for (place in places) {
            row(grid, place).findViewById<View>(R.id.tv_goods_name).performClick()
        }
        assertEquals("确认（${places.size}）", text(picker, R.id.tv_goods_sure))
        click(picker, R.id.tv_goods_sure)
        handBack(picker, screen)
    }

    /** CreateLiveRoomActivity filled in: the title, the second category (食品茶饮), a cover, the third and fourth goods. */
    private fun roomFilledIn(title: String): CreateLiveRoomActivity {
        val create = open(CreateLiveRoomActivity::class.java, Intent().putExtra(keys.STR_SUPPLIER_TYPE, true))
        waitUntil("the categories") { create.categoryList.size == 2 }
        create.findViewById<EditText>(R.id.et_room_name).setText(title)
        click(create, R.id.rl_live_category)
        val categories = create.supportFragmentManager.fragments.filterIsInstance<DialogListCheckFragment>().single()
            .dialog!!.findViewById<RecyclerView>(R.id.list_check)
        row(categories, 1).findViewById<View>(R.id.ll_item_view).performClick()
        assertEquals("食品茶饮", text(create, R.id.tv_live_category))
        click(create, R.id.img_select)
        pickPicture(create, "cover.png")
        waitUntil("the cover uploaded") { create.addImageUrl.isNotEmpty() }
        assertTrue(!create.findViewById<View>(R.id.tv_confirm).isEnabled)
        click(create, R.id.ll_good)
        pickGoods(create, 2, 3)
        assertEquals("2件宝贝", text(create, R.id.tv_total))
        assertTrue(create.findViewById<View>(R.id.tv_confirm).isEnabled)
        return create
    }

    private fun assertRoomMade(made: JsonObject, title: String) {
        assertEquals(listOf("10001", title, "2", "ready"), listOf("owner_uid", "title", "category_id", "status").map { made[it].asString })
        assertEquals(listOf("3003", "3004"), made["goods"].asJsonArray.map { it.asString })
        assertTrue(made["cover"].asString.contains("/upload/"))
    }

    /** L2: title, category, cover and goods, private behind a password, then the room is made and its push screen opens. */
    @Test
    fun createAPrivateLiveRoom() {
        val create = roomFilledIn("陈明的源头好货")
        val rooms = server.store().rows("live_rooms").size
        create.findViewById<CompoundButton>(R.id.switch_is_private).isChecked = true
        click(create, R.id.tv_confirm)
        waitUntil("the password asked for") { lastToast() == "请输入直播密码" }
        assertEquals(rooms, server.store().rows("live_rooms").size)
        create.findViewById<EditText>(R.id.edt_password).setText("8888")
        click(create, R.id.tv_confirm)
        val push = next(create, PushLiveActivity::class.java)
        val made = room(push.streamId)
        assertRoomMade(made, "陈明的源头好货")
        assertEquals("8888", made["watch_pwd"].asString)
    }

    /** L2, scheduled: a time a day ahead in the time picker makes the room a notice, and the notice screen opens. */
    @Test
    fun scheduleALiveNotice() {
        val create = roomFilledIn("明晚源头好货预告")
        click(create, R.id.rl_add_time)
        val picker = create.supportFragmentManager.fragments.filterIsInstance<DialogTimePickerFragment>().single().requireView()
        val now = picker.findViewById<TextView>(R.id.tv_time).text.toString()
        dragWheel(picker.findViewById<ViewGroup>(R.id.datePickerView).getChildAt(0), 1) {
            picker.findViewById<TextView>(R.id.tv_time).text.toString() != now
        }
        val chosen = picker.findViewById<TextView>(R.id.tv_time).text.toString()
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(chosen, text(create, R.id.tv_time_info))
        assertEquals("创建预告", text(create, R.id.tv_confirm))
        click(create, R.id.tv_confirm)
        val notice = next(create, CreateNoticeActivity::class.java)
        waitUntil("the notice") { text(notice, R.id.tv_title) == "明晚源头好货预告" }
        val made = room(notice.intent.getStringExtra(keys.STR_ROOM_ID)!!)
        assertRoomMade(made, "明晚源头好货预告")
        val start = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(chosen).time / 1000
        assertEquals(start, made["start_time"].asLong)
    }

    /** L2, the older form: no category to choose; the room is made, opened at once and pushed through Qiniu. */
    @Test
    fun createAndStartALiveTheOlderWay() {
        val create = open(CreateLiveActivity::class.java)
        create.findViewById<EditText>(R.id.edt_title_name).setText("陈明的夜场直播")
        click(create, R.id.iv_addbg)
        pickPicture(create, "cover.png")
        waitUntil("the cover uploaded") { create.addImageUrl.isNotEmpty() }
        click(create, R.id.layout_add_goods)
        pickGoods(create, 0)
        assertEquals("已选择1件商品", text(create, R.id.tv_total))
        click(create, R.id.tv_confirm)
        var started: Intent? = null
        waitUntil("the push screen") {
            started = shadowOf(create).nextStartedActivity ?: started
            started != null
        }
        assertEquals(QiNiuStartLiveActivity::class.java.name, started!!.component!!.className)
        val made = room(started!!.getStringExtra(keys.STR_STREAMID)!!)
        assertEquals(listOf("陈明的夜场直播", "live"), listOf(made["title"].asString, made["status"].asString))
        assertEquals(listOf("3001"), made["goods"].asJsonArray.map { it.asString })
        assertEquals("@live" + made["room_id"].asString, started!!.getStringExtra(keys.STR_GROUP_ID))
    }

    /** L6: the goods picker of the older screens lists the anchor's goods on sale and hands back the ones chosen. */
    @Test
    fun chooseGoodsForALive() {
        val choose = open(ChoiceGoodsActivity::class.java,
            Intent().putExtra(keys.STR_GOODS_LIST, arrayListOf<ChooseGoodsBean.Product>()))
        val grid = choose.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the goods") { grid.adapter!!.itemCount == 4 }
        assertEquals("坚果礼盒", choose.adpter!!.data[3].pName)
        row(grid, 1).findViewById<View>(R.id.tv_goods_name).performClick()
        row(grid, 3).findViewById<View>(R.id.ll_good_bottom).performClick()
        assertEquals("确认（2）", text(choose, R.id.tv_commission))
        click(choose, R.id.tv_commission)
        @Suppress("UNCHECKED_CAST")
        val chosen = shadowOf(choose).resultIntent.getSerializableExtra(keys.STR_DATA) as ArrayList<ChooseGoodsBean.Product>
        assertEquals(listOf("3002", "3004"), chosen.map { it.pId })
        assertTrue(choose.isFinishing)
    }

    /** L6: a goods chosen before that the grid no longer lists stays chosen when another is picked. */
    @Test
    fun chooseGoodsKeepsOneNoLongerListed() {
        val gone = ChooseGoodsBean.Product("", "3999", "", 0, 0, 0, "下架的茶", "9.90", "件", true, false, false)
        val choose = open(ChoiceGoodsActivity::class.java, Intent().putExtra(keys.STR_GOODS_LIST, arrayListOf(gone)))
        val grid = choose.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the goods") { grid.adapter!!.itemCount == 4 }
        row(grid, 1).findViewById<View>(R.id.tv_goods_name).performClick()
        assertEquals("确认（2）", text(choose, R.id.tv_commission))
        click(choose, R.id.tv_commission)
        @Suppress("UNCHECKED_CAST")
        val chosen = shadowOf(choose).resultIntent.getSerializableExtra(keys.STR_DATA) as ArrayList<ChooseGoodsBean.Product>
        assertEquals(listOf("3999", "3002"), chosen.map { it.pId })
    }

    /** L6: the older replay screen plays the video it is given. */
    @Test
    fun aReplayPlays() {
        val replay = HttpMethods.SERVER + "vod/5002.mp4"
        val video = open(VideoLiveActivity::class.java, Intent().putExtra(keys.STR_VIDEO_URL, replay))
        val player = video.findViewById<android.view.ViewGroup>(R.id.view_video).getChildAt(0) as VideoView
        assertEquals(replay, shadowOf(player).videoPath)
        assertEquals(ShadowVideoView.START, shadowOf(player).currentVideoState)
    }

    private fun pushIntent(): Intent = Intent()
        .putExtra(keys.STR_STREAMID, "5004")
        .putExtra(keys.STR_STREAM_PUBLISH_URL, "rtmp://" + URI(HttpMethods.SERVER).authority + "/push/5004")
        .putExtra(keys.STR_GROUP_ID, "@live5004")
        .putExtra(keys.STR_NAME, "陈明")

    /** The ten seconds' countdown to the push. */
    private fun countDown(screen: Activity) {
        click(screen, R.id.tv_start_live)
        waitUntil("the countdown") { screen.findViewById<View>(R.id.tv_live_stop).visibility == View.VISIBLE }
    }

    /** The anchor closes the live: the room ends on the server and the screen closes. */
    private fun closeLive(screen: Activity) {
        click(screen, R.id.tv_live_stop)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positiveBtnId).performClick()
        waitUntil("the close") { screen.isFinishing }
        assertEquals("关闭成功", lastToast())
        assertEquals("ended", room("5004")["status"].asString)
    }

    /** L6: the older Qiniu push screen: the room's goods, the countdown, then close the live. */
    @Test
    fun pushAndCloseALiveThroughQiniu() {
        val push = open(StartLiveActivity::class.java, pushIntent())
        assertEquals("ID:5004", text(push, R.id.tv_live_id))
        click(push, R.id.iv_sales)
        val goods = push.findViewById<RecyclerView>(R.id.recyclerview)
        // the header row, then the room's three goods
        waitUntil("the room's goods") { goods.adapter!!.itemCount == 4 }
        countDown(push)
        closeLive(push)
    }

    /** The anchor's line typed and sent with the keyboard's send key: the room keeps it and the field empties. */
    private fun keyboardSend(screen: Activity, line: String) {
        val field = screen.findViewById<EditText>(R.id.edt_message)
        field.setText(line)
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitUntil("the line kept") { server.store().rows("live_chat").any { it["room_id"].asString == "5004" && it["message"].asString == line } }
        assertEquals("", field.text.toString())
    }

    /** L6: the older Qiniu push screen sends the anchor's line from the keyboard. */
    @Test
    fun sendALineFromTheKeyboardThroughQiniu() {
        keyboardSend(open(StartLiveActivity::class.java, pushIntent()), "欢迎来到直播间")
    }

    /** L6: the Qiniu push screen turns the camera at each tap, to the back and to the front again. */
    @Test
    fun turnTheCameraTwiceThroughQiniu() {
        val push = open(QiNiuStartLiveActivity::class.java, pushIntent())
        click(push, R.id.iv_live_seting_change_camera)
        assertEquals(0, push.qiNiuPushUtil.setting.cameraId)
        click(push, R.id.iv_live_seting_change_camera)
        assertEquals(1, push.qiNiuPushUtil.setting.cameraId)
    }

    /** L2: the push screen of a room with no info card: 管理, then 删除, leaves the screen up and sends nothing. */
    @Test
    fun manageARoomWithoutAnInfoCard() {
        val push = open(PushLiveActivity::class.java, pushIntent().putExtra(keys.STR_PUSH_SERVER, 2))
        click(push, R.id.tv_live_manage)
        val manage = push.supportFragmentManager.fragments.filterIsInstance<DialogCardInfoMoveFragment>().single()
        manage.requireView().findViewById<View>(R.id.ll_card_delete).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(!push.isFinishing)
        assertEquals(null, room("5004")["card_display"])
    }

    /** L6: the older Tencent push screen: the countdown starts the pusher, which the unlicensed SDK refuses, then close the live. */
    @Test
    fun pushAndCloseALiveThroughTencent() {
        val push = open(StartTXLiveActivity::class.java, pushIntent())
        assertEquals("陈明", text(push, R.id.tv_username))
        countDown(push)
        assertEquals("直播失败，startRTMPPush 校验失败", lastToast())
        closeLive(push)
    }

    /** L6: the older Tencent push screen sends the anchor's line from the keyboard. */
    @Test
    fun sendALineFromTheKeyboardThroughTencent() {
        keyboardSend(open(StartTXLiveActivity::class.java, pushIntent()), "今晚全场包邮")
    }
}
