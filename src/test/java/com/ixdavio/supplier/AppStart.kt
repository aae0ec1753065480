package com.ixdavio.supplier

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixdavio.supplier.ui.activity.WelcomeActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start, not a test (Surefire's default names leave it out): runs the app from the launcher
 * against the server stand-in and prints each screen that shows, with its visible texts.
 * `mvn -q test -Dtest=AppStart`
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        var screen: Activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        while (true) {
            show(screen)
            var intent = shadowOf(screen).nextStartedActivity
            val end = System.currentTimeMillis() + 5_000
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
                intent = shadowOf(screen).nextStartedActivity
            }
            if (intent == null) return
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(type, intent).setup().get()
        }
    }

    private fun show(screen: Activity) {
        println("== " + screen.javaClass.simpleName)
        texts(screen.window.decorView).forEach { println("   " + it) }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
