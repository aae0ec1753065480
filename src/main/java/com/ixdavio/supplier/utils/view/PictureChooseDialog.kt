/*
 * Builds a bottom sheet whose rows come from names. The window is pinned to the bottom and
 * stretched to full width after the content is set. Each row tap first dismisses the dialog and
 * then forwards the adapter's parent, view, position and id to the SelectDialogListener.
 */
package com.ixdavio.supplier.utils.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

import com.ixdavio.supplier.R

/**
 * @描述：底部选择弹窗（拍照、选择相片...）
 * Lists names from the bottom of the screen; a tap closes the dialog and reports the row's
 * position to the listener. "取消" only closes it.
 */
class PictureChooseDialog(context: Context, themeResId: Int, private val listener: SelectDialogListener?,
                          private val names: List<String?>?) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_picture_choose)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A null list gives an empty sheet, and a null name shows as an empty row.
        val items = names?.map { it ?: "" } ?: emptyList()
        val listView = findViewById<ListView>(R.id.lv_picture_choose)
        listView.adapter = ArrayAdapter(context, R.layout.item_picture_choose, R.id.tv_picture_choose_name, items)
        // Dismissal comes before the callback, so the position reaches the listener after the
        // dialog has started closing; with no listener the tap only closes it.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            dismiss()
            listener?.onItemClick(parent, view, position, id)
        }
        findViewById<View>(R.id.tv_picture_choose_cancel).setOnClickListener { dismiss() }
    }

    interface SelectDialogListener {
        fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    }
}
