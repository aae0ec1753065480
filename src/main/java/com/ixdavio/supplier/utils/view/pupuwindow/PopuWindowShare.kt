/*
 * A share popup with three text options, each sent through onClick to the matching listener method
 * before the popup dismisses. The init block makes this class the click handler for all three
 * views, sets wrap-content size, focus and outside-touch dismissal, and stores the measured
 * content size that showUp needs. showUp centers the popup on the screen width taken from
 * BaseApplication and puts its bottom edge at the anchor's top.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R

class PopuWindowShare(actvity: Activity) : PopupWindow(), View.OnClickListener {
    var view: View = LayoutInflater.from(actvity).inflate(R.layout.popuwindow_share, null)

    private var popupHeight: Int =0
    private var popupWidth: Int=0
        init {
        val programShareView = view.findViewById<TextView>(R.id.tv_program_share)
        val circleShareView = view.findViewById<TextView>(R.id.tv_circle_share)
        val wechatShareView = view.findViewById<TextView>(R.id.tv_wechat_share)

        programShareView.setOnClickListener(this)
        circleShareView.setOnClickListener(this)
        wechatShareView.setOnClickListener(this)


        view.measure(0, 0)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true


        view.measure(0, 0)
        popupHeight = view.measuredHeight
        popupWidth = view.measuredWidth
    }

    var mListener: OnBtnClickListener? = null


    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_program_share -> {
                mListener?.onProgram()
            }
            R.id.tv_circle_share -> {
                mListener?.onCircle()
            }
            R.id.tv_wechat_share -> {
                mListener?.onWechat()
            }

        }

        // Dismissal follows every click routed here, even when no listener has been set.
        dismiss()
    }


    interface OnBtnClickListener {
        fun onProgram()
        fun onCircle()
        fun onWechat()
    }

    fun setOnBtnClickListener(listener: OnBtnClickListener) {
        mListener = listener
    }

    fun showUp(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Only the anchor's y is used; for example, a 1080 px screen and a 600 px popup give x =
        // 240.
        val offsetX = (BaseApplication.screenWidth - popupWidth) / 2
        showAtLocation(v, Gravity.NO_GRAVITY, offsetX, location[1] - popupHeight)
    }

}
