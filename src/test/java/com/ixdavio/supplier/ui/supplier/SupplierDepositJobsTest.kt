/*
 * Covers back-office screens reached from the funds screen or only through their own starter.
 * These are the deposit withdrawal checks and the publicity switch, moving money from the shop
 * account to the user balance, and a buyer's orders from the shop. funds() is the shared path into
 * FundsManagementActivity. Checks compare the screens with rows read from the server's store, so
 * expected counts and balances follow the seeded data.
 */
package com.ixdavio.supplier.ui.supplier

import android.widget.TextView
import com.google.gson.JsonObject
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.supplier.activity.OrderFromShopActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity
import com.ixdavio.supplier.ui.supplier.activity.ToUserBalanceActivity
import com.ixdavio.supplier.ui.supplier.activity.WithdrawDespositActivity
import com.ixdavio.supplier.ui.supplier.fragment.BalanceOfAccountFragment
import com.ixdavio.supplier.ui.supplier.fragment.CashDepositFragment
import com.ixdavio.supplier.ui.supplier.fragment.OrderFromShopFragment
import com.ixdavio.supplier.ui.supplier.fragment.SupplierSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The screens that nothing in the back office opens on its own way (jobs.md §2.3) or that hang off
 * the funds screen: the deposit and closing the shop, moving money to the user balance, and the
 * orders that came from the shop.
 */
class SupplierDepositJobsTest : AppTest() {
    /**
     * Opens the tools tab, taps the money entry on SupplierSettingFragment and returns the
     * FundsManagementActivity that tap started. Each test starts from a new back office.
     */
    private fun funds(): FundsManagementActivity {
        val main = backOffice()
        click(main, R.id.rl_tools)
        tap(main.supportFragmentManager.fragments.filterIsInstance<SupplierSettingFragment>().single().view!!.findViewById(R.id.ll_set_money))
        return next(main, FundsManagementActivity::class.java)
    }

    /** An order not cancelled and not received yet. */
    private fun unfinished(order: JsonObject) = order["order_status"].asString !in listOf("2", "3", "4")
        && !(order["pay_status"].asString == "2" && order["shipping_status"].asString == "2")

    /**
     * Reads supplier 201's row again on every call, so checks made after an action see the
     * server's current values.
     */
    private fun supplier() = server.store().find("suppliers", "supplier_id", "201")

    @Test
    fun depositBackConditionsAndPublicity() {
        val funds = funds()
        tap(views(funds.window.decorView).filterIsInstance<TextView>().single { it.text.toString() == "保证金账户" })
        var deposit: CashDepositFragment? = null
        // singleOrNull lets the check run before the tab's fragment exists. The wait passes only
        // once that fragment shows a tv_money of ¥5000.00.
        waitUntil("the deposit") {
            deposit = funds.supportFragmentManager.fragments.filterIsInstance<CashDepositFragment>().singleOrNull()
            deposit?.view?.let { views(it).filterIsInstance<TextView>().any { text -> text.id == R.id.tv_money && text.text.toString() == "¥5000.00" } } ?: false
        }
        // Several views may carry this id. Only the one with a click listener is tapped, and
        // single fails unless exactly one such view exists.
        tap(views(deposit!!.view!!).single { it.id == R.id.withdraw_deposit && it.hasOnClickListeners() })
        confirm("提取保证金将无法使用商家的所有功能,确认提取？")
        val back = next(funds, WithdrawDespositActivity::class.java)

        // what stops the deposit coming back: goods on sale and orders to finish
        val onSale = server.store().rows("goods").count { it["supplier_id"].asString == "201" && it["is_on_sale"].asString == "1" }
        // The expected count is taken from supplier 201's goods marked on sale, so the text
        // follows the seeded goods.
        waitUntil("the checks") { text(back, R.id.tv_wait_down_goods) == "存在${onSale}件上架中商品" }
        // An order counts as unfinished when its order_status is not 2, 3 or 4 and it is not both
        // paid and shipped with status 2. For example, status 1 with pay 2 and shipping 1 counts,
        // but status 1 with pay 2 and shipping 2 does not.
        val unfinished = server.store().rows("orders").count { it["supplier_id"].asString == "201" && unfinished(it) }
        assertEquals("存在${unfinished}个待完成订单", text(back, R.id.tv_undone_orders))
        // With goods on sale and orders still open, the screen has to report that the conditions
        // are not met.
        waitUntil("the step") { text(back, R.id.tv_meet_conditions) == "当前账户不符合提取条件，处理完毕后方可申请" }

        // the publicity before closing the shop
        click(back, R.id.rl_con_back_switch)
        // The server row for supplier 201 must switch publicity_status to on; the switch on screen
        // is not enough.
        waitUntil("the publicity on") { supplier()["publicity_status"].asString == "on" }
        waitUntil("its toast") { lastToast() == "开启公示成功" }
    }

