/*
 * Builds a popup from the same beauty settings layout, at full width and content height, focusable
 * and using the same animation style as the dialog. It attaches no listeners and exposes the
 * inflated view.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.fenteno.util.seekbar.DiscreteSeekBar
import com.ixdavio.supplier.R

class BeautySetingPopuWindow(activity: Context) : PopupWindow() {

     var view: View

    init {
        val mLayoutInflater = LayoutInflater.from(activity)
        view = mLayoutInflater.inflate(R.layout.dialog_beauty_seting_new, null)
        val beauty_seek_bar = view.findViewById<DiscreteSeekBar>(R.id.beauty_seek_bar)
        contentView = view
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        // An empty BitmapDrawable gives the popup a non-null background that draws nothing.
        val dw = BitmapDrawable()
        setBackgroundDrawable(dw)
        animationStyle = R.style.take_photo_anim
    }
}
