/*
 * Drives the consumer app through the cart, checkout and payment screens, and checks each step
 * against both the views and the rows of the test server's store. openCart, goodsRows,
 * confirmScreen and submitAndPay are the shared steps. A test opens the cart or a goods detail,
 * reaches the order screen once its preview has loaded, then submits through the pay popup.
 * Results from chooser screens are handed back by hand with receiveResult. A created order is
 * looked up through unpaidOrdersOfTheUser by the order id that the screen's payUtils holds.
 */
package com.ixdavio.supplier.ui.main

import android.content.pm.PackageInfo
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.main.activity.CommitOrderNewActivity
import com.ixdavio.supplier.ui.main.activity.CouponChooseActivity
import com.ixdavio.supplier.ui.main.activity.GoodSearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.PaySuccessActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.ui.mine.activity.MyOrdersActivity
import com.ixdavio.supplier.ui.mine.activity.RealNameListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The cart, confirming and submitting an order, and paying it. */
class CartOrderJobsTest : ConsumerAppTest() {
    /**
     * Waits for the home feed before tapping the cart button. The cart is returned only once its
     * adapter holds at least one shop, so callers can index data[0] right away.
     */
    private fun openCart(main: MainActivity): ShoppingCartThreeActivity {
        homeFeed(main)
        click(main, R.id.tv_shop_car)
        val cart = next(main, ShoppingCartThreeActivity::class.java)
        waitUntil("the cart") { cart.adapter!!.data.isNotEmpty() }
        return cart
    }

    /** The goods rows of the cart's first shop. */
    private fun goodsRows(cart: ShoppingCartThreeActivity): RecyclerView =
        itemView(cart.findViewById(R.id.shoppingCart_expandLvId), 0).findViewById(R.id.recyclerview)

    /**
     * Orders of the logged-in user whose pay and order statuses are both "0". Callers pick one
     * with single, which fails the test if the new order is missing or matched twice.
     */
    private fun unpaidOrdersOfTheUser() = server.store().rows("orders")
        .filter { it["user_id"].asString == userId && it["pay_status"].asString == "0" && it["order_status"].asString == "0" }

    /** The order screen once its preview has loaded. */
    private fun confirmScreen(from: android.app.Activity): CommitOrderNewActivity {
        // The order screen's bean stays null until the preview reply arrives, so its totals and
        // addresses are read only after that.
        val order = next(from, CommitOrderNewActivity::class.java)
        waitUntil("the order preview") { order.bean != null }
        return order
    }

    /** Submits the order with the pay method tapped in the pay popup. */
    private fun submitAndPay(order: CommitOrderNewActivity, payMethod: Int) {
        click(order, R.id.commitOrder_commitTv)
        // The pay method buttons sit in the application's most recent popup window, so this must
        // run right after the commit click opens it.
        val pay = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        tap(pay.findViewById(payMethod))
        tap(pay.findViewById<Button>(R.id.btn_pay))
    }

    @Test
    fun cartChangesAQuantityDeletesAGoodsItemAndChecksOut() {
        // Row 0 is the tea (rec 1402) and row 1 is the T-shirt (rec 1401); the steps below depend
        // on this order.
        val cart = openCart(consumerMain())
        assertEquals(listOf("西湖龙井 250g", "纯棉圆领T恤"), cart.adapter!!.data[0].goods_list.map { it.goods_name })
        tap(itemView(goodsRows(cart), 1).findViewById(R.id.tv_no_add))
        // One tap on the T-shirt's plus must raise its server cart row to 3.
        waitUntil("the new quantity") { server.store().find("cart", "rec_id", "1401")!!["goods_number"].asString == "3" }

        // The title bar's right text switches the cart into edit mode, where row checkboxes select
        // goods for deletion. The delete only happens once the dialog's positive button is
        // pressed.
        click(cart, R.id.titleBar_right02TvId)
        tap(itemView(goodsRows(cart), 0).findViewById(R.id.item_shopcart_child_checkBox_other))
        click(cart, R.id.titleBar_right02TvRelativeId)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positiveBtnId).performClick()
        waitUntil("the tea to leave the cart") { cart.adapter!!.data[0].goods_list.size == 1 }
        // The deletion must reach the server and not just the list: rec 1402 no longer exists in
        // the store.
        assertNull(server.store().find("cart", "rec_id", "1402"))

