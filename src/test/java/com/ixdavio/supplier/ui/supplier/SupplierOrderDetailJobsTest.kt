/*
 * Drives one supplier order through the back office, from opening it to acting on it. openOrder
 * switches the orders tab to a status tab and waits for the visible list fragment to contain the
 * order. It then taps that row and waits until the detail screen shows the order_sn held in the
 * server store. Each test checks the detail's action button, acts on it, and asserts the order row
 * read back through order(). chooseCourier serves both the shipping screen and the shipment-edit
 * screen, which is the same activity.
 */
package com.ixdavio.supplier.ui.supplier

import android.support.design.widget.TabLayout
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import com.google.gson.JsonObject
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LogisticBean
import com.ixdavio.supplier.ui.dialog.DialogFastMailFragment
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.ui.mine.logistics.OrderLogisticsInfoActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity
import com.ixdavio.supplier.ui.supplier.activity.WaitForShopActivity
import com.ixdavio.supplier.ui.supplier.fragment.SupplierOrderFragment
import com.ixdavio.supplier.ui.supplier.fragment.SupplierOrderManagerFragment
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** One order of the supplier: its detail, closing it, shipping it, tracking and editing the shipment. */
class SupplierOrderDetailJobsTest : AppTest() {
    /** Opens the order from the orders tab's list of the given tab (0 all, 1 to pay, 2 to ship, 3 shipped). */
    private fun openOrder(main: SupplierMainActivity, tab: Int, orderId: String): SupplierOrderInfoActivity {
        click(main, R.id.rl_orders)
        // single() fails unless exactly one order manager fragment is attached, so the rl_orders
        // click above must come first.
        val manager = main.supportFragmentManager.fragments.filterIsInstance<SupplierOrderManagerFragment>().single()
        // Selecting a tab changes which child SupplierOrderFragment is user-visible, which is why
        // the check below filters on userVisibleHint.
        manager.view!!.findViewById<TabLayout>(R.id.myorders_tabLayoutId).getTabAt(tab)!!.select()
        var list: SupplierOrderFragment? = null
        waitUntil("order $orderId in tab $tab") {
            // Several child list fragments can be attached at once. Only the visible one whose
            // adapter already holds a row with this order_id is kept, so the check also waits for
            // that tab's data to load.
            list = manager.childFragmentManager.fragments.filterIsInstance<SupplierOrderFragment>()
                .firstOrNull { it.userVisibleHint && it.adapter != null && it.adapter!!.data.any { order -> order.order_id == orderId } }
            list != null
        }
        // The position comes from the adapter data found above. row() scrolls the list to it
        // before the tap.
        val position = list!!.adapter!!.data.indexOfFirst { it.order_id == orderId }
        tap(row(list!!.recyclerView, position))
        val detail = next(main, SupplierOrderInfoActivity::class.java)
        // The detail fills in asynchronously, so it counts as ready only once its order number
        // text equals the store row's order_sn.
        waitUntil("the order's detail") { text(detail, R.id.orderDetail_orderNumTv) == order(orderId)["order_sn"].asString }
        return detail
    }

    /**
     * Reads the order's current row from the server store, so assertions see the state left by the
     * app's requests.
     */
    private fun order(orderId: String): JsonObject = server.store().find("orders", "order_id", orderId)

    /** Chooses a courier in the courier dialog of the shipping screen. */
    private fun chooseCourier(ship: WaitForShopActivity, position: Int): String {
        click(ship, R.id.llSelectMail)
        // The dialog is looked up under the tag "WaitForShopActivity". If no
        // DialogFastMailFragment is attached under that tag, the cast fails the test.
        val dialog = ship.supportFragmentManager.findFragmentByTag("WaitForShopActivity") as DialogFastMailFragment
        // dataList fills after the couriers load. Tapping a row before then would find no row at
        // that position.
        waitUntil("the couriers") { dialog.dataList.isNotEmpty() }
        // The dialog's rows sit in the dialog's own window, so views are searched from that
        // window's decor view rather than from the activity.
        val view = (dialog as DialogFragment).dialog!!.window!!.decorView
        tapInRow(view.findViewById(R.id.rvCategoryList), position, R.id.rlProvinceContainer)
        tap(view.findViewById(R.id.tvSelectDone))
        // Returns the name at the tapped position. Callers compare it with the screen's courier
        // label and with the stored delivery's shipping_name.
        return dialog.dataList[position]
    }

