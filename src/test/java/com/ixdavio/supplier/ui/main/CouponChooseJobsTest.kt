/*
 * Opens the coupon chooser directly with a hand-built shop part of an order, then checks what the
 * chooser hands back. chooser puts a list of coupon JSON objects, each built by coupon, into the
 * data extra and builds the activity through Robolectric. The test reads the result the screen
 * set, first after choosing a coupon and then after choosing none.
 */
package com.ixdavio.supplier.ui.main

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.main.activity.CouponChooseActivity
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Using a coupon at checkout: the checkout (CommitOrderNewActivity) opens the chooser with one shop's
 * part of the order and the coupons that fit it, as the checkout reply gave them.
 */
class CouponChooseJobsTest : AppTest() {

    private fun chooser(coupons: String): CouponChooseActivity {
        // The shop part names supplier 201, which the chooser must return as suppliers_id.
        val shopPart = """{"supplier_id":"201","goods_price_sum":188.0,"goodlist":[],"bonus":[$coupons]}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), CouponChooseActivity::class.java).putExtra("data", shopPart)
        return Robolectric.buildActivity(CouponChooseActivity::class.java, intent).setup().get()
    }

    private fun coupon(id: String, name: String, money: String) =
        """{"bonus_id":"$id","type_id":"98","type_name":"$name","type_money":"$money","bonus_use_con":"满99元可用","bonus_use_time":"","countdown":""}"""

    @Test
    fun choosingACouponOrNone() {
        storedLogin("13800138002")
        startApp()
        val screen = chooser(coupon("90101", "新客立减券", "10.00") + "," + coupon("90102", "满减券", "20.00"))
        val list = screen.findViewById<RecyclerView>(R.id.couponChoose_recyclerviewId)
        assertEquals(2, list.adapter!!.itemCount)
        // Clicking the second row returns that coupon's bonus_id, 90102, with RESULT_OK.
        row(list, 1).performClick()
        val chosen = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, chosen.resultCode)
        assertEquals("90102", chosen.resultIntent.getStringExtra("bonus_id"))
        assertEquals("201", chosen.resultIntent.getStringExtra("suppliers_id"))

        val none = chooser(coupon("90101", "新客立减券", "10.00"))
        // Choosing no coupon still returns RESULT_OK, but the result carries no bonus_id extra.
        click(none, R.id.couponChoose_noUseTv)
        assertEquals(Activity.RESULT_OK, shadowOf(none).resultCode)
        assertFalse(shadowOf(none).resultIntent.hasExtra("bonus_id"))
    }
}
