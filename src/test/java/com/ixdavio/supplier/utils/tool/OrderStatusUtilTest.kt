/*
 * Checks the text that OrderStatusUtil's three-code getOrderStatus returns for several code
 * triples. An override records each status it reports through the two-argument callback, so the
 * tests can also check which status it chose.
 */
package com.ixdavio.supplier.utils.tool

import com.ixdavio.supplier.constans.ConstansTypeValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order-status rule that the order detail screens apply to an order's three status codes. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusUtilTest {
    private val seen = ArrayList<Pair<ConstansTypeValue.ORDER_STATUS, String>>()
    /**
     * Records every callback in order, so seen[0] is the first call's status and seen.last() the
     * latest.
     */
    private val util = object : OrderStatusUtil() {
        override fun getOrderStatus(status: ConstansTypeValue.ORDER_STATUS, orderDesc: String) {
            seen.add(status to orderDesc)
        }
    }

    @Test
    fun paidOrdersFollowTheShippingStatus() {
        assertEquals("待发货", util.getOrderStatus("1", "0", "2"))
        assertEquals("订单部分发货", util.getOrderStatus("5", "4", "2"))
        assertEquals("交易成功", util.getOrderStatus("6", "2", "2"))
        assertEquals(ConstansTypeValue.ORDER_STATUS.ORDER_NO_DELIVER, seen[0].first)
    }

    @Test
    fun unpaidOrReturnedOrdersAndUnknownCodes() {
        assertEquals("订单异常", util.getOrderStatus("1", "0", "0"))
        assertEquals("订单已取消", util.getOrderStatus("4", "0", "0"))
        assertEquals("已退货", util.getOrderStatus("4", "0", "2"))
        assertEquals("订单未付款", util.getOrderStatus("0", "0", "0"))
        assertEquals(ConstansTypeValue.ORDER_STATUS.ORDER_NO_PAY to "未付款", seen.last())
        // "01" is not read as 1: with the same other codes, "1" gives 待发货, so the codes are
        // matched as strings.
        assertEquals("订单异常", util.getOrderStatus("01", "0", "2"))
    }
}
