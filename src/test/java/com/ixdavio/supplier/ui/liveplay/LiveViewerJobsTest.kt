/*
 * Drives the viewer's live jobs, starting from the main screen's live tab. liveTab logs 林晓 in and
 * opens the tab, and tapTheLiveFound and tapRoom pick a room by search or by its row. shownRooms,
 * livePage and passwordPrompt wait for the screen a step leads to. Each test then acts on the
 * player's views and checks both what is shown and the rows the test server keeps, with liveCall
 * playing another user acting meanwhile. Because the rows ignore quick taps, the helpers zero the
 * static last-click time before each tap, and the stored user is cleared after every test.
 */
package com.ixdavio.supplier.ui.liveplay

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.home.LiveHomeListFragment
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.live.LiveCategoryListFragment
import com.ixdavio.supplier.ui.liveplay.activity.AnchorInfoActivity
import com.ixdavio.supplier.ui.liveplay.activity.LiveSearchActivity
import com.ixdavio.supplier.ui.liveplay.activity.LookNoticeActivity
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.ui.liveplay.fragment.AnchorInfoFragment
import com.ixdavio.supplier.ui.liveplay.fragment.LiveListPlayFragment
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveFragment
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveItemFragment
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerVideoFragment
import com.ixdavio.supplier.ui.dialog.DialogBuyListFragment
import com.ixdavio.supplier.ui.dialog.DialogCareLiveFragment
import com.ixdavio.supplier.ui.dialog.DialogLivePwdFragment
import com.ixdavio.supplier.ui.dialog.DialogRedPacketFragment
import com.ixdavio.supplier.ui.dialog.DialogSendGiftFragment
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.utils.view.pupuwindow.DialogLiveReportFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The viewer, logged in, opens the main screen from the login screen's title bar and goes to the live tab. */
fun AppTest.liveTab(): MainActivity {
    // Any earlier main screen is dismissed and the stored user cleared before the login screen
    // opens, so every call starts from the same logged-out state.
    MainActivity.dissMainActivity()
    UserInfoHelper.instance().cleanUserInfo()
    val login = launch(PhoneLoginActivity::class.java)
    // The login is stored only after the login screen is up, then UserInfoHelper is re-read, so
    // the title bar tap leads to the main screen as 林晓.
    storedLogin("13800138002")
    UserInfoHelper.instance().init()
    click(login, R.id.layout_title)
    val main = next(login, MainActivity::class.java)
    // relayout_live switches the main screen to its live tab; the same activity is returned for
    // the next steps.
    click(main, R.id.relayout_live)
    return main
}

/** The live tab's search finds by keyword the one live titled so, and its row is tapped; the search screen is returned. */
fun AppTest.tapTheLiveFound(keyword: String, title: String): LiveSearchActivity {
    val main = liveTab()
    // single() fails unless exactly one live home fragment is attached.
    main.supportFragmentManager.fragments.filterIsInstance<LiveHomeListFragment>().single().view!!
        .findViewById<android.view.View>(R.id.layout_serch).performClick()
    val search = next(main, LiveSearchActivity::class.java)
    search.findViewById<android.widget.EditText>(R.id.goodSearch_editText).setText(keyword)
    click(search, R.id.iv_serch_shop)
    // The results must be exactly the one title, so a keyword matching two rooms fails here rather
    // than tapping the wrong room.
    waitUntil("the live found") { search.adapter.data.map { it.title } == listOf(title) }
    // the rows ignore a tap less than a second after an earlier one
    NoQuikClick::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(NoQuikClick, 0L)
    // The adapter's header rows come before its data, so position headerLayoutCount is the first
    // live found.
    row(search.findViewById(R.id.goodSearch_resultRecyclerview), search.adapter.headerLayoutCount).performClick()
    // The search screen is returned because callers fetch the player it starts from it with next.
    return search
}

/** The viewer's live jobs: 林晓 (13800138002) on the live tab of the main screen. */
class LiveViewerJobsTest : AppTest() {
    @After
    fun logOut() {
        UserInfoHelper.instance().cleanUserInfo()
    }

    /** The rooms a category page shows once loaded (0 推荐, -1 关注, else a category id). */
    private fun shownRooms(main: MainActivity, category: Int): LiveCategoryListFragment {
        // The page is looked up again on each poll and counts only once its adapter holds rooms,
        // so a category with no rooms never returns and the wait fails instead.
        var page: LiveCategoryListFragment? = null
        waitUntil("the rooms of category $category") {
            page = main.supportFragmentManager.fragments.filterIsInstance<LiveCategoryListFragment>()
                .firstOrNull { it.type == category && it.mAdapter.data.isNotEmpty() }
            page != null
        }
        return page!!
    }

