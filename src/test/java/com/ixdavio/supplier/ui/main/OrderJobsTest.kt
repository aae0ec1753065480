/*
 * Drives the consumer's My Orders screens against the test server: a test opens the list from the
 * Mine tab, shows a status tab, acts on a row or on its detail screen, and then checks both the
 * screen and the row the request left in the server store. The private helpers are called in that
 * order. myOrders gives the MyOrdersActivity, tab waits until the chosen tab's fragment holds
 * data, and detail opens the first row's OrderDetailSecondActivity. Stored orders are looked up by
 * order_id, and each order_id is the last four digits of the order's sn. The pay screen, parcel
 * tracking, address change and the after-sale web pages are all reached through these same
 * helpers.
 */
package com.ixdavio.supplier.ui.main

import android.content.pm.PackageInfo
import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.ui.main.activity.PayOrderActivity
import com.ixdavio.supplier.ui.mine.activity.AddressManagerActivity
import com.ixdavio.supplier.ui.mine.activity.CustomerServiceActivity
import com.ixdavio.supplier.ui.mine.activity.LogisticsActivity
import com.ixdavio.supplier.ui.mine.activity.MyOrdersActivity
import com.ixdavio.supplier.ui.mine.activity.OrderDetailSecondActivity
import com.ixdavio.supplier.ui.mine.comeBack
import com.ixdavio.supplier.ui.mine.consumerMain
import com.ixdavio.supplier.ui.mine.fragment.OrderSecondFragment
import com.ixdavio.supplier.ui.storeshop.activity.OAActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** My orders from the Mine tab: the lists by status, their actions, and an order's detail. */
class OrderJobsTest : ConsumerAppTest() {
    /** My orders from an entry of the Mine tab: all of them, or those of a status. */
    private fun myOrders(entry: Int = R.id.shop_myOrderId, main: MainActivity = consumerMain()): MyOrdersActivity {
        // The entry views exist only once the Mine page is built, so the wait below holds back the
        // click on entry until the My orders entry is in the view tree.
        click(main, R.id.relayout_mine)
        waitUntil("the mine tab") { main.findViewById<View>(R.id.shop_myOrderId) != null }
        click(main, entry)
        return next(main, MyOrdersActivity::class.java)
    }

    /** Shows a status tab and returns its list once loaded. */
    private fun tab(orders: MyOrdersActivity, index: Int): OrderSecondFragment {
        // The page index and the fragment's flag differ by one: page 0 (all orders) is flag 1, and
        // page 3 is flag 4.
        orders.findViewById<ViewPager>(R.id.myorders_viewpagerId).currentItem = index
        var list: OrderSecondFragment? = null
        // The check stores the matching fragment in list, so the fragment found by the passing
        // check is the one returned. A fragment with no adapter yet, or with an empty list, does
        // not match, so a tab without orders keeps the wait going.
        waitUntil("the orders of tab $index") {
            list = orders.supportFragmentManager.fragments.filterIsInstance<OrderSecondFragment>()
                .firstOrNull { it.flag == index + 1 && it.adapter != null && it.adapter!!.data.isNotEmpty() }
            list != null
        }
        return list!!
    }

    /** The order detail of a tab's first row, opened by its 查看详情. */
    private fun detail(orders: MyOrdersActivity, list: OrderSecondFragment): OrderDetailSecondActivity {
        // The left button of row 0 opens the detail, so a test always examines the first order of
        // the tab.
        tap(itemView(list.recyclerView!!, 0).findViewById(R.id.itemOrder_leftBtnId))
        val detail = next(orders, OrderDetailSecondActivity::class.java)
        // oderbean is set once the detail request has answered, so the fields read after this show
        // the server's order.
        waitUntil("the order detail") { detail.oderbean != null }
        return detail
    }

    /**
     * Order numbers in the adapter's own order, which is what the equality checks compare against.
     */
    private fun shown(list: OrderSecondFragment) = list.adapter!!.data.map { it.order_sn }

    /**
     * The !! makes a wrong id fail at once instead of returning null.
     */
    private fun order(id: String) = server.store().find("orders", "order_id", id)!!

    /** A row's status and the words of its centre and right buttons ("" for a hidden one). */
    private fun statusAndButtons(row: View) = listOf(R.id.item_order_flagTv, R.id.itemOrder_centerBtnId, R.id.itemOrder_rightBtnId)
        .map { row.findViewById<TextView>(it) }.map { if (it.visibility == View.VISIBLE) it.text.toString().trim() else "" }

