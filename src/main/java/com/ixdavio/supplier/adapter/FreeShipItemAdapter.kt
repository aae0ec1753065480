/*
 * Binds free-shipping rule rows: the region name, an editable threshold that writes every
 * keystroke back into the item's free_term, and a unit label chosen by type. Taps on the region
 * area and the delete button go to the adapter's child-click listener.
 */
package com.ixdavio.supplier.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.FreeShipBean

class FreeShipItemAdapter : BaseQuickAdapter<FreeShipBean, MyBaseViewHolder>(R.layout.item_add_free_shipping) {
    private var type = 1

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: MyBaseViewHolder, item: FreeShipBean?) {
        // Each bind adds a new watcher to this row's EditText, so the holder is kept out of reuse.
        helper.setIsRecyclable(false)
        helper.setText(R.id.tvFreeArea, item!!.region_name)
        val edit = helper.getView<EditText>(R.id.etFreeCount)
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item.free_term = s.toString()
            }
        })

        // This runs after the watcher is attached, so filling the field also writes the same value
        // back to free_term.
        edit.setText(item.free_term)
        helper.setText(R.id.tvFreeFile, if (type == 1) "元包邮" else "件包邮")

        val view = helper.getView<View>(R.id.vFreeShipDel)

        // The delete button is hidden while the adapter holds a single row.
        if (itemCount == 1) view.visibility = View.GONE else view.visibility = View.VISIBLE

        helper.addOnClickListener(R.id.llFreeArea)
        helper.addOnClickListener(R.id.vFreeShipDel)
    }
}