        // Toggling edit mode again returns to checkout. Checking the one remaining row makes the
        // button read 结算(1), which counts one selected item.
        click(cart, R.id.titleBar_right02TvId)
        tap(itemView(goodsRows(cart), 0).findViewById(R.id.item_shopcart_child_checkBox_other))
        assertEquals("结算(1)", text(cart, R.id.shoppingCart_gopayId))
        click(cart, R.id.shoppingCart_gopayId)
        // The checkout receives the selected cart rows as the rec_id extra; with only the T-shirt
        // checked, that extra is just 1401.
        assertEquals("1401", next(cart, CommitOrderNewActivity::class.java).intent.getStringExtra("rec_id"))
    }

    @Test
    fun twoQuickQuantityChangesEachShowOnTheirOwnRow() {
        val cart = openCart(consumerMain())
        // the T-shirt's plus, then the tea's, before the first reply has come back
        itemView(goodsRows(cart), 1).findViewById<View>(R.id.tv_no_add).performClick()
        // performClick is used here without tap, so the main looper is not idled and both requests
        // are in flight together. Each reply must then update its own row: the tea goes from 1 to
        // 2 and the T-shirt from 2 to 3.
        itemView(goodsRows(cart), 0).findViewById<View>(R.id.tv_no_add).performClick()
        waitUntil("both new quantities") {
            cart.adapter!!.data[0].goods_list.map { it.goods_number } == listOf("2", "3")
        }
        // The bound row views and the server rows must both agree with the adapter data, row by
        // row.
        assertEquals(listOf("2", "3"), (0..1).map { text(itemView(goodsRows(cart), it), R.id.tv_no) })
        assertEquals(listOf("2", "3"), listOf("1402", "1401").map { server.store().find("cart", "rec_id", it)!!["goods_number"].asString })
    }

    @Test
    fun confirmTheCartWithAClaimedCouponAndSubmitAnOrderThatWeChatCannotPay() {
        // Claims coupon type 9801 from the T-shirt's detail first, so that the checkout can offer
        // it later.
        val detail = openPick(consumerMain(), "纯棉圆领T恤")
        tap(detail.headBodyView.findViewById(R.id.layout_coupon))
        tap(itemView(detail.popuService.view.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_ishave))
        waitUntil("the coupon") { server.store().rows("coupons_user").any { it["uid"].asString == userId && it["type_id"].asString == "9801" } }
        detail.popuService.dismiss()
        click(detail, R.id.relayout_buy_car)
        val cart = next(detail, ShoppingCartThreeActivity::class.java)
        waitUntil("the cart") { cart.adapter!!.data.isNotEmpty() }
        // The first shop's group checkbox selects every goods item of that shop, which is why the
        // order later holds both 3001 and 3003.
        tap(itemView(cart.findViewById(R.id.shoppingCart_expandLvId), 0).findViewById<CheckBox>(R.id.item_shopcart_group_checkBox))
        click(cart, R.id.shoppingCart_gopayId)
        val order = confirmScreen(cart)
        assertEquals("收货人：林晓", text(order, R.id.tvUserName))
        assertEquals("浙江杭州市西湖区文三路 90 号东部软件园 3 幢", text(order, R.id.tvAdress))
        // The payable total before any coupon is 286.00.
        assertTrue(text(order, R.id.commitOrder_payPriceTv).contains("286.00"))

        tap(itemView(order.findViewById(R.id.recyclerview), 0).findViewById(R.id.view_order_coupon))
        val choose = next(order, CouponChooseActivity::class.java)
        tap(itemView(choose.findViewById(R.id.couponChoose_recyclerviewId), 0))
        // The chooser's result is delivered to the order screen by hand, using the chooser's own
        // intent, result code and result intent.
        shadowOf(order).receiveResult(choose.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        // Choosing the coupon lowers the total from 286.00 to 276.00. That 10.00 discount is what
        // the created order must record as its bonus below.
        waitUntil("the discounted amount") { text(order, R.id.commitOrder_payPriceTv).contains("276.00") }

        submitAndPay(order, R.id.layout_wechat)
        // The test waits for the WeChat-not-installed toast and only then looks for the order, so
        // the order rows are checked even though nothing was paid.
        waitUntil("the order and the WeChat check") { lastToast() == "未安装微信" }
        val created = unpaidOrdersOfTheUser().single { it["order_id"].asString == order.payUtils.order_id }
        assertEquals(listOf("3001", "3003"), created["goods"].asJsonArray.map { it.asJsonObject["goods_id"].asString }.sorted())
        assertEquals("10.00", created["bonus"].asString)
        // The claimed coupon row now points at the new order, and all of the user's cart rows are
        // gone.
        assertEquals(order.payUtils.order_id, server.store().rows("coupons_user").single { it["type_id"].asString == "9801" && it["uid"].asString == userId }["order_id"].asString)
        assertTrue(server.store().rows("cart").none { it["user_id"].asString == userId })
    }

    @Test
    fun goodsThroughCustomsAskForTheBuyersIdAndTheOrderKeepsIt() {
        // Searches for a goods item that goes through customs. The first result sits after the
        // adapter's header rows, hence the headerLayoutCount offset.
        val main = consumerMain()
        homeFeed(main)
        click(main, R.id.layout_serch)
        val search = next(main, GoodSearchActivity::class.java)
        search.findViewById<EditText>(R.id.goodSearch_editText).setText("抹茶")
        click(search, R.id.iv_serch_shop)
        waitUntil("the results") { search.listAdpter.data.isNotEmpty() }
        tap(itemView(search.findViewById(R.id.goodSearch_resultRecyclerview), search.listAdpter.headerLayoutCount))
        val detail = next(search, GoodsDetailInfoActivity::class.java)
        waitUntil("the goods detail") { detail.bean != null }
        click(detail, R.id.tv_vip_buy)
        // Buy now: the detail's buy button opens the spec popup, and its live-buy button goes
        // straight to the order screen without passing through the cart.
        tap(detail.goodsHelper.window!!.contentView.findViewById(R.id.tv_live_buy))
        val order = confirmScreen(detail)
        // For these goods the order screen shows the row for adding the buyer's ID.
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.layout_add_id_car).visibility)
        // not without an ID
        submitAndPay(order, R.id.layout_wechat)
        // Submitting without an ID is refused with a toast asking for real-name information.
        waitUntil("the refusal") { lastToast() == "请添加实名认证信息" }

        click(order, R.id.layout_add_id_car)
        val ids = next(order, RealNameListActivity::class.java)
        waitUntil("the buyer's IDs") { ids.adapter!!.data.size == 2 }
        // Picks the second of the user's two IDs, and its result is delivered by hand as with the
        // coupon chooser. The order then shows that ID's name and stores real_name_id 7202.
        tap(itemView(ids.findViewById(R.id.recyclerview), 1))
        shadowOf(order).receiveResult(ids.intent, shadowOf(ids).resultCode, shadowOf(ids).resultIntent)
        waitUntil("the chosen ID") { text(order, R.id.tv_useranme) == "林海" }
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.layout_realname).visibility)

        submitAndPay(order, R.id.layout_wechat)
        waitUntil("the order and the WeChat check") { lastToast() == "未安装微信" }
        assertEquals("7202", unpaidOrdersOfTheUser().single { it["order_id"].asString == order.payUtils.order_id }["real_name_id"].asString)
    }

    @Test
    fun buyNowAndPayWithAlipayLeavesTheOrderUnpaid() {
        // Registers a package under Alipay's package name with the shadow package manager, so that
        // the app finds Alipay installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val detail = openPick(consumerMain(), "坚果礼盒")
        click(detail, R.id.tv_vip_buy)
        tap(detail.goodsHelper.window!!.contentView.findViewById(R.id.tv_live_buy))
        val order = confirmScreen(detail)
        assertEquals(listOf("坚果礼盒"), order.myOrderAdapter.data.flatMap { it.goodlist }.map { it.goods_name })

        submitAndPay(order, R.id.layout_alipay)
        // Paying with Alipay ends on the user's orders screen. The store still holds the order as
        // unpaid, and its first goods item is 3004.
        next(order, MyOrdersActivity::class.java)
        val created = unpaidOrdersOfTheUser().single { it["order_id"].asString == order.payUtils.order_id }
        assertEquals("3004", created["goods"].asJsonArray[0].asJsonObject["goods_id"].asString)
    }

    @Test
    fun buyNowAndPayInFullFromTheBalance() {
        val detail = openPick(consumerMain(), "坚果礼盒")
        click(detail, R.id.tv_vip_buy)
        tap(detail.goodsHelper.window!!.contentView.findViewById(R.id.tv_live_buy))
        val order = confirmScreen(detail)
        // With the balance switch on, the payable amount must drop to ¥0.00. The commit is then
        // clicked directly, without the pay popup, and leads to the pay-success screen.
        order.findViewById<Switch>(R.id.switch_price).isChecked = true
        waitUntil("the balance to cover it") { text(order, R.id.commitOrder_payPriceTv) == "¥0.00" }
        click(order, R.id.commitOrder_commitTv)
        next(order, PaySuccessActivity::class.java)
        // The order is stored with pay_status 2, and the user's account balance ends at 0.00.
        assertEquals("2", server.store().find("orders", "order_id", order.payUtils.order_id)!!["pay_status"].asString)
        assertEquals("0.00", server.store().find("accounts", "uid", userId)!!["user_money"].asString)
    }
}
