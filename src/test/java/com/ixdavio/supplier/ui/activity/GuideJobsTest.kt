package com.ixdavio.supplier.ui.activity

import android.content.Context
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The guide pages, an orphan (only the dead WelcomeActivity.onLoginResult starts them): opened by intent, skipping them opens the back office. */
class GuideJobsTest : AppTest() {

    @Test
    fun skippingTheGuideOpensTheBackOfficeAndIsRemembered() {
        storedLogin("13800138001")
        startApp()
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        click(guide, R.id.view)
        next(guide, SupplierMainActivity::class.java)
        assertTrue(guide.isFinishing)
        assertTrue(BaseApplication.context.getSharedPreferences("default", Context.MODE_PRIVATE).getBoolean("isguide", false))
    }
}
