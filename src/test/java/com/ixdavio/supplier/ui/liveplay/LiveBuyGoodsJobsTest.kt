/*
 * Runs a viewer's side of a live room in Robolectric. A helper opens room 5004 from the live tab's
 * category page, and another opens a goods item's spec popup from the room's goods list. The tests
 * add to the cart, buy or claim coupons, then check toasts and the server store's tables. A coupon
 * rush starts when the test injects the room's group system notice into the IM store. Two tests
 * pause and stop the activity to check that the rush still ends or is answered in the background.
 * itemView is also used by the anchor-side tests.
 */
package com.ixdavio.supplier.ui.liveplay

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveDialogGoodListAdapter
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.ui.dialog.DialogBuyListFragment
import com.ixdavio.supplier.ui.dialog.DialogCouponRushFragment
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.live.LiveCategoryListFragment
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.ui.liveplay.fragment.LiveListPlayFragment
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveItemFragment
import com.ixdavio.supplier.ui.main.activity.CommitOrderNewActivity
import com.ixdavio.supplier.utils.view.LabelsView
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.tencent.imsdk.IMStore
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bound view of an adapter position, the list laid out tall enough to bind every row. */
fun itemView(list: RecyclerView, position: Int): View {
    // Measuring 1080 wide and at most 20000 tall, then laying out at the measured height, binds
    // every row of a short list without scrolling. A row that still does not fit gives null, and
    // the !! fails.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, list.measuredHeight)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The viewer 林晓 (13800138002) buys from 陈明's live 5004: the room's goods, a spec, the cart, an order the room keeps; the coupon sent into the room. */
class LiveBuyGoodsJobsTest : AppTest() {
    @After
    fun logOut() {
        UserInfoHelper.instance().cleanUserInfo()
    }

    /** The live 5004 of 陈明, the third room of the 推荐 page. */
    private fun watching(main: MainActivity): PlayerLiveItemFragment {
        var page: LiveCategoryListFragment? = null
        waitUntil("the rooms") {
            // Takes the type 0 page, and only once its adapter has data.
            page = main.supportFragmentManager.fragments.filterIsInstance<LiveCategoryListFragment>()
                .firstOrNull { it.type == 0 && it.mAdapter.data.isNotEmpty() }
            page != null
        }
        // The room is found by its title; a missing title gives -1 and the waits below time out.
        val position = page!!.mAdapter.data.indexOfFirst { it.title == "供应链源头好货直播" }
        val rooms = page!!.view!!.findViewById<RecyclerView>(R.id.list_category_live)
        rooms.scrollToPosition(position)
        waitUntil("the room on screen") { rooms.findViewHolderForAdapterPosition(position) != null }
        // Clears the click guard's last click time by reflection so this tap is not dropped as too
        // quick after earlier taps.
        NoQuikClick::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(NoQuikClick, 0L)
        rooms.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val player = next(main, PlayerNewActivity::class.java)
        var item: PlayerLiveItemFragment? = null
        waitUntil("the live") {
            // The player holds a list fragment whose children are per-room fragments. The one for
            // stream 5004 is taken, and its name view is checked to know it is bound.
            item = player.supportFragmentManager.fragments.filterIsInstance<LiveListPlayFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<PlayerLiveItemFragment>()?.firstOrNull { it.streamId == "5004" }
            item != null && item!!.view?.findViewById<TextView>(R.id.tv_live_user_name)?.text == "陈明"
        }
        return item!!
    }

    /** The spec popup of a goods of the room's goods list. */
    private fun goodsPopup(live: PlayerLiveItemFragment, goodsId: String): GoodSizePopupwindow {
        // The goods dialog is added to the activity's fragment manager, not the item fragment's.
        live.view!!.findViewById<View>(R.id.layout_seting_live_goods_car).performClick()
        var goods: DialogBuyListFragment? = null
        waitUntil("the room's goods") {
            goods = live.activity!!.supportFragmentManager.fragments.filterIsInstance<DialogBuyListFragment>().firstOrNull()
            goods?.view != null
        }
        val list = goods!!.view!!.findViewById<RecyclerView>(R.id.goods_list)
        // Finds the goods by id in the dialog's adapter. Its add button opens the spec popup,
        // which the fragment's goodsHelper keeps.
        val position = (list.adapter as LiveDialogGoodListAdapter).data.indexOfFirst { it.goods_id.toString() == goodsId }
        itemView(list, position).findViewById<View>(R.id.img_add_car).performClick()
        waitUntil("the spec popup") { live.goodsHelper.window?.isShowing == true }
        return live.goodsHelper.window!!
    }

    @Test
    fun addAGoodsOfTheLiveToTheCart() {
        val live = watching(liveTab())
        val popup = goodsPopup(live, "3001")
        val specs = popup.contentView.findViewById<RecyclerView>(R.id.goodsRule_recyclerviewId)
        // Picks the first label of the first spec group, which the cart row below records as
        // attribute 9001.
        itemView(specs, 0).findViewById<LabelsView>(R.id.goodSearch_labels).getChildAt(0).performClick()
        popup.contentView.findViewById<View>(R.id.tv_live_addcar).performClick()
        waitUntil("the cart to take it") { lastToast() == "加入购物车成功" }
        // single() also checks that exactly one cart row exists for uid 10002, goods 3001 and that
        // attribute.
        val row = server.store().rows("cart").single { it["user_id"].asString == "10002" && it["goods_id"].asString == "3001" && it["goods_attr_id"].asString == "9001" }
        assertEquals("1", row["goods_number"].asString)
        // the room learns of it: the anchor sees 林晓 put the goods in her cart
        waitUntil("the room told") { server.store().rows("live_addcar").any { it["room_id"].asString == "5004" && it["uid"].asString == "10002" } }
    }

    @Test
    fun buyAGoodsOfTheLiveAndTheRoomKeepsTheOrder() {
        val live = watching(liveTab())
        // The buy button goes straight to the order preview for goods 3004.
        goodsPopup(live, "3004").contentView.findViewById<View>(R.id.tv_live_buy).performClick()
        val order = next(live.activity!!, CommitOrderNewActivity::class.java)
        // bean is set once the preview has loaded; only then is the commit tapped.
        waitUntil("the order preview") { order.bean != null }
        order.findViewById<View>(R.id.commitOrder_commitTv).performClick()
        // The commit opens the payment popup, where WeChat is picked and pay pressed.
        val pay = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pay.findViewById<View>(R.id.layout_wechat).performClick()
        pay.findViewById<View>(R.id.btn_pay).performClick()
        waitUntil("the order and the WeChat check") { lastToast() == "未安装微信" }
        // the payment confirmed, as the pay result screens tell it (the pay stand-ins never pay)
        EventBus.getDefault().post(UserEnum.UpdataOrder)
        // Matched by the order id kept by the order screen's payment helper.
        waitUntil("the room to keep the order") { server.store().rows("live_orders").any { it["order_id"].asString == order.payUtils.order_id } }
        val room = server.store().find("live_rooms", "room_id", "5004")!!
        // The room's order count is read as an Int and its total sale as a string.
        assertEquals(listOf(3, "335.00"), listOf(room["goods_order_count"].asInt, room["total_sale"].asString))
    }

    /** The notice the room's IM group carries when its anchor sends a coupon into the room, as the server pushes it. */
    private fun couponSentIntoTheRoom() {
        // Built with the same url and type_id fields the anchor-side test waits for in its notice;
        // type_id 9801 is the coupon counted below.
        val notice = "{\"data\":{\"itemType\":0,\"room_id\":\"5004\",\"url\":\"live-room-bonus-type\",\"message\":{\"room_id\":\"5004\"," +
            "\"bonus_room_id\":\"5004\",\"type_id\":\"9801\",\"type_name\":\"新客立减券\",\"type_money\":\"10.00\",\"is_supplier_all\":1," +
            "\"use_start_date\":\"\",\"use_end_date\":\"\",\"time\":5}},\"sign\":\"\"}"
        // Sent as a group system message of UTF-8 bytes.
        IMStore.getInstance().sendGroupSystemMessage("@live5004", notice.toByteArray(Charsets.UTF_8))
    }

    /** The coupon rush dialog the notice opens, other than the one before. */
    private fun rushDialog(live: PlayerLiveItemFragment, before: DialogCouponRushFragment? = null): DialogCouponRushFragment {
        var rush: DialogCouponRushFragment? = null
        waitUntil("the coupon rush") {
            // Compared by identity, so a second notice's dialog is told apart from the first one,
            // even while that is still attached.
            rush = live.activity!!.supportFragmentManager.fragments.filterIsInstance<DialogCouponRushFragment>().lastOrNull { it !== before }
            rush?.view != null
        }
        return rush!!
    }

    /**
     * Counts the viewer's held coupons of type 9801 in the store.
     */
    private fun roomCouponsHeld() = server.store().rows("coupons_user").count { it["uid"].asString == "10002" && it["type_id"].asString == "9801" }

    @Test
    fun claimTheRoomsCouponOnce() {
        val live = watching(liveTab())
        couponSentIntoTheRoom()
        val rush = rushDialog(live)
        assertEquals("新客立减券", rush.view!!.findViewById<TextView>(R.id.tv_coupon_title).text.toString())
        rush.view!!.findViewById<View>(R.id.img_rush_get).performClick()
        waitUntil("the coupon claimed") { lastToast() == "抢到优惠券了" }
        assertEquals(1, roomCouponsHeld())
        // the same coupon sent again: it is held already
        couponSentIntoTheRoom()
        // A fresh dialog opens for the repeated notice; its claim is refused.
        rushDialog(live, rush).view!!.findViewById<View>(R.id.img_rush_get).performClick()
        waitUntil("the refusal") { lastToast() == "您已领取过该优惠券" }
        // Still one row: the refusal added none.
        assertEquals(1, roomCouponsHeld())
    }

    /** The viewer goes to another app: the player is paused, its state saved and stopped. */
    private fun sendAway(live: PlayerLiveItemFragment) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pause, then save state, then stop, as the activity goes when another app comes forward.
        instrumentation.callActivityOnPause(live.activity!!)
        instrumentation.callActivityOnSaveInstanceState(live.activity!!, Bundle())
        instrumentation.callActivityOnStop(live.activity!!)
    }

    @Test
    fun theRushEndsWhileTheViewerIsAway() {
        val live = watching(liveTab())
        couponSentIntoTheRoom()
        val rush = rushDialog(live)
        sendAway(live)
        // Passes once the rush dialog has removed itself while the activity is stopped.
        waitUntil("the countdown's end") { !rush.isAdded }
    }

    @Test
    fun theClaimIsAnsweredWhileTheViewerIsAway() {
        val live = watching(liveTab())
        couponSentIntoTheRoom()
        val rush = rushDialog(live)
        // The claim goes out before the activity stops, so its answer arrives while stopped.
        rush.view!!.findViewById<View>(R.id.img_rush_get).performClick()
        sendAway(live)
        // Both the success toast and the dialog's removal are awaited.
        waitUntil("the coupon claimed") { lastToast() == "抢到优惠券了" && !rush.isAdded }
        assertEquals(1, roomCouponsHeld())
    }
}