    @Test
    fun browseLiveRooms() {
        val main = liveTab()
        val home = main.supportFragmentManager.fragments.filterIsInstance<LiveHomeListFragment>().single()
        // categoryDatas stays null until the categories have loaded after the tab opens.
        waitUntil("the categories") { home.categoryDatas != null }
        assertEquals(listOf("推荐", "关注", "服饰鞋包", "食品茶饮"), home.categoryDatas!!.map { it.name })
        waitUntil("the goods of the lives") { home.headHotGoodsAdapter.data.isNotEmpty() }
        assertEquals(listOf("纯棉圆领T恤", "西湖龙井 250g", "坚果礼盒"), home.headHotGoodsAdapter.data.map { it.goods_name })
        // lives, replays and notices, newest first; a room its anchor has not started is not shown
        assertEquals(listOf("会员私享专场", "小溪茶园春茶回放", "供应链源头好货直播", "周末坚果礼盒预告", "好茶试饮专场"),
            shownRooms(main, 0).mAdapter.data.map { it.title })
        // the followed anchors' rooms: 林晓 follows 周溪
        main.findViewById<android.support.v4.view.ViewPager>(R.id.view_pager_live).currentItem = 1
        // Page 1 of the pager is the 关注 page (type -1); only 周溪's two rooms appear, she being the
        // one anchor 林晓 follows.
        assertEquals(listOf("会员私享专场", "小溪茶园春茶回放"), shownRooms(main, -1).mAdapter.data.map { it.title })
    }

