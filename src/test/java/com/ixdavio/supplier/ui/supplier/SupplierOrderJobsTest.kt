/*
 * Checks the back office's orders tab against the server store for supplier 201. The all-orders
 * tab must list as many orders as the store holds for that supplier. The ship tab must list
 * exactly the paid, unshipped, open orders. shownOrders selects a tab and reads the order_sn
 * values from whichever list fragment is visible once it has rows.
 */
package com.ixdavio.supplier.ui.supplier

import android.support.design.widget.TabLayout
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.ui.supplier.fragment.SupplierOrderFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** The supplier's orders, from the back office's orders tab. */
class SupplierOrderJobsTest : AppTest() {
    private fun backOffice(): SupplierMainActivity {
        storedLogin("13800138001")
        return launch(SupplierMainActivity::class.java)
    }

    /** The order list of the tab that shows, once it has loaded. */
    private fun shownOrders(main: SupplierMainActivity, tab: Int): List<String> {
        // The manager is taken as the first visible fragment that has child fragments. This is why
        // the orders tab must already be shown when this runs.
        val manager = main.supportFragmentManager.fragments.first { it.isVisible && it.childFragmentManager.fragments.isNotEmpty() }
        manager.view!!.findViewById<TabLayout>(R.id.myorders_tabLayoutId).getTabAt(tab)!!.select()
        var orders: List<String> = emptyList()
        waitUntil("the orders of tab $tab") {
            val list = manager.childFragmentManager.fragments.filterIsInstance<SupplierOrderFragment>()
                .firstOrNull { it.userVisibleHint && it.adapter != null && it.adapter!!.data.isNotEmpty() }
            orders = list?.adapter?.data?.map { it.order_sn } ?: emptyList()
            // An empty list keeps the wait going, so a tab that has no orders would never pass
            // this check.
            orders.isNotEmpty()
        }
        return orders
    }

    @Test
    fun ordersListByStatus() {
        val main = backOffice()
        click(main, R.id.rl_orders)
        val supplierOrders = server.store().rows("orders").filter { it["supplier_id"].asString == "201" }
        assertEquals(supplierOrders.size, shownOrders(main, 0).size)
        // 待发货: paid, not shipped
        val waiting = supplierOrders.filter { it["pay_status"].asString == "2" && it["shipping_status"].asString == "0" && it["order_status"].asString == "1" }
        // Both sides are sorted, so only which orders appear is compared, not the order in which
        // the list shows them.
        assertEquals(waiting.map { it["order_sn"].asString }.sorted(), shownOrders(main, 2).sorted())
    }
}
