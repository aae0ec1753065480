/*
 * A focusable popup that lists the given strings, is placed just above an anchor view and reports
 * the chosen index. The constructor inflates the layout, binds datas to a LiveSettingAdapter with
 * one-pixel dividers, sets the window size, and measures the content once to cache popupWidth and
 * popupHeight. showUp positions the popup from those cached sizes. A tap on an item child passes
 * its position to dilogItemClik and dismisses the popup. setIClikSeting must run before any item
 * is tapped, since dilogItemClik is lateinit.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveSettingAdapter
import com.ixdavio.supplier.view.IClikLiveSetingDilogView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class LiveSettingDilog(actvity: Activity, datas: ArrayList<String>) : PopupWindow() {

    /**
     * These hold the content's measured size, filled once in init and read only by showUp.
     */
    private var popupHeight = 0
    private var popupWidth = 0
    lateinit var dilogItemClik: IClikLiveSetingDilogView

    init {
        val context = actvity
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_live_setting, null)
        contentView = view
        val listDialogSetting = view.findViewById<RecyclerView>(R.id.list_dialog_setting)
        val adapter = LiveSettingAdapter()
        listDialogSetting.layoutManager = LinearLayoutManager(context)
        listDialogSetting.adapter = adapter
        adapter.setNewData(datas)
        listDialogSetting.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context, R.color.color_window_mask))
                .sizeResId(R.dimen.px_1)
                .build()
        )
        // Height scales with the item count at 50 per item; for example, three items pass 150f to
        // Utils.dp2px.
        height = Utils.dp2px(context, (50 * datas.size).toFloat())
        //设置宽
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置PopupWindow可获取焦点
        isFocusable = true
        // An UNSPECIFIED measure gives the content's natural size, which can differ from the
        // height set above, and showUp positions the popup with these measured values.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        popupHeight = view.measuredHeight
        popupWidth = view.measuredWidth
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // position comes from the adapter and matches the index into datas, because that
                // list was given to setNewData.
                dilogItemClik.onClik(position)
                dismiss()
            }
        })
    }

    fun showUp(v: View) {
        // Example: an anchor at x=100 with width 200 and a popupWidth of 120 gives x = 100 + 100 -
        // 60 = 140, and y is the anchor's top minus popupHeight.
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Centre horizontally over the anchor and place directly above it
        showAtLocation(v, 0, location[0] + v.width / 2 - popupWidth / 2, location[1] - popupHeight)
    }


    fun setIClikSeting(dilogClik: IClikLiveSetingDilogView) {
        this.dilogItemClik = dilogClik
    }

    companion object

}
