package com.ixdavio.supplier.ui.live

import android.Manifest
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.live.activity.PlayerListActivity
import com.ixdavio.supplier.ui.live.activity.PushLiveActivity
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.tencent.imsdk.IMStore
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The anchor 王芳 (13800138003) manages the viewers of her live: a viewer's chat line, muted and unmuted. */
class LiveRoomAdminJobsTest : AppTest() {
    @After
    fun logOut() {
        UserInfoHelper.instance().cleanUserInfo()
    }

    private fun room(id: String) = server.store().find("live_rooms", "room_id", id)!!

    /** The anchor's live 5001, started from 我的直播. */
    private fun pushing(): PushLiveActivity {
        val main = storeTab()
        click(main, R.id.item_store_live)
        val lives = next(main, PlayerListActivity::class.java)
        waitUntil("my lives") { lives.adapter!!.data.size == 2 }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tapRow(lives.findViewById(R.id.recyclerView), 1)
        val push = next(lives, PushLiveActivity::class.java)
        click(push, R.id.tv_seting_start_live)
        waitUntil("the room's IM group") { IMStore.getInstance().getGroupMembers("@live5001")?.any { it.user == "u10003" } == true }
        return push
    }

    /** A line the viewer 林晓 (u10002) says in the room's IM group, as his phone sends it. */
    private fun viewerSays(text: String) {
        val message = TIMMessage()
        message.addElement(TIMTextElem().apply {
            setText("{\"data\":{\"headimg\":\"\",\"nick_name\":\"林晓\",\"show_message\":\"$text\",\"userIdentity\":0,\"userId\":\"u10002\"}}")
        })
        IMStore.getInstance().sendMessage("u10002", TIMConversationType.Group, "@live5001", message)
    }

    @Test
    fun muteAViewerByHisChatLineThenLiftIt() {
        val push = pushing()
        viewerSays("有没有优惠")
        val chat = push.findViewById<RecyclerView>(R.id.recyclerView)
        var line = -1
        waitUntil("the viewer's line") {
            line = push.msgAdapter.data.indexOfFirst { it.message.show_message == "有没有优惠" } + push.msgAdapter.headerLayoutCount
            line >= push.msgAdapter.headerLayoutCount && chat.findViewHolderForAdapterPosition(line) != null
        }
        tapRow(chat, line)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_positiveBtnId).performClick()
        waitUntil("the mute") { push.liveUtil.noSpeakList == listOf("u10002") }
        assertEquals("10002", room("5001")["muted"].asJsonArray[0].asString)
        // a second tap on his line lifts the mute at once
        tapRow(chat, line)
        waitUntil("the mute lifted") { lastToast() == "撤销禁言成功" }
        assertTrue(room("5001")["muted"].asJsonArray.size() == 0)
    }
}