    @Test
    fun myOrdersByStatusWithCancelDeleteAndConfirmReceipt() {
        // from the Mine tab's 待付款: the list of all orders loads only when its tab is shown
        val orders = myOrders(R.id.shop_waitPayId)
        val toPay = tab(orders, 1)
        // The unpaid tab holds just sn 20240601006001, which is order 6001 in the store.
        assertEquals(listOf("20240601006001"), shown(toPay))
        val unpaid = itemView(toPay.recyclerView!!, 0)
        assertEquals(listOf("未付款", "取消订单", "去付款"), statusAndButtons(unpaid))
        tap(unpaid.findViewById(R.id.itemOrder_centerBtnId))
        waitUntil("the cancel") { lastToast() == "取消成功" }
        // Cancelling is checked on the server row, where order_status becomes "2".
        assertEquals("2", order("6001")["order_status"].asString)

        val toReceive = tab(orders, 3)
        assertEquals(listOf("20240601006005"), shown(toReceive))
        val shipped = itemView(toReceive.recyclerView!!, 0)
        assertEquals(listOf("发货中", "确认收货", "查看物流"), statusAndButtons(shipped))
        tap(shipped.findViewById(R.id.itemOrder_centerBtnId))
        waitUntil("the receipt") { lastToast() == "确认收货成功" }
        // Confirming receipt sets shipping_status to "2", and the order then also appears on tab
        // 4.
        assertEquals("2", order("6005")["shipping_status"].asString)
        // Tab 4 is sorted before comparing, so only its membership is checked and not its row
        // order.
        assertEquals(listOf("20240601006005", "20240601006006", "20240601006008"), shown(tab(orders, 4)).sorted())

        // all orders: the cancelled one offers only its deletion
        val all = tab(orders, 0)
        // Order 6001, cancelled above, is still listed, and it comes first.
        assertEquals(listOf("20240601006001", "20240601006002", "20240601006005", "20240601006008", "20240601006006"), shown(all))
        // Only the first four rows are compared. Rows 2 and 3 both show the same status and
        // buttons.
        assertEquals(listOf(listOf("已取消", "删除订单", ""), listOf("待发货", "", ""), listOf("交易成功", "确认收货", "查看物流"),
            listOf("交易成功", "确认收货", "查看物流")), (0..3).map { statusAndButtons(itemView(all.recyclerView!!, it)) })
        // a first goods under after-sale says so: 6002's and 6005's in review, 6006's refunded
        assertEquals(listOf("", "退款中", "退款中", "", "已退款"), (0..4).map {
            // Each order row holds its own goods list, and only row 0 of that inner list is read.
            text(itemView(itemView(all.recyclerView!!, it).findViewById(R.id.item_order_recyclerviewId), 0), R.id.tv_back_status)
        })
        // Row 0 is the cancelled order, whose centre button is now the delete button. The store
        // row stays in place, because order("6001") still finds it, and only gets user_deleted set
        // to true.
        tap(itemView(all.recyclerView!!, 0).findViewById(R.id.itemOrder_centerBtnId))
        waitUntil("the deletion") { lastToast() == "删除成功" }
        assertEquals(true, order("6001")["user_deleted"].asBoolean)
    }

    @Test
    fun orderDetailShowsTheOrderContactsTheShopAndCancels() {
        val orders = myOrders()
        val detail = detail(orders, tab(orders, 1))
        assertEquals("20240601006001", text(detail, R.id.orderDetail_orderNumTv))
        assertEquals("¥129.00", text(detail, R.id.orderDetail_actuallyMoneyTv))
        // Each adapter row is cast to OrderDetailBean.Goods to read goods_name.
        assertEquals(listOf("碎花连衣裙"), detail.adapter!!.data.map { (it as com.ixdavio.supplier.model.OrderDetailBean.Goods).goods_name })

        click(detail, R.id.tv_contact_sup)
        // The chat screen is not run. The intent it would start is taken from the detail's shadow,
        // and its ChatInfo extra carries the peer id.
        val chat = shadowOf(detail).nextStartedActivity
        assertEquals(TxChatUIActivity::class.java.name, chat.component!!.className)
        assertEquals("u10001", (chat.getSerializableExtra("tx_chat_info") as ChatInfo).id)

        click(detail, R.id.itemOrder_centerBtnId)
        // The cancel button first asks for confirmation in a dialog. Its positive button sends the
        // request, whose effect is then awaited on the server row.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positiveBtnId).performClick()
        waitUntil("the cancel") { order("6001")["order_status"].asString == "2" }
    }

