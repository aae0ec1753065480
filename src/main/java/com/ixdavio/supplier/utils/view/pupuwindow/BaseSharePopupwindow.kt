/*
 * Inflates a share layout into a full-width, wrap-height focusable PopupWindow and sends clicks on
 * its cancel image and five share rows to one listener from the caller, which must tell them apart
 * by view id. The view fields stay public so callers can change texts or visibility after
 * construction. A touch released above the inner pop_layout dismisses the popup.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.ixdavio.supplier.R

/**
 * itemsOnClick gets every button click; this class never dismisses on those clicks, so closing
 * after a choice is left to the listener.
 */
class BaseSharePopupwindow(mContext: Context, itemsOnClick: View.OnClickListener) : PopupWindow() {

    private val view: View
    var titleName: TextView? = null
    var laout_info: LinearLayout? = null
    var wechatFrends: LinearLayout? = null
    var wechatCircle: LinearLayout? = null
    var wechatMini: LinearLayout? = null
    var saveImage: LinearLayout? = null
    var saveErweima: LinearLayout? = null
    var iv_wx_group: ImageView? = null
    var tv_wx_group: TextView? = null


    init {
        // With a null parent the root's XML layout params are not applied, which is why width and
        // height are set on the popup below.
        view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_goods_detail_share, null)

        titleName = view.findViewById(R.id.popupGoodDetailShare_earnTv)
        laout_info = view.findViewById(R.id.laout_info)
        val cancel: View = view.findViewById(R.id.popupGoodDetailShare_cancelImg)
        wechatFrends = view.findViewById(R.id.shareShop_popupFriend)
        wechatCircle = view.findViewById(R.id.shareShop_wx_group)
        wechatMini = view.findViewById(R.id.layout_mini_wechat)
        saveImage = view.findViewById(R.id.shareShop_goodsUrl)
        saveErweima = view.findViewById(R.id.shareShop_popupErweima)
        iv_wx_group = view.findViewById(R.id.iv_wx_group)
        tv_wx_group = view.findViewById(R.id.tv_wx_group)

        cancel.setOnClickListener(itemsOnClick)
        // Each !! assumes the layout defines that id; a missing one throws NullPointerException
        // while the popup is being built.
        wechatFrends!!.setOnClickListener(itemsOnClick)
        wechatCircle!!.setOnClickListener(itemsOnClick)
        wechatMini!!.setOnClickListener(itemsOnClick)
        saveImage!!.setOnClickListener(itemsOnClick)
        saveErweima!!.setOnClickListener(itemsOnClick)

        isOutsideTouchable = true

        // Dismiss when the touch is released above the popup layout
        view.setOnTouchListener { v, event ->
            val pop_layout = view.findViewById<View>(R.id.pop_layout)
            // top and event.y are compared as pixel offsets; with top 600, a release at y 400
            // dismisses, while a release at y 700 does not.
            val top = pop_layout.top
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < top) {
                    dismiss()
                }
            }
            // Returning true consumes every event, not only ACTION_UP, so the root keeps the
            // gesture and receives its release.
            true
        }

        contentView = view
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        // The empty BitmapDrawable gives the popup a non-null background that draws nothing.
        val dw = BitmapDrawable()
        setBackgroundDrawable(dw)
        animationStyle = R.style.take_photo_anim
    }


}
