/*
 * Builds a full-width, content-height payment popup that animates in and closes on outside
 * touches. Its show and dismiss overrides call darkenBackgroud with 0.4 before showing and with 1
 * before closing.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.ixdavio.supplier.R

class PayPopWindow(var mContext: Activity) : PopupWindow() {
    lateinit var view: View
    init {
        view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_pay, null);

        this.isOutsideTouchable = true
        this.contentView = view;//设置弹出窗体的View
        this.height = LinearLayout.LayoutParams.WRAP_CONTENT//设置弹出窗体的高
        this.width = LinearLayout.LayoutParams.MATCH_PARENT//设置弹出窗体的宽
        this.isFocusable = true;//设置弹出窗体可点击
        val dw = BitmapDrawable();
        this.setBackgroundDrawable(dw);//设置弹出窗体的背景
        this.animationStyle = R.style.take_photo_anim;//动画
    }


    /**
     * Only this show path makes the 0.4 call, since showAsDropDown is not overridden.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        darkenBackgroud(0.4f, mContext)
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * PopupWindow sends outside-touch and Back dismissal through dismiss(), so this override runs
     * for those too.
     */
    override fun dismiss() {
        darkenBackgroud(1f, mContext)
        super.dismiss()
    }

    fun darkenBackgroud(bgcolor: Float?, activity: Activity) {
    }
}
