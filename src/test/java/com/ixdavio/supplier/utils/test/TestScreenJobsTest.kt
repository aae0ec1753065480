package com.ixdavio.supplier.utils.test

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** X3, the dev-only test screen, which nothing starts: opened by intent, its list draws its rows. */
class TestScreenJobsTest : AppTest() {
    @Test
    fun theTestScreenDrawsItsRowsThreeToALine() {
        startApp()
        val screen = Robolectric.buildActivity(TestActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = (0 until 4).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals((1..4).map { "东方不败$it" }, rows.map { it.findViewById<TextView>(R.id.itemQuan_money).text.toString() })
        // the first three share a line, the fourth starts the next
        assertEquals(listOf(true, true, false), rows.drop(1).map { it.top == rows[0].top })
    }
}
