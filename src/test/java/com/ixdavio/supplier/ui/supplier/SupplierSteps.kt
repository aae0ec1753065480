package com.ixdavio.supplier.ui.supplier

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import java.io.File
import java.io.FileOutputStream
import org.robolectric.shadows.ShadowDialog

/** The steps the supplier back-office tests share: the taps a user makes on lists, dialogs and forms. */

/** The back office of the supplier 13800138001, from the launcher with a stored login. */
fun AppTest.backOffice(): SupplierMainActivity {
    storedLogin("13800138001")
    return launch(SupplierMainActivity::class.java)
}

/** The row view of a list once the list has laid it out, scrolled to it as a user would. */
fun AppTest.row(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    waitUntil("row $position of the list") {
        list.findViewHolderForAdapterPosition(position) != null
    }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps a view (a row, or a button in a row) and lets the main looper handle the tap. */
fun tap(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps a button inside a list's row. */
fun AppTest.tapInRow(list: RecyclerView, position: Int, id: Int) = tap(row(list, position).findViewById(id))

fun type(activity: Activity, id: Int, text: String) {
    activity.findViewById<EditText>(id).setText(text)
}

fun type(root: View, id: Int, text: String) {
    root.findViewById<EditText>(id).setText(text)
}

/** Every view of a tree, the root first. */
fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/** Answers yes on the confirm dialog (CustomBaseDialog) that shows now. */
fun AppTest.confirm(content: String) {
    var dialog: CustomBaseDialog? = null
    waitUntil("the dialog \"$content\"") {
        dialog = ShadowDialog.getShownDialogs().filterIsInstance<CustomBaseDialog>().lastOrNull { it.isShowing }
        dialog?.findViewById<TextView>(R.id.dialog_contentId)?.text?.toString() == content
    }
    tap(dialog!!.findViewById(R.id.dialog_positiveBtnId))
}

/** The screen the activity starts next, with its controller, to bring it back to the front later. */
fun <T : Activity> AppTest.open(from: Activity, type: Class<T>): ActivityController<T> =
    Robolectric.buildActivity(type, started(from, type)).setup()

/** Back on a screen from the one it opened: it pauses and comes to the front again. */
fun <T : Activity> AppTest.backTo(screen: ActivityController<T>): T {
    screen.pause().resume()
    shadowOf(Looper.getMainLooper()).idle()
    return screen.get()
}

/** The intent of the screen the activity starts next, without opening that screen. */
fun AppTest.started(from: Activity, type: Class<*>): Intent {
    var intent: Intent? = null
    waitUntil("${type.simpleName} to start") {
        intent = shadowOf(from).nextStartedActivity ?: intent
        intent != null
    }
    assertEquals(type.name, intent!!.component!!.className)
    return intent!!
}

/**
 * Drags a wheel column of a picker up by some rows, slowly, as a finger does, and lets the wheel
 * settle (its scroller runs on the frames: computeScroll between looper steps).
 */
fun AppTest.dragWheel(wheel: View, rows: Int, settled: () -> Boolean) {
    assertTrue("the wheel is laid out", wheel.height > 0)
    val row = wheel.height / 5f
    val x = wheel.width / 2f
    val y = wheel.height / 2f
    val start = SystemClock.uptimeMillis()
    fun send(action: Int, time: Long, atY: Float) {
        val event = MotionEvent.obtain(start, start + time, action, x, atY, 0)
        wheel.dispatchTouchEvent(event)
        event.recycle()
    }
    send(MotionEvent.ACTION_DOWN, 0, y)
    for (step in 1..10) {
        send(MotionEvent.ACTION_MOVE, step * 200L, y - row * rows * step / 10)
    }
    send(MotionEvent.ACTION_UP, 4000, y - row * rows)
    waitUntil("the wheel to settle") {
        wheel.computeScroll()
        settled()
    }
}

/** Hands the result of a screen that finished back to the screen that opened it for that result. */
fun AppTest.returnResult(to: Activity, from: Activity) {
    waitUntil("${from.javaClass.simpleName} to finish") { from.isFinishing }
    shadowOf(to).receiveResult(Intent(to, from.javaClass), shadowOf(from).resultCode, shadowOf(from).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Picks a picture in the device's picker that the screen opened for a result: a small PNG file,
 * handed back as the picker does (its address in the result's data).
 */
fun AppTest.pickPicture(screen: Activity, name: String) {
    var request: ShadowActivity.IntentForResult? = null
    waitUntil("the picture picker") {
        request = shadowOf(screen).nextStartedActivityForResult ?: request
        request != null
    }
    shadowOf(screen).nextStartedActivity
    val file = File(screen.cacheDir, "$name.png")
    val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(screen).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    shadowOf(Looper.getMainLooper()).idle()
}
