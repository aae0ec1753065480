/*
 * Builds a popup offering three screen-layout options whose clicks all go to one listener passed
 * in by the caller, which has to tell them apart by view id. The window sizes itself to its
 * content, takes focus and can be closed by touching outside it.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.ixdavio.supplier.R

class LiveTypePopupwindow(mContext: Context, itemsOnClick: View.OnClickListener) : PopupWindow() {

    private val view: View

    init {

        val inflater = LayoutInflater.from(mContext)
        view = inflater.inflate(R.layout.layout_live_videotype, null)
        val btnFullScreen = view.findViewById<TextView>(R.id.tv_full_screen)
        val btnHorizontalScreen = view.findViewById<TextView>(R.id.tv_horizontal_screen)
        val btnVerticalScreen = view.findViewById<TextView>(R.id.tv_vertical_screen)
        btnFullScreen.setOnClickListener(itemsOnClick)
        btnHorizontalScreen.setOnClickListener(itemsOnClick)
        btnVerticalScreen.setOnClickListener(itemsOnClick)
        this.isOutsideTouchable = true// 设置外部可点击
        this.contentView = view// 设置弹出窗体的View
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT// 设置弹出窗体的高
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT// 设置弹出窗体的宽
        this.isFocusable = true// 设置弹出窗体可点击
        val dw = BitmapDrawable()
        // The empty BitmapDrawable gives the window a background, which outside-touch dismissal
        // relies on in older platform versions.
        this.setBackgroundDrawable(dw)// 设置弹出窗体的背景
    }


}