    @Test
    fun orderDetailCloseAndContactBuyer() {
        // Order 6001 is opened from tab 1, and its action button must carry the close label
        // asserted next.
        val detail = openOrder(backOffice(), 1, "6001")
        assertEquals("关闭订单", text(detail, R.id.tv_order_type))

        // contact the buyer: the chat with the order's buyer
        click(detail, R.id.etv_contact_buyer)
        val chat = started(detail, TxChatUIActivity::class.java)
        val keys = object : ConstantStringValue {}
        // The chat must be opened for the buyer's user_id, passed as a serialized ChatInfo extra.
        // The anonymous ConstantStringValue object exists only to read the key constant from that
        // interface.
        assertEquals(order("6001")["user_id"].asString, (chat.extras!!.getSerializable(keys.STR_TX_CHAT_INFO) as ChatInfo).id)

        click(detail, R.id.tv_order_type)
        // Tapping the action button closes the order, which shows in the store as order_status 2.
        waitUntil("the order to close") { order("6001")["order_status"].asString == "2" }
    }

    @Test
    fun shipAnOrder() {
        val detail = openOrder(backOffice(), 2, "6002")
        assertEquals("发货", text(detail, R.id.tv_order_type))
        click(detail, R.id.tv_order_type)
        val ship = next(detail, WaitForShopActivity::class.java)
        assertEquals("林晓", text(ship, R.id.tv_name))
        val goods = ship.findViewById<RecyclerView>(R.id.list_good)
        // Order 6002 must list two goods, and both are ticked before the final submit.
        waitUntil("the goods to ship") { ship.goodListAdapter!!.data.size == 2 }

        // the rules: goods, a courier and a tracking number
        click(ship, R.id.tv_order_submit)
        assertEquals("请选择快递公司", lastToast())
        val courier = chooseCourier(ship, 0)
        assertEquals(courier, text(ship, R.id.tv_choose_express))
        click(ship, R.id.tv_order_submit)
        assertEquals("请输入快递单号", lastToast())
        type(ship, R.id.edt_express_no, "SF20240601")
        click(ship, R.id.tv_order_submit)
        assertEquals("请选择发货商品", lastToast())

        tapInRow(goods, 0, R.id.img_is_check)
        tapInRow(goods, 1, R.id.img_is_check)
        click(ship, R.id.tv_order_submit)
        // A successful submit finishes the shipping screen, so isFinishing signals that the
        // request went through.
        waitUntil("the order to ship") { ship.isFinishing }
        assertEquals("发货成功！", lastToast())
        val shipped = order("6002")
        assertEquals("1", shipped["shipping_status"].asString)
        // The first entry of deliveries must carry the chosen courier and the typed number.
        val delivery = shipped["deliveries"].asJsonArray[0].asJsonObject
        assertEquals(courier, delivery["shipping_name"].asString)
        assertEquals("SF20240601", delivery["invoice_no"].asString)
    }

    @Test
    fun trackAndEditAShipment() {
        val detail = openOrder(backOffice(), 3, "6004")
        click(detail, R.id.ll_logistics_waybill)
        // open() keeps the ActivityController so that backTo can bring the tracking screen to the
        // front again after the edit screen closes.
        val trackingScreen = open(detail, OrderLogisticsInfoActivity::class.java)
        val tracking = trackingScreen.get()
        val list = tracking.findViewById<RecyclerView>(R.id.list_logistics)
        waitUntil("the shipments") { tracking.mAdapter!!.data.isNotEmpty() }
        val shipment: LogisticBean.Data = tracking.mAdapter!!.data[0]
        assertEquals("SF1234567890", shipment.invoiceNo)
        // The check uses contains rather than equals, so it accepts extra text around the number
        // in that view.
        assertTrue(row(list, 0).findViewById<android.widget.TextView>(R.id.tv_transport_no).text.contains("SF1234567890"))

        // edit the tracking number once
        tapInRow(list, 0, R.id.tv_motify_logistics)
        // The edit button opens the same shipping screen, here titled for editing, so
        // chooseCourier works on it unchanged.
        val edit = next(tracking, WaitForShopActivity::class.java)
        assertEquals("修改物流", text(edit, R.id.titleBar_titleId))
        val courier = chooseCourier(edit, 1)
        type(edit, R.id.edt_express_no, "YT998877")
        click(edit, R.id.tv_order_submit)
        // The change is sent only after the confirm dialog with this exact text is accepted.
        confirm("仅有一次修改机会，是否确认修改？")
        waitUntil("the shipment to change") { edit.isFinishing }
        assertEquals("修改成功", lastToast())
        val delivery = order("6004")["deliveries"].asJsonArray[0].asJsonObject
        assertEquals(courier, delivery["shipping_name"].asString)
        assertEquals("YT998877", delivery["invoice_no"].asString)

        // back on the shipments, the new number shows, and a second change is refused
        backTo(trackingScreen)
        // After backTo pauses and resumes the tracking screen, the check waits until the adapter's
        // first shipment carries the new number.
        waitUntil("the changed shipment") { tracking.mAdapter!!.data.firstOrNull()?.invoiceNo == "YT998877" }
        tapInRow(list, 0, R.id.tv_motify_logistics)
        // A second tap on the edit button is refused with a toast and opens no edit screen,
        // because this shipment was already changed once.
        assertEquals("发货后48小时后或已修改过物流信息则无法再修改物流信息", lastToast())
    }
}
