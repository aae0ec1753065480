/*
 * Builds a small popup with a shelf toggle and a share action. Both report to the same
 * onClickListener, so the caller tells them apart by view id. isShelf decides the shelf button's
 * label and icon. Each icon gets fixed 26 by 26 pixel bounds, because setCompoundDrawables draws
 * nothing without bounds. The popup sizes to its content and dismisses when the user touches
 * outside it.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.ixdavio.supplier.R

class GoodsInfoShareShelfPoPuWindow(activity: Activity, isShelf: Boolean,onClickListener:View.OnClickListener):PopupWindow(){
    lateinit var tv_chage_share: TextView
    lateinit var view: View
    lateinit var tv_change_shelf: TextView
    init {
        this.view = LayoutInflater.from(activity).inflate(R.layout.popuwindow_share_shelf, null)
        tv_change_shelf = view.findViewById<TextView>(R.id.tv_change_shelf)
        tv_chage_share= view.findViewById<TextView>(R.id.tv_chage_share)
        tv_change_shelf.setOnClickListener(onClickListener)
        // True shows the lower-shelf icon with its label; false shows the upper-shelf icon with
        // its label.
        if(isShelf){
            tv_change_shelf.text="下架"
            val drawable = (activity.resources.getDrawable(R.mipmap.ic_goods_info_lower_shelf))
            // The bounds are raw pixels, so the icon appears at different sizes on screens of
            // different density.
            drawable.setBounds(0, 0, 26, 26)
            tv_change_shelf.setCompoundDrawables(drawable, null, null, null)
        }else{
            val drawable = (activity.resources.getDrawable(R.mipmap.ic_goods_info_upper_shelf))
            drawable.setBounds(0, 0, 26, 26)
            tv_change_shelf.setCompoundDrawables(drawable, null, null, null)
            tv_change_shelf.text="上架"
        }
        val drawable = (activity.resources.getDrawable(R.mipmap.ic_goods_share_bank))
        drawable.setBounds(0, 0, 26, 26)
        tv_chage_share.setCompoundDrawables(drawable, null, null, null)
        tv_chage_share.setOnClickListener(onClickListener)
        // Outside touch together with focus and a background lets an outside tap or the back key
        // close the popup.
        this.isOutsideTouchable = true
        this.contentView = view
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        this.setBackgroundDrawable(BitmapDrawable())
    }

}
