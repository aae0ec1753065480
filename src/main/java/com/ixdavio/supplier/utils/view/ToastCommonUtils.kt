/*
 * Shows toasts built from an inflated custom layout rather than the default toast view. All three
 * methods share one stored toast, and each call cancels it before building and showing a new one,
 * so a new message replaces the old one at once. Two methods inflate the common layout with a
 * short duration. One of them takes a Context and the other uses BaseApplication.context. The
 * third inflates the live layout, centres it and shows it for a long duration.
 */
package com.ixdavio.supplier.utils.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R

object ToastCommonUtils {
    /**
     * The last toast shown by any method here. It is stored only so the next call can cancel it.
     */
    private var toast: Toast? = null
    fun showCommonToast(context: Context, toastText: String) {
        // Inflation and the Toast both use the application context, not the context passed in.
        val layoutInflater = context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.toast_common, null)
        val textView = view.findViewById<View>(R.id.toastTvId) as TextView
        textView.text = toastText
        if (toast != null) {
            toast!!.cancel()
        }
        toast = Toast(context.applicationContext)
        toast?.setView(view)
        toast?.setDuration(Toast.LENGTH_SHORT)
        toast?.show()
    }

    fun showCommonToast(toastText: String) {
        val layoutInflater = BaseApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.toast_common, null)
        val textView = view.findViewById<View>(R.id.toastTvId) as TextView
        textView.text = toastText
        if (toast != null) {
            toast!!.cancel()
        }
        toast = Toast(BaseApplication.context)
        toast?.setView(view)
        toast?.setDuration(Toast.LENGTH_SHORT)
        toast?.show()
    }

    fun showLiveRoomToast(toastText: String) {
        val layoutInflater = BaseApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.toast_live, null)
        val textView = view.findViewById<View>(R.id.toastLiveTvId) as TextView
        textView.text = toastText
        if (toast != null) {
            toast!!.cancel()
        }
        toast = Toast(BaseApplication.context)
        // Only this method centres the toast. The other two keep the default position.
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.setView(view)
        toast?.setDuration(Toast.LENGTH_LONG)
        toast?.show()
    }
}
