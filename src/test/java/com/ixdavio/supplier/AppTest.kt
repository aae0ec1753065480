package com.ixdavio.supplier

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.server.SupplierServer
import com.ixdavio.supplier.ui.activity.WelcomeActivity
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Modifier
import java.net.URI
import java.time.Duration

/**
 * The app under Robolectric against the server stand-in on the port of the base URL setting
 * (HttpMethods: -Dsupplier.server, 127.0.0.1:8360 by default), reached from the launcher the way a user reaches it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: SupplierServer
    private val opened = mutableListOf<Activity>()

    @Before
    fun startServer() {
        // each test is a new start of the app: no main screen of an earlier one is still open, and
        // the process-wide user state is read from this start's preferences, not an earlier one's
        MainActivity.instance = null
        ConstansTypeValue.userType = ConstansTypeValue.TYPE_VIP
        ConstansTypeValue.storeKeeper = false
        ConstansTypeValue.storeAndPush = false
        // and the clock starts again with each test: no tap of an earlier one makes this one's first tap a quick second tap
        NoQuikClick::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(NoQuikClick, 0L)
        val holder = Class.forName(UserInfoHelper::class.java.name + "\$SingletonHolder")
        val field = holder.getDeclaredField("holder").apply { isAccessible = true }
        UserInfoHelper.context = BaseApplication.context
        field.set(if (Modifier.isStatic(field.modifiers)) null else holder.getDeclaredField("INSTANCE").get(null), UserInfoHelper())
        UserInfoHelper.instance().init()
        server = SupplierServer(URI(HttpMethods.SERVER).port)
        server.start()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { opened.add(activity) }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @After
    fun stopServer() {
        // the app ends with the test: no screen left open goes on drawing or ticking into the next test's start
        opened.filterNot { it.isDestroyed }.forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
        server.stop()
    }

    /** Runs the main looper, letting its clock go on, until the condition holds; 10 s at most. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The screen the activity starts next, once it has started one. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitUntil("${type.simpleName} to start") {
            intent = shadowOf(from).nextStartedActivity ?: intent
            intent != null
        }
        require(intent!!.component!!.className == type.name) { "started ${intent!!.component!!.className}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Launches the app and returns the screen that WelcomeActivity hands on to. */
    fun <T : Activity> launch(type: Class<T>): T {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        return next(welcome, type)
    }

    /**
     * A login stored from an earlier run: the sid the server gave, kept in the app's preferences
     * (BaseApplication reads it into USERTOKEN at start, which has already run here).
     */
    fun storedLogin(phone: String): String {
        val sid = server.store().login(phone)
        val keys = object : ConstantStringValue {}
        UserInfoHelper.instance().sid = sid
        UserInfoHelper.instance().isNewLogin = true
        // UserInfoHelper keeps the context of the first test's application, so the current one gets them too
        BaseApplication.context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
            .putString(keys.STR_SID, sid).putBoolean(keys.STR_ISNEWLOGIN, true).commit()
        BaseApplication.USERTOKEN = sid
        return sid
    }

    fun click(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        assertNotNull(view)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** The text of the last toast the app showed (its toasts carry their own view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastTvId)?.text?.toString()
}
