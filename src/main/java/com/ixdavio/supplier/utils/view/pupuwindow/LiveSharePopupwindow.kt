/*
 * A full-width share popup whose three option texts all report to the single click listener
 * supplied by the caller, which must tell them apart by view id. All setup happens in init: the
 * layout is inflated into view, set as the content, and shown with wrap-content height and
 * take_photo_anim.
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

/**
 * 直播间分享框
 */
class LiveSharePopupwindow(mContext: Context, itemsOnClick: View.OnClickListener) : PopupWindow() {
    private val view: View = LayoutInflater.from(mContext).inflate(R.layout.layout_share_new, null)
    lateinit var tv_live_mini_wechat: TextView
    lateinit var tv_live_wechat_friends: TextView
    lateinit var tv_live_wechat: TextView

    init {

        tv_live_mini_wechat = view.findViewById<TextView>(R.id.tv_live_mini_wechat)
        tv_live_wechat_friends = view.findViewById<TextView>(R.id.tv_live_wechat_friends)
        tv_live_wechat = view.findViewById<TextView>(R.id.tv_live_wechat)

        tv_live_mini_wechat.setOnClickListener(
            itemsOnClick
        )
        tv_live_wechat_friends.setOnClickListener(
            itemsOnClick
        )
        tv_live_wechat.setOnClickListener(
            itemsOnClick
        )
        this.isOutsideTouchable = true
        this.contentView = view
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        // A non-null background is set alongside isOutsideTouchable so that outside touches can
        // dismiss the popup on older platform versions.
        this.setBackgroundDrawable(BitmapDrawable())
        this.animationStyle = R.style.take_photo_anim
    }

}
