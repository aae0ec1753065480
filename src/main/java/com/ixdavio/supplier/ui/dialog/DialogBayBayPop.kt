/*
 * Shows a centered popup in one of two states, chosen once by whether the data passed to the
 * constructor is null. After the layout from getImplLayoutId is inflated, onCreate calls initView,
 * which sets the background, toggles the view groups and fills the text for that state. The sure
 * button closes the popup and then calls sure() on the listener, if one is set. Set the listener
 * before the button can be tapped, or the tap only dismisses.
 */
package com.ixdavio.supplier.ui.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BackSupplierResultBean
import android.support.v4.content.ContextCompat

class DialogBayBayPop(context: Context, data: BackSupplierResultBean.Data?) : CenterPopupView(context), View.OnClickListener {

    /**
     * Read only in initView, so the state is fixed when the popup is created.
     */
    private var mData = data
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_supplier_baybay
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }
    private var listener: IDialogClickListener? = null
    private fun initView() {
        findViewById<View>(R.id.btnSure).setOnClickListener(this)
        val view = findViewById<View>(R.id.view)
        val tvLove = findViewById<TextView>(R.id.tv_love_user)
        val rlConFailed = findViewById<RelativeLayout>(R.id.rl_con_failed)
        val tvTip = findViewById<TextView>(R.id.tv_care_tip)
        val tvFailed = findViewById<TextView>(R.id.tv_draw_failed_info)
        // With null data, the red help message is shown and the tv_care_tip line is hidden. With
        // data, the reverse happens and the bond text is filled.
        if (mData == null) {
            view.setBackgroundResource(R.mipmap.ic_withdraw_failed)
            tvLove.visibility = View.GONE
            rlConFailed.visibility = View.VISIBLE
            tvFailed.text = getRichMsg()
            tvTip.visibility = View.GONE
        } else {
            view.setBackgroundResource(R.mipmap.ic_supplier_bay)
            tvLove.visibility = View.VISIBLE
            rlConFailed.visibility = View.GONE
            tvTip.visibility = View.VISIBLE
            // mData is a var, so safe calls are still needed in this branch. A null bond or
            // bond_text field is written into the string as the word null.
            tvTip.text = "保证金 ¥${mData?.bond},${mData?.bond_text}"
        }
    }

    override fun onClick(v: View?) {
        // Dismissal happens before the callback, so the listener runs after the popup has started
        // closing.
        if (v!!.id == R.id.btnSure) {
            dismiss()
            listener?.sure()
        }
    }

    private fun getRichMsg(): SpannableString {
        val s = "请在平台我的-官方客服反馈问题"
        val builder = SpannableString(s)
        // Indices 4 to 11 color the characters 我的-官方客服 in the 15-character string. If the text is
        // edited, these indices must be updated, or setSpan throws when end passes the length.
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f10531)), 4, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    fun setDialogClickListener(listener: IDialogClickListener?) {
        this.listener = listener
    }


    interface IDialogClickListener {
        fun sure()
    }
}