    private fun payTheUnpaidOrderWithAlipayInstalled(): PayOrderActivity {
        // Registers a package under the Alipay app's name with Robolectric's package manager, so a
        // lookup of that package succeeds during the payment.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val orders = myOrders()
        // The unpaid row's right button is 去付款, and it opens the pay screen for order 6001.
        tap(itemView(tab(orders, 1).recyclerView!!, 0).findViewById(R.id.itemOrder_rightBtnId))
        val pay = next(orders, PayOrderActivity::class.java)
        // ¥129.00 is the same amount the detail screen shows for this order.
        waitUntil("the order to pay") { text(pay, R.id.payOrder_payMoneyTv) == "¥129.00" }
        return pay
    }

    @Test
    fun anUnpaidOrderIsPaidLaterWithAlipayAndStaysUnpaid() {
        val pay = payTheUnpaidOrderWithAlipayInstalled()
        assertEquals("20240601006001", text(pay, R.id.payOrder_orderSnTv))
        click(pay, R.id.payOrder_payTv)
        // The request for the order string records pay_name on the server. pay_status stays "0"
        // because no payment completes.
        waitUntil("the Alipay order string") { order("6001")["pay_name"].asString == "支付宝" }
        assertEquals("0", order("6001")["pay_status"].asString)
    }

    @Test
    fun tappingWeChatWhileTheAlipayOrderStringLoadsStillHandsItToAlipay() {
        val pay = payTheUnpaidOrderWithAlipayInstalled()
        // An anonymous object with one @Subscribe method. EventBus finds that method on the
        // registered object and appends to seen each UserEnum that is posted while the object
        // stays registered.
        val payEvents = object {
            val seen = ArrayList<UserEnum>()
            @Subscribe fun on(event: UserEnum) { seen.add(event) }
        }
        EventBus.getDefault().register(payEvents)
        pay.findViewById<View>(R.id.payOrder_payTv).performClick()
        // The WeChat row is tapped right after the pay button, while the first request is still
        // pending.
        pay.findViewById<View>(R.id.layout_wechat).performClick()
        // Alipay's stand-in answers that the user closed its cashier
        waitUntil("Alipay's answer") { UserEnum.ORDERPAYOVER in payEvents.seen }
        // The default bus outlives the test, so unregistering stops this object from receiving
        // later posts.
        EventBus.getDefault().unregister(payEvents)
    }

    @Test
    fun aShippedOrderTracksItsParcel() {
        val orders = myOrders()
        val detail = detail(orders, tab(orders, 3))
        click(detail, R.id.orderDetail_logisticeLinear)
        val track = next(detail, LogisticsActivity::class.java)
        waitUntil("the parcel") { track.adapter!!.data.isNotEmpty() }
        // Each row is built by joining shipping_name and invoice_no with one space.
        assertEquals(listOf("中通快递 ZT7788990011"), track.adapter!!.data.map { it.shipping_name + " " + it.invoice_no })
    }

    @Test
    fun anUnshippedOrderShipsToAnotherAddress() {
        val orders = myOrders()
        val detail = detail(orders, tab(orders, 1))
        click(detail, R.id.orderDetail_updateAddressBtn)
        val addresses = next(detail, AddressManagerActivity::class.java)
        waitUntil("the addresses") { addresses.adressAdapter!!.data.size == 2 }
        // The address with id 7102 is found by its id rather than by a fixed position in the list.
        val other = addresses.adressAdapter!!.data.indexOfFirst { it.address_id == "7102" }
        tap(itemView(addresses.findViewById(R.id.addressManager_recyclerviewId), other))
        // Picking a row finishes the address screen, which is taken as the sign that its result is
        // set.
        waitUntil("the address changed") { addresses.isFinishing }
        // Robolectric does not deliver results between activities by itself, so the address
        // screen's result code and intent are passed to the detail screen here.
        shadowOf(detail).receiveResult(addresses.intent, shadowOf(addresses).resultCode, shadowOf(addresses).resultIntent)
        waitUntil("the order's new address") { text(detail, R.id.orderDetail_addressTv).endsWith("世纪大道 100 号 18 楼") }
        assertEquals("世纪大道 100 号 18 楼", order("6001")["address"].asString)
    }

    @Test
    fun aGoodsItemUnderAfterSaleOpensItsRequestsPage() {
        val orders = myOrders()
        val detail = detail(orders, tab(orders, 3))
        val goods = itemView(detail.findViewById(R.id.orderDetail_recyclerViewId), 0).findViewById<TextView>(R.id.tv_back_status)
        // The label is padded with two spaces on each side, and the comparison includes them.
        assertEquals("  退款中  ", goods.text.toString())
        tap(goods)
        val page = next(detail, OAActivity::class.java)
        // The web view is not rendered here. Its last loaded URL is read from the shadow, and
        // request 1601 is named in the query.
        val url = shadowOf(page.findViewById<WebView>(R.id.wxWebview)).lastLoadedUrl
        assertEquals(server.baseUrl() + "wap/after_sale.php?back_id=1601", url)
        // The test server serves that page, so a plain GET fetches its HTML.
        val html = URL(url).readText()
        // The request number shown is order 6005's sn with TH in front of it.
        assertTrue(html.contains("TH20240601006005") && html.contains("审核中"))
    }