    @Test
    fun moveMoneyToTheUserBalance() {
        val funds = funds()
        val balance = funds.supportFragmentManager.fragments.filterIsInstance<BalanceOfAccountFragment>().single()
        // The balance fragment is the first page of the funds screen, so it is there without
        // tapping a tab.
        waitUntil("the balance") { balance.view!!.findViewById<TextView>(R.id.tv_money).text.toString() == "¥1280.50" }
        tap(balance.view!!.findViewById(R.id.tv_to_balance))
        val move = next(funds, ToUserBalanceActivity::class.java)
        // This label shows 1280.5 without the trailing zero, while tv_money shows two decimals.
        assertEquals("当前可转移¥1280.5元", text(move, R.id.tv_can_withdraw))
        // more than the balance is refused
        type(move, R.id.et_withdraw_count, "2000")
        click(move, R.id.tv_commit_application)
        waitUntil("the refusal") { lastToast() == "可转出余额不足" }

        type(move, R.id.et_withdraw_count, "80.5")
        click(move, R.id.tv_commit_application)
        // Success shows as the screen finishing. 1280.50 − 80.50 leaves 1200.00 on the server.
        waitUntil("the money moved") { move.isFinishing }
        assertEquals("已转入账户余额¥80.50", lastToast())
        assertEquals("1200.00", supplier()["supplier_money"].asString)
        // the balance screen reloads
        waitUntil("the new balance") { balance.view!!.findViewById<TextView>(R.id.tv_money).text.toString() == "¥1200.00" }
    }

    @Test
    fun ordersFromMyShop() {
        val main = backOffice()
        // nothing opens this screen: its own starter, for the buyer 10002
        OrderFromShopActivity.startTxChatUIActivity(main, "10002")
        val screen = Robolectric.buildActivity(OrderFromShopActivity::class.java, started(main, OrderFromShopActivity::class.java)).setup().get()
        assertEquals("在我店铺的订单", text(screen, R.id.titleBar_titleId))
        val list = screen.supportFragmentManager.fragments.filterIsInstance<OrderFromShopFragment>().single()
        // Expected order numbers are supplier 201's orders from user 10002, sorted descending as
        // strings. The list must show them in that order.
        val expected = server.store().rows("orders").filter { it["supplier_id"].asString == "201" && it["user_id"].asString == "10002" }
            .map { it["order_sn"].asString }.sortedDescending()
        // runCatching turns any exception while reading the adapter, such as data not set yet,
        // into "not ready" instead of a failure.
        waitUntil("the buyer's orders") { runCatching { list.adapter.data.map { it.order_sn } == expected }.getOrDefault(false) }
        // the status of each: received (two), shipped, paid and not shipped, unpaid
        assertEquals(listOf("已收货", "已收货", "已发货", "未发货", "未付款"), expected.indices.map {
            row(list.recyclerView, it).findViewById<TextView>(R.id.item_order_flagTv).text.toString()
        })

        tap(row(list.recyclerView, 0))
        val detail = started(screen, SupplierOrderInfoActivity::class.java)
        // The detail screen must receive the first row's order_id as an extra.
        assertEquals(list.adapter.data[0].order_id, detail.getStringExtra("order_id"))
    }
}