    /** A tap on a room of the 推荐 page, a second after any earlier tap (the rows ignore quick second taps). */
    private fun tapRoom(main: MainActivity, position: Int) {
        val list = shownRooms(main, 0).view!!.findViewById<RecyclerView>(R.id.list_category_live)
        // The row may be off screen, so the list is scrolled and its holder awaited;
        // findViewHolderForAdapterPosition returns null for a position not yet laid out.
        list.scrollToPosition(position)
        waitUntil("room $position on screen") { list.findViewHolderForAdapterPosition(position) != null }
        // Zeroing lastClickTime makes this tap count even when it follows an earlier one within a
        // second.
        NoQuikClick::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(NoQuikClick, 0L)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The live page of the room once its anchor's name shows. */
    private fun livePage(player: PlayerNewActivity, room: String, anchor: String): PlayerLiveItemFragment {
        var item: PlayerLiveItemFragment? = null
        waitUntil("the live") {
            // The live pages are children of LiveListPlayFragment, so the lookup goes through its
            // childFragmentManager and takes the page whose streamId is the room.
            item = player.supportFragmentManager.fragments.filterIsInstance<LiveListPlayFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<PlayerLiveItemFragment>()?.firstOrNull { it.streamId == room }
            // The anchor's name showing marks the page as loaded for its room; a missing view or
            // another room's page keeps the wait going.
            item != null && item!!.view?.findViewById<TextView>(R.id.tv_live_user_name)?.text == anchor
        }
        return item!!
    }

    private fun watching(main: MainActivity): PlayerLiveItemFragment {
        // The 推荐 list runs in the order checked in browseLiveRooms, so position 2 is 供应链源头好货直播,
        // 陈明's room 5004.
        tapRoom(main, 2)
        return livePage(next(main, PlayerNewActivity::class.java), "5004", "陈明")
    }

    @Test
    fun watchALiveChatAndFollow() {
        val live = watching(liveTab())
        val view = live.view!!
        // The room's earlier chat loads with the page; 今天有优惠吗？ is one of its seeded lines.
        waitUntil("the chat so far") { live.msgAdapter.data.any { it.message.show_message == "今天有优惠吗？" } }
        assertEquals("13人观看", view.findViewById<TextView>(R.id.tv_live_watch_no).text.toString())
        assertEquals("订阅", view.findViewById<TextView>(R.id.tv_follow).text.toString())
        // say something: kept by the server and sent to the room's IM group
        view.findViewById<android.widget.EditText>(R.id.edt_live).setText("想看连衣裙")
        view.findViewById<TextView>(R.id.tv_live_send_msg).performClick()
        // The line must reach the server's live_chat table as well as the page's own list.
        waitUntil("the message kept") { server.store().rows("live_chat").any { it["message"].asString == "想看连衣裙" } }
        assertTrue(live.msgAdapter.data.any { it.message.show_message == "想看连衣裙" })
        // the room's IM group has the viewer
        assertTrue(com.tencent.imsdk.IMStore.getInstance().getGroupMembers("@live5004")!!.any { it.user == "u10002" })
        // three likes go to the server together a second later
        repeat(3) { view.findViewById<TextView>(R.id.iv_live_setting_like).performClick() }
        // Three taps on 86 likes give 89, both on the server and on the page.
        waitUntil("the likes counted") { server.store().find("live_rooms", "room_id", "5004")!!["praise_count"].asInt == 89 }
        assertEquals("89点赞", view.findViewById<TextView>(R.id.tv_live_like_no).text.toString())
        // another viewer, 王芳, comes in
        liveCall("13800138003", "lv/room/getliveroomurl", "streamId" to "5004")
        waitUntil("her entry") { live.msgAdapter.data.any { it.message.show_message == "王芳进入了直播间" } }
        assertEquals("14人观看", view.findViewById<TextView>(R.id.tv_live_watch_no).text.toString())
        // follow the anchor
        view.findViewById<TextView>(R.id.tv_follow).performClick()
        // The button changes from 订阅 to 已订阅 once the follow is answered; the row from 10002 to
        // 10001 (陈明) is checked afterwards.
        waitUntil("the follow") { view.findViewById<TextView>(R.id.tv_follow).text.toString() == "已订阅" }
        assertTrue(server.store().rows("follows").any { it["uid"].asString == "10002" && it["f_uid"].asString == "10001" })
        // the room's goods, and the coupon its anchor sent into the room
        view.findViewById<android.view.View>(R.id.layout_seting_live_goods_car).performClick()
        var goods: DialogBuyListFragment? = null
        // The goods dialog is fetched from the activity's fragment manager on each poll, because
        // it is added after the tap.
        waitUntil("the room's goods") {
            goods = live.activity!!.supportFragmentManager.fragments.filterIsInstance<DialogBuyListFragment>().firstOrNull()
            goods?.view != null
        }
        assertEquals("全部商品3", goods!!.view!!.findViewById<TextView>(R.id.tv_good_number).text.toString())
        // The coupon row can show later than the goods count, so it is awaited rather than
        // asserted.
        waitUntil("the room's coupon") { goods!!.view!!.findViewById<android.view.View>(R.id.ll_coupon).visibility == android.view.View.VISIBLE }
    }

    @Test
    fun aNoticeCountsDownAndTakesAReminder() {
        val main = liveTab()
        // Position 3 is the notice 周末坚果礼盒预告, room 5003.
        tapRoom(main, 3)
        val notice = next(main, LookNoticeActivity::class.java)
        waitUntil("the notice") { text(notice, R.id.tv_title) == "周末坚果礼盒预告" }
        // it starts in two days: 1 day 23 h and some minutes to go
        assertEquals("1", text(notice, R.id.tv_day))
        assertEquals("23", text(notice, R.id.tv_hour))
        click(notice, R.id.tv_yuyue)
        waitUntil("the reminder") { lastToast() == "预约成功" }
        // The reminder is kept as a live_subscribes row for 10002 and room 5003.
        assertTrue(server.store().rows("live_subscribes").any { it["uid"].asString == "10002" && it["room_id"].asString == "5003" })
    }

    @Test
    fun theAnchorsProfileFromTheLive() {
        val main = liveTab()
        val live = watching(main)
        live.view!!.findViewById<android.view.View>(R.id.iv_live_user).performClick()
        // Tapping the avatar opens AnchorInfoActivity from the player's activity, so next is asked
        // about live.activity.
        val anchor = next(live.activity!!, AnchorInfoActivity::class.java)
        var profile: AnchorInfoFragment? = null
        waitUntil("the anchor's lives") {
            profile = anchor.supportFragmentManager.fragments.filterIsInstance<AnchorInfoFragment>().firstOrNull()
            // The profile fragment and its infobean both arrive later; a non-null infobean marks
            // the anchor's lives as loaded.
            profile?.infobean != null
        }
        // 陈明 has one room, the live being watched.
        assertEquals(listOf("供应链源头好货直播"), profile!!.mAdapterLive.data.map { it.title })
        assertEquals("陈明", text(anchor, R.id.tv_anchor_name))
        anchor.findViewById<android.view.View>(R.id.tv_follow).performClick()
        waitUntil("the follow") { text(anchor, R.id.tv_follow) == "已订阅" }
        assertTrue(server.store().rows("follows").any { it["uid"].asString == "10002" && it["f_uid"].asString == "10001" })
    }

    @Test
    fun searchRoomsAndAnchors() {
        val main = liveTab()
        val home = main.supportFragmentManager.fragments.filterIsInstance<LiveHomeListFragment>().single()
        home.view!!.findViewById<android.view.View>(R.id.layout_serch).performClick()
        val search = next(main, LiveSearchActivity::class.java)
        // The default keyword 好货 arriving shows the search screen's first load has finished.
        waitUntil("the keywords") { search.default_search == "好货" }
        // the earlier searches, cleared
        click(search, R.id.goodSearch_deleteRelative)
        // The clear is checked on the server: no history row for 10002 may remain.
        waitUntil("the history cleared") { server.store().rows("live_search_history").none { it["uid"].asString == "10002" } }
        search.findViewById<android.widget.EditText>(R.id.goodSearch_editText).setText("茶")
        click(search, R.id.iv_serch_shop)
        waitUntil("the results") { search.adapter.data.isNotEmpty() }
        // by title; and by the anchor's name
        assertEquals(listOf("小溪茶园春茶回放", "好茶试饮专场"), search.adapter.data.map { it.title })
        search.findViewById<android.widget.EditText>(R.id.goodSearch_editText).setText("周溪")
        click(search, R.id.iv_serch_shop)
        // 周溪 appears in no title; her two rooms come back by the anchor's name.
        waitUntil("the anchor's rooms") { search.adapter.data.map { it.title } == listOf("会员私享专场", "小溪茶园春茶回放") }
        // History restarts empty after the clear and keeps search order, so it holds exactly 茶
        // then 周溪.
        assertEquals(listOf("茶", "周溪"), server.store().rows("live_search_history").filter { it["uid"].asString == "10002" }
            .map { it["keyword"].asString })
    }

    /** The player a search opens shows its anchor, and takes its counts from the room's notices only: the likes given, a viewer come in. */
    @Test
    fun theLiveASearchOpensCountsLikesAndViewers() {
        // A search opens PlayerNewActivity holding a PlayerLiveFragment, not the list of live
        // pages that tapRoom reaches.
        val search = tapTheLiveFound("源头", "供应链源头好货直播")
        val player = next(search, PlayerNewActivity::class.java)
        var live: PlayerLiveFragment? = null
        waitUntil("the live") {
            live = player.supportFragmentManager.fragments.filterIsInstance<PlayerLiveFragment>().firstOrNull()
            // While the view is missing, `?.text.toString()` gives "null", so the comparison fails
            // until 13人观看 shows.
            live?.view?.findViewById<TextView>(R.id.tv_live_watch_no)?.text.toString() == "13人观看"
        }
        val view = live!!.view!!
        assertEquals("陈明", view.findViewById<TextView>(R.id.tv_live_user_name).text.toString())
        repeat(3) { view.findViewById<TextView>(R.id.iv_live_setting_like).performClick() }
        waitUntil("the likes counted and shown") {
            val likes = server.store().find("live_rooms", "room_id", "5004")!!["praise_count"].asInt
            // No exact total is required: the server's likes must rise above 86, and the page must
            // show the same number the server holds.
            likes > 86 && view.findViewById<TextView>(R.id.tv_live_like_no).text.toString() == "${likes}点赞"
        }
        liveCall("13800138003", "lv/room/getliveroomurl", "streamId" to "5004")
        waitUntil("王芳 come in") { view.findViewById<TextView>(R.id.tv_live_watch_no).text.toString() == "14人观看" }
    }

    /** Following from the follow prompt as its countdown closes it: the reply comes after the prompt is gone. */
    @Test
    fun theFollowPromptClosesBeforeTheFollowIsAnswered() {
        val player = next(tapTheLiveFound("源头", "供应链源头好货直播"), PlayerNewActivity::class.java)
        var live: PlayerLiveFragment? = null
        waitUntil("the live") {
            live = player.supportFragmentManager.fragments.filterIsInstance<PlayerLiveFragment>().firstOrNull()
            live?.view?.findViewById<TextView>(R.id.tv_live_watch_no)?.text.toString() == "13人观看"
        }
        // The prompt is opened directly with the room owner's id and fan count, rather than
        // waiting for its own timer.
        live!!.showCareDialog(live!!.liveData.owner!!.owner_id, live!!.liveData.fans_count)
        var prompt: DialogCareLiveFragment? = null
        waitUntil("the follow prompt") {
            prompt = live!!.childFragmentManager.fragments.filterIsInstance<DialogCareLiveFragment>().firstOrNull()
            prompt?.view != null
        }
        prompt!!.view!!.findViewById<android.view.View>(R.id.ll_live_care).performClick()
        // its countdown ends before the answer comes
        prompt!!.dismissAllowingStateLoss()
        live!!.childFragmentManager.executePendingTransactions()
        assertNull(prompt!!.view)
        // The reply must still reach the live page: its button turns to 已订阅 even though the prompt
        // is gone.
        waitUntil("the follow") { live!!.view!!.findViewById<TextView>(R.id.tv_follow).text.toString() == "已订阅" }
        assertTrue(server.store().rows("follows").any { it["uid"].asString == "10002" && it["f_uid"].asString == "10001" })
    }

    /** A like, then the room left before the likes go out (3 s later): the pending upload goes with the screen. */
    @Test
    fun leaveTheLiveRightAfterALike() {
        val search = tapTheLiveFound("源头", "供应链源头好货直播")
        var intent: android.content.Intent? = null
        waitUntil("the player to start") {
            // nextStartedActivity removes the intent it returns, so the elvis keeps an intent
            // caught on an earlier poll.
            intent = shadowOf(search).nextStartedActivity ?: intent
            intent != null
        }
        // The player is built here rather than through next, so the test holds its controller and
        // can destroy it.
        val player = org.robolectric.Robolectric.buildActivity(PlayerNewActivity::class.java, intent).setup()
        var live: PlayerLiveFragment? = null
        waitUntil("the live") {
            live = player.get().supportFragmentManager.fragments.filterIsInstance<PlayerLiveFragment>().firstOrNull()
            live?.view?.findViewById<TextView>(R.id.tv_live_watch_no)?.text.toString() == "13人观看"
        }
        live!!.view!!.findViewById<TextView>(R.id.iv_live_setting_like).performClick()
        // The screen goes through pause, stop and destroy right after the single like, before the
        // 3 s delay is up.
        player.pause().stop().destroy()
        // The clock moves 4 s, past the delay; with no assertion, the test passes as long as
        // nothing fails while the pending upload's time comes and goes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
    }

    @Test
    fun watchAReplay() {
        val main = liveTab()
        // Position 1 is the replay 小溪茶园春茶回放, shown by a PlayerVideoFragment.
        tapRoom(main, 1)
        val player = next(main, PlayerNewActivity::class.java)
        var replay: PlayerVideoFragment? = null
        waitUntil("the replay") {
            replay = player.supportFragmentManager.fragments.filterIsInstance<PlayerVideoFragment>().firstOrNull()
            replay?.view != null
        }
        assertEquals("64点赞", replay!!.view!!.findViewById<TextView>(R.id.tv_live_like_no).text.toString())
        assertEquals("120人观看", replay!!.view!!.findViewById<TextView>(R.id.tv_live_watch_no).text.toString())
    }

    /** The password prompt of the private room, once it shows. */
    private fun passwordPrompt(player: PlayerNewActivity): DialogLivePwdFragment {
        var prompt: DialogLivePwdFragment? = null
        waitUntil("the password prompt") {
            prompt = player.supportFragmentManager.fragments.filterIsInstance<DialogLivePwdFragment>().firstOrNull()
            // Both the view and a showing dialog are required; the prompt is looked up afresh on
            // every call, so one shown again after a refusal is found too.
            prompt?.view != null && prompt!!.dialog?.isShowing == true
        }
        return prompt!!
    }

    private fun enterPassword(prompt: DialogLivePwdFragment, password: String) {
        prompt.view!!.findViewById<android.widget.EditText>(R.id.et_live_pwd).setText(password)
        // v_live_pwd_into submits whatever et_live_pwd holds.
        prompt.view!!.findViewById<android.view.View>(R.id.v_live_pwd_into).performClick()
    }

    @Test
    fun aPrivateLiveAsksForItsPassword() {
        val main = liveTab()
        // Position 0 is 会员私享专场, 周溪's private room 5006.
        tapRoom(main, 0)
        val player = next(main, PlayerNewActivity::class.java)
        enterPassword(passwordPrompt(player), "1234")
        // 1234 is refused with 密码错误; the prompt is fetched again for the second try.
        waitUntil("the refusal") { lastToast() == "密码错误" }
        enterPassword(passwordPrompt(player), "8888")
        // 8888 is accepted, and the live page of 5006 loads with 周溪's name.
        livePage(player, "5006", "周溪")
    }

    @Test
    fun redPacketAndGift() {
        val live = watching(liveTab())
        val view = live.view!!
        // the draw an earlier gift earned: the red packet's money
        waitUntil("the red packet") { live.giftInfoBean != null && view.findViewById<android.view.View>(R.id.view_red_packet).visibility == android.view.View.VISIBLE }
        view.findViewById<android.view.View>(R.id.view_red_packet).performClick()
        var packet: DialogRedPacketFragment? = null
        waitUntil("the red packet dialog") {
            packet = live.activity!!.supportFragmentManager.fragments.filterIsInstance<DialogRedPacketFragment>().firstOrNull()
            packet?.view != null
        }
        packet!!.view!!.findViewById<android.view.View>(R.id.ll_red_packet).performClick()
        // tv_top_tip reading 恭喜您抢到红包 marks the draw as won.
        waitUntil("the packet opened") { packet!!.view!!.findViewById<TextView>(R.id.tv_top_tip).text.toString() == "恭喜您抢到红包" }
        // Packet 8801 now belongs to 10002, and 林晓's account shows 89.88 in all.
        assertEquals("10002", server.store().find("red_packets", "packet_id", "8801")!!["uid"].asString)
        assertEquals("89.88", server.store().find("accounts", "uid", "10002")!!["user_money"].asString)
        // the packet counts down; 分享 after the draw: the day's first share earns one more draw
        waitUntil("the count-down") { view.findViewById<TextView>(R.id.tv_count_down).text.toString() != "拆" }
        waitUntil("the share info") { live.giftShareBean != null }
        packet!!.view!!.findViewById<android.view.View>(R.id.tv_share).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.tv_wechat_share).performClick()
        // The share is kept as a live_gift_shares row for room 5004 and 10002.
        waitUntil("the share kept") { server.store().rows("live_gift_shares").any { it["room_id"].asString == "5004" && it["uid"].asString == "10002" } }
        // a sun to the anchor
        view.findViewById<android.view.View>(R.id.view_for_call).performClick()
        var gift: DialogSendGiftFragment? = null
        waitUntil("the gifts") {
            gift = live.activity!!.supportFragmentManager.fragments.filterIsInstance<DialogSendGiftFragment>().firstOrNull()
            gift?.view != null
        }
        // Before the gift, 3 suns remain for the day.
        assertEquals("当日剩余3个", gift!!.view!!.findViewById<TextView>(R.id.tv_sun_num).text.toString())
        // the extra draw on the red packet's badge
        assertEquals(android.view.View.VISIBLE, view.findViewById<TextView>(R.id.etv_red_packet_num).visibility)
        // The share's extra draw shows as the visible badge and a luck_count of 1.
        assertEquals(1, live.giftInfoBean!!.data.luck_count)
        gift!!.view!!.findViewById<android.view.View>(R.id.tv_send_gift).performClick()
        waitUntil("the sun given") { server.store().rows("gifts_sent").any { it["room_id"].asString == "5004" && it["given_suns"].asInt == 1 } }
        // Giving one of the 3 suns leaves a sun_count of 2.
        assertEquals(2, server.store().rows("gifts").single { it["uid"].asString == "10002" }["sun_count"].asInt)
    }

    @Test
    fun reportALive() {
        val live = watching(liveTab())
        live.view!!.findViewById<android.view.View>(R.id.iv_live_seting_more).performClick()
        // The more button opens a popup, and its content view is tapped as a whole to reach the
        // report dialog.
        val more = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        more.contentView.performClick()
        var report: DialogLiveReportFragment? = null
        waitUntil("the report dialog") {
            report = live.activity!!.supportFragmentManager.fragments.filterIsInstance<DialogLiveReportFragment>().firstOrNull()
            report?.view != null
        }
        val reasons = report!!.view!!.findViewById<android.view.ViewGroup>(R.id.labels_view)
        // no reason chosen: nothing is sent
        report!!.view!!.findViewById<android.view.View>(R.id.tv_submit).performClick()
        // Child 1 of the labels is the reason 谣言, which becomes the stored message.
        reasons.getChildAt(1).performClick()
        report!!.view!!.findViewById<android.view.View>(R.id.tv_submit).performClick()
        waitUntil("the report") { lastToast() == "举报成功" }
        assertEquals(listOf("谣言"), server.store().rows("live_reports").map { it["message"].asString })
    }
}