    /** The goods row's after-sale button of an order's detail. */
    private fun backButton(detail: OrderDetailSecondActivity, position: Int) =
        itemView(detail.findViewById(R.id.orderDetail_recyclerViewId), position).findViewById<TextView>(R.id.tv_back_status)

    /** Sends the 申请售后 page's form as the page would (the web view here renders nothing); the page it answers with. */
    private fun askOnPage(url: String, reason: String, note: String): String {
        // A GET first, to collect the form's fields.
        val page = URL(url).readText()
        // Takes each attribute pair written in the order name then value, for example name="a"
        // value="1" gives a → 1. The reason is the value of the option whose text equals reason,
        // and the note goes in back_postscript. Map + adds these two last, so they replace any
        // field of the same name. If no option matches, the !! fails.
        val fields = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(page).associate { it.groupValues[1] to it.groupValues[2] } +
            mapOf("back_reason" to Regex("<option value=\"(\\w+)\">$reason<").find(page)!!.groupValues[1], "back_postscript" to note)
        // With doOutput set, HttpURLConnection sends a POST to the same URL. The body is key=value
        // pairs joined by &, with the values URL-encoded as UTF-8 and the keys left as they are.
        val post = URL(url).openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.use { out -> out.write(fields.map { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }.joinToString("&").toByteArray()) }
        // Reading the response sends the request and returns the page the server answered with.
        return post.inputStream.reader().readText()
    }

    @Test
    fun eachGoodsOfAReceivedOrderIsAskedForAfterSaleOnItsPage() {
        val main = consumerMain()
        val orders = myOrders(main = main)
        // The first row of tab 4 is order 6008, and its two goods are each asked for in turn.
        val detail = detail(orders, tab(orders, 4))
        assertEquals("20240601006008", text(detail, R.id.orderDetail_orderNumTv))
        for ((position, goods) in listOf("西湖龙井 250g", "坚果礼盒").withIndex()) {
            assertEquals("申请售后", backButton(detail, position).text.toString())
            tap(backButton(detail, position))
            // Each goods row opens its own OAActivity, whose loaded URL is the form for that
            // goods.
            val url = shadowOf(next(detail, OAActivity::class.java).findViewById<WebView>(R.id.wxWebview)).lastLoadedUrl
            val request = askOnPage(url, "质量问题", "礼盒到货时外包装压坏了")
            assertTrue(request.contains("状态：审核中") && request.contains("原因：质量问题") && request.contains(goods))
            // Resumes the detail screen so the next goods row's button is tapped on a screen that
            // is showing.
            comeBack(detail)
        }
        comeBack(orders)
        // Resuming the list and opening the detail again loads it anew, so both goods now show the
        // padded in-review label.
        val again = detail(orders, tab(orders, 4))
        assertEquals(listOf("  退款中  ", "  退款中  "), (0..1).map { backButton(again, it).text.toString() })
        // the after-sale list's newest row opens one of these requests
        comeBack(main)
        click(main, R.id.shop_sale)
        val sales = next(main, CustomerServiceActivity::class.java)
        // The list is expected to hold five requests, including the two sent above. The safe calls
        // allow for a fragment or adapter that is not ready yet.
        waitUntil("the after-sale requests") { sales.allFragment?.orderAdapter?.data?.size == 5 }
        tap(itemView(sales.allFragment!!.recyclerView!!, 0))
        val url = shadowOf(next(sales, OAActivity::class.java).findViewById<WebView>(R.id.wxWebview)).lastLoadedUrl
        // The back_id is cut from the page URL and looked up in the backs table. Its order_id ties
        // the row to order 6008.
        assertEquals("6008", server.store().find("backs", "back_id", url.substringAfter("after_sale.php?back_id="))!!["order_id"].asString)
    }

    @Test
    fun aStoreKeepersOrderOffersAfterSale() {
        // Logs in with the store keeper's phone instead of the default consumer account.
        val orders = myOrders(main = consumerMain("13800138003"))
        val detail = detail(orders, tab(orders, 3))
        assertEquals("申请售后", backButton(detail, 0).text.toString())
        tap(backButton(detail, 0))
        val url = shadowOf(next(detail, OAActivity::class.java).findViewById<WebView>(R.id.wxWebview)).lastLoadedUrl
        // The form for this order's first goods shows the refundable amount.
        assertTrue(URL(url).readText().contains("可退金额：¥336.00"))
    }
}
