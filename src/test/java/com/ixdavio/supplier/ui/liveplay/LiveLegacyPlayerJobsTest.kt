/*
 * Drives the older live players end to end against the test server. Each test logs 林晓 in and
 * reaches a player, either by the search path or by a direct intent. It then acts on the player's
 * views and checks both the screen and the rows the server keeps. liveCall plays another user
 * acting meanwhile, so the anchor can create or open a room while the viewer's screen waits.
 * Static state, the notice flag and the stored user, is reset after each test because it outlives
 * the activity.
 */
package com.ixdavio.supplier.ui.liveplay

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.ui.dialog.DialogRedPacketFragment
import com.ixdavio.supplier.ui.liveplay.activity.LookNoticeActivity
import com.ixdavio.supplier.ui.liveplay.old.LiveVideoPlayerActivity
import com.ixdavio.supplier.ui.liveplay.old.PlayerActivity
import com.ixdavio.supplier.ui.liveplay.old.PlayerLiveActivity
import com.ixdavio.supplier.ui.liveplay.old.VideoPlayingActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** What a user (by phone) does meanwhile in his own app: a call of the live API, its answer. */
fun AppTest.liveCall(phone: String, route: String, vararg params: Pair<String, String>): JsonObject {
    // Each pair becomes "&name=value", with only the value URL-encoded, and the whole string is
    // appended right after the route; for example "room_id" to "5001" yields
    // "r=lv/room/open-room&room_id=5001".
    val query = params.joinToString("") { "&" + it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
    val connection = URL(HttpMethods.BASE_LIVE_URL + "r=" + route + query).openConnection() as HttpURLConnection
    // The token header comes from the store's login for that phone, so the call is made as that
    // user and not as the viewer logged into the app.
    connection.setRequestProperty("token", server.store().login(phone))
    val answer = JsonParser().parse(connection.inputStream.reader().readText()).asJsonObject
    // 1001 is the only accepted code; the answer's full text is the failure message, so a refused
    // call shows what the server said.
    assertEquals(answer.toString(), 1001, answer["code"].asInt)
    return answer
}

/** The older players of the viewer (jobs.md V6): 林晓 (13800138002) watching. */
class LiveLegacyPlayerJobsTest : AppTest() {
    /**
     * An anonymous instance of the interface, made only so its key constants can be read as
     * keys.STR_... when building the old player's intent.
     */
    private val keys = object : ConstantStringValue {}

    @After
    fun logOut() {
        // Both are static and outlive the activity, so a flag or a user left over from one test
        // would change how the next one starts.
        LookNoticeActivity.isIntoLive = false
        UserInfoHelper.instance().cleanUserInfo()
    }

    /** A player the app starts by no screen of its own, opened for 林晓 by intent. */
    private fun <T : android.app.Activity> openedByIntent(type: Class<T>, extras: Intent.() -> Unit): ActivityController<T> {
        // The login is stored before UserInfoHelper is initialised and the app is started, the
        // same order liveTab uses, so the player opens with 林晓 known.
        storedLogin("13800138002")
        UserInfoHelper.instance().init()
        startApp()
        val intent = Intent(RuntimeEnvironment.getApplication(), type).apply(extras)
        // setup() runs the activity through create, start and resume, so its first loads have
        // begun by the time the controller is returned.
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * True only when one follows row links the viewer's uid to the anchor's uid in f_uid; both
     * must match on the same row.
     */
    private fun follows(uid: String, anchor: String) =
        server.store().rows("follows").any { it["uid"].asString == uid && it["f_uid"].asString == anchor }

    /** What the anchor 王芳 (13800138003) does meanwhile in her own app. */
    private fun anchorCalls(route: String, vararg params: Pair<String, String>) = liveCall("13800138003", route, *params)

    /**
     * The anchor creates a room whose start time is an hour ahead in Unix seconds (milliseconds
     * divided by 1000, plus 3600), and the streamId from her answer is the room id used by every
     * later check.
     */
    @Test
    fun aNoticeDueNowOpensThePlayerWhichTakesAChatLineAndCountsAGoodsOpened() {
        // 王芳 announces a live an hour from now
        val room = anchorCalls("lv/room/createroom2", "title" to "王芳的夜场上新", "cover_url" to "/img/live-5001.png",
            "live_category_id" to "1", "pIds" to "3001", "startTime" to (System.currentTimeMillis() / 1000 + 3600).toString())
            .getAsJsonObject("data")["streamId"].asString
        // The keyword must find this room alone, because tapTheLiveFound waits for a result list
        // of exactly that one title.
        val search = tapTheLiveFound("夜场", "王芳的夜场上新")
        val notice = next(search, LookNoticeActivity::class.java)
        // stingTime is awaited together with the title, so the countdown has its target before its
        // digits are read.
        waitUntil("the count down") { notice.stingTime != null && text(notice, R.id.tv_title) == "王芳的夜场上新" }
        // the time it shows goes by, and 王芳 goes live
        val left = listOf(R.id.tv_day to 86400L, R.id.tv_hour to 3600L, R.id.tv_minute to 60L, R.id.tv_second to 1L)
            .sumOf { text(notice, it.first).toLong() * it.second }
        // The shown digits are weighed as seconds: 0 days, 0 h, 59 min and 58 s sum to 3598, and
        // the main looper is advanced 3600 s, two past the shown time, so the countdown has surely
        // run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left + 2))
        // Only after the countdown ends does the button read 进入直播间; the room is opened after that
        // but before the tap, so the player finds it open.
        assertEquals("进入直播间", text(notice, R.id.tv_confirm))
        anchorCalls("lv/room/open-room", "room_id" to room)
        click(notice, R.id.tv_confirm)
        val player = next(notice, PlayerActivity::class.java)
        assertEquals("王芳", text(player, R.id.tv_username))
        // The viewer is the new room's only watcher, hence 1人观看.
        assertEquals("1人观看", text(player, R.id.tv_view_no))
        click(player, R.id.iv_speak)
        // a blank line is not sent
        click(player, R.id.tv_send_msg)
        player.findViewById<EditText>(R.id.edt_message).setText("几点发货？")
        click(player, R.id.tv_send_msg)
        waitUntil("the line kept") { server.store().rows("live_chat").any { it["room_id"].asString == room } }
        // uid 10002 is 林晓; comparing whole lists means a duplicate send would fail too.
        assertEquals(listOf("10002" to "几点发货？"), server.store().rows("live_chat").filter { it["room_id"].asString == room }
            .map { it["uid"].asString to it["message"].asString })
        // the new room's chat: that line only
        assertEquals(listOf("几点发货？"), player.messageApter!!.data.map { it.show_message })
        // the cart badge, and a goods of the room opened: the room counts it
        waitUntil("the cart badge") { text(player, R.id.tv_shoping_car_cont) == "3" }
        // The goods list must be filled before tv_goods_no opens it, or there would be no row 0 to
        // tap.
        waitUntil("the room's goods") { player.goodsAdpater!!.data.isNotEmpty() }
        click(player, R.id.tv_goods_no)
        itemView(player.findViewById(R.id.recyclerview), 0).performClick()
        next(player, GoodsDetailInfoActivity::class.java)
        // The `?.` lets the wait go on while goods_click_count is still absent; opening the goods
        // page must bring it to 1.
        waitUntil("the click counted") { server.store().find("live_rooms", "room_id", room)!!["goods_click_count"]?.asInt == 1 }
    }

    @Test
    fun theLivePlayerShowsItsAnchorAndCountsLikes() {
        // Room 5004 is 陈明's, seeded with 13 viewers and 86 likes.
        val player = openedByIntent(PlayerLiveActivity::class.java) { putExtra(PlayerLiveActivity.STR_STREAM_ID, "5004") }.get()
        waitUntil("the anchor") { text(player, R.id.tv_live_user_name) == "陈明" }
        assertEquals("13人观看", text(player, R.id.tv_live_watch_no))
        assertEquals("86点赞", text(player, R.id.tv_live_like_no))
        repeat(3) { click(player, R.id.iv_live_setting_like) }
        // Three taps on 86 likes give 89 on the server; the wait allows the likes to reach the
        // server some time after the taps.
        waitUntil("the likes counted") { server.store().find("live_rooms", "room_id", "5004")!!["praise_count"].asInt == 89 }
    }

    @Test
    fun aShareOfTheLiveAfterARedPacketEarnsAnotherDraw() {
        val player = openedByIntent(PlayerLiveActivity::class.java) { putExtra(PlayerLiveActivity.STR_STREAM_ID, "5004") }.get()
        // Both the packet info and the share info must be loaded; the share step below depends on
        // the second.
        waitUntil("the red packet") { player.giftInfoBean != null && player.giftShareBean != null }
        click(player, R.id.view_red_packet)
        var packet: DialogRedPacketFragment? = null
        waitUntil("the red packet dialog") {
            // The lookup is repeated on each poll because the dialog fragment is added after the
            // click, not at once.
            packet = player.supportFragmentManager.fragments.filterIsInstance<DialogRedPacketFragment>().firstOrNull()
            packet?.view != null
        }
        packet!!.view!!.findViewById<android.view.View>(R.id.ll_red_packet).performClick()
        // The share button is pressed only after the packet reports itself opened.
        waitUntil("the packet opened") { packet!!.isShowNow }
        packet!!.view!!.findViewById<android.view.View>(R.id.tv_share).performClick()
        // The share choices open in a popup window, reached as the application's latest popup,
        // where the WeChat entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.tv_wechat_share).performClick()
        waitUntil("the share kept for the room") { server.store().rows("live_gift_shares").any { it["room_id"].asString == "5004" && it["uid"].asString == "10002" } }
        // single() also requires exactly one gifts row for 林晓; the share after the draw leaves
        // luck_count at 1.
        assertEquals(1, server.store().rows("gifts").single { it["uid"].asString == "10002" }["luck_count"].asInt)
    }

    @Test
    fun theReplayPlayerUnfollowsItsAnchor() {
        // Room 5005 is 周溪's replay with 64 likes; 林晓 already follows her in the seeded rows, so
        // the button starts as 已关注.
        val player = openedByIntent(VideoPlayingActivity::class.java) { putExtra(VideoPlayingActivity.STR_STREAM_ID, "5005") }.get()
        waitUntil("the anchor") { text(player, R.id.tv_live_user_name) == "周溪" }
        assertEquals("64点赞", text(player, R.id.tv_live_like_no))
        // 林晓 follows 周溪: a tap unfollows her
        assertEquals("已关注", text(player, R.id.tv_follow))
        click(player, R.id.tv_follow)
        waitUntil("the unfollow") { text(player, R.id.tv_follow) == "+ 关注" }
        // 10004 is 周溪's uid; no follows row from 林晓 to her may remain.
        assertTrue(!follows("10002", "10004"))
    }

    @Test
    fun theReplayPlayerSendsEveryLike() {
        val player = openedByIntent(VideoPlayingActivity::class.java) { putExtra(VideoPlayingActivity.STR_STREAM_ID, "5005") }.get()
        waitUntil("the anchor") { text(player, R.id.tv_live_user_name) == "周溪" }
        repeat(3) { click(player, R.id.tv_like) }
        // Each of the three taps counts on its own: 64 plus 3 is 67.
        waitUntil("the likes counted") { server.store().find("live_rooms", "room_id", "5005")!!["praise_count"].asInt == 67 }
    }

    /**
     * The old player takes its room entirely from extras; STR_DATA points its stream at the test
     * server, because URI.authority gives that server's host and port.
     */
    private fun oldVideoPlayer() = openedByIntent(LiveVideoPlayerActivity::class.java) {
        putExtra(keys.STR_STREAMID, "5004")
        putExtra(keys.STR_GROUP_ID, "@live5004")
        putExtra(keys.STR_USER_ID, "10001")
        putExtra(keys.STR_NAME, "陈明")
        putExtra(keys.STR_HEADIMG, "")
        putExtra(keys.STR_MEMBER_NUM, "12")
        putExtra(keys.STR_DATA, "rtmp://" + URI(server.baseUrl()).authority + "/live/5004")
    }.get()

    @Test
    fun theOldVideoPlayerFollowsItsAnchor() {
        val player = oldVideoPlayer()
        assertEquals("陈明", text(player, R.id.tv_username))
        // Waiting for the goods count shows the room's loads have arrived before the follow tap.
        waitUntil("the room's goods") { text(player, R.id.tv_goods_no) == "3" }
        click(player, R.id.iv_follow)
        // 10001 is 陈明, the uid passed as STR_USER_ID.
        waitUntil("the follow") { follows("10002", "10001") }
    }

    @Test
    fun theOldVideoPlayerClosesFromItsTopBar() {
        val player = oldVideoPlayer()
        click(player, R.id.tv_live_finish)
        // isFinishing is already true right after the click, so closing from the top bar does not
        // wait on the server.
        assertTrue(player.isFinishing)
    }
}
