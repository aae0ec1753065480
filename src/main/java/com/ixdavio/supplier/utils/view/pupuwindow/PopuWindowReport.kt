/*
 * A single-button popup: the label passed in is shown in tv_one, and a tap anywhere on the
 * inflated content calls onClickOne on the listener, if one is set, then dismisses the popup. The
 * init block measures the content with unspecified specs, so showUp can center the popup over an
 * anchor view with its bottom edge at the anchor's top.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.ixdavio.supplier.R

class PopuWindowReport(actvity: Activity, btnStr: String) : PopupWindow() {

    var mListener: OnBtnClickListener? = null
    private var popupHeight: Int =0
    private var popupWidth: Int=0
    var view: View = LayoutInflater.from(actvity).inflate(R.layout.popuwindow_live_report, null)

    init {

        val oneView = view.findViewById<TextView>(R.id.tv_one)
        oneView.text=btnStr

        view.setOnClickListener {
            mListener?.onClickOne()
            dismiss()
        }



        view.measure(0, 0)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true

        view.measure(0, 0)
        popupHeight = view.measuredHeight
        popupWidth = view.measuredWidth
    }


    interface OnBtnClickListener {
        fun onClickOne()

    }

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        mListener = listener
    }

    fun showUp(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Example: a 200 px anchor and a 120 px popup give offsetX = 100 - 60 = 40, the popup's
        // left edge relative to the anchor's left edge.
        val offsetX = v.width / 2 - popupWidth / 2
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] + offsetX, location[1] - popupHeight)
    }

}
