/*
 * Builds a popup of three search options (order, name, phone) and shows it centred under an anchor
 * view. Picking an option reports an index to dilogClik and then dismisses the popup. dilogClik
 * must be set through setIClikSeting before any option is tapped, because it is lateinit.
 */
package com.ixdavio.supplier.ui.dialog

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.view.IClikLiveSetingDilogView

class SupplierSearchDilog(actvity: Activity) : PopupWindow(), View.OnClickListener {
    private var popupHeight = 0
    private var popupWidth = 0
    var view: View
    var tvOrder: TextView
    var tvName: TextView
    var tvPhone: TextView

    init {
        view = LayoutInflater.from(actvity).inflate(R.layout.dialog_supplier_search, null)
        tvOrder = view.findViewById(R.id.tv_order)
        tvName = view.findViewById(R.id.tv_name)
        tvPhone = view.findViewById(R.id.tv_phone)
        tvOrder.setOnClickListener(this)
        tvName.setOnClickListener(this)
        tvPhone.setOnClickListener(this)
        contentView = view
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        // The content is measured before it is shown so that popupWidth is known when showDown
        // centres the popup.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // 获取popupWindow的相关尺寸
        popupHeight = view.measuredHeight
        popupWidth = view.measuredWidth
    }

    override fun onClick(v: View?) {
        // Option indices: order is 0, name is 1, phone is 2.
        when (v!!.id) {
            R.id.tv_name -> dilogClik.onClik(1)
            R.id.tv_order -> dilogClik.onClik(0)
            R.id.tv_phone -> dilogClik.onClik(2)

        }
        dismiss()
    }

    /**
     * 显示popupWindow
     *
     * @param v 目标控件
     */
    fun showDown(v: View) {
        // 目标控件的位置
        val position = IntArray(2)
        v.getLocationOnScreen(position)
        // The x offset centres the popup on the anchor. For example, an anchor at x 100 that is
        // 200 wide and a popup 120 wide give 100 + 100 − 60 = 140. The y offset places the popup
        // just below the anchor.
        showAtLocation(v, Gravity.NO_GRAVITY, position[0] + v.width / 2 - popupWidth / 2, position[1] + v.height)
    }
    lateinit var dilogClik: IClikLiveSetingDilogView
    fun setIClikSeting(dilogClik: IClikLiveSetingDilogView) {
        this.dilogClik = dilogClik
    }
}
