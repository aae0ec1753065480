package com.ixdavio.supplier.ui

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.ui.activity.WelcomeActivity
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A store keeper's main screen. Nothing in this app starts MainActivity for a logged-in account
 * (WelcomeActivity sends every stored login to the back office), so it is opened by intent, as
 * SettingsActivity and the login screens do, with the store keeper's login and identity stored and
 * read back at start the way UserInfoHelper.init does.
 */
fun StoreKeeperTest.storeKeeperMain(): MainActivity {
    storedLogin("13800138003")
    startApp()
    UserInfoHelper.instance().userType = "store"
    UserInfoHelper.instance().init()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * A test that opens the store keeper's main screen. UserInfoHelper and ConstansTypeValue outlive a
 * test, so afterwards the identity is the default one (a plain user's) again.
 */
abstract class StoreKeeperTest : AppTest() {
    @After
    fun forgetTheStoreKeeper() {
        UserInfoHelper.instance().userType = ConstansTypeValue.TYPE_VIP
        ConstansTypeValue.userType = ConstansTypeValue.TYPE_VIP
        ConstansTypeValue.storeKeeper = false
        ConstansTypeValue.storeAndPush = false
    }
}

/**
 * The start of the app, for a screen then opened by intent: WelcomeActivity marks the app as started
 * (BaseActivity sends any screen of an app that has not started back to WelcomeActivity).
 */
fun AppTest.startApp() {
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    // the screen it hands on to is not the one under test
    waitUntil("the start to hand on") { shadowOf(welcome).nextStartedActivity != null }
}

/** The row of a list at this adapter position, scrolled into view. */
fun row(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}
