/*
 * Binds editable fare rows. Each row edits three string fields of a FareAddItemBean in place and
 * shows the row's region name. Taps on delete and on the province picker go to the adapter's
 * child-click listener. TextWatchers write each edit straight into the bean, so the data list
 * holds the current input with no separate save step.
 */
package com.ixdavio.supplier.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.FareAddItemBean

class FareAddItemAdapter : BaseQuickAdapter<FareAddItemBean, MyBaseViewHolder>(R.layout.item_add_fare_add_item){
    private var type = 1

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: MyBaseViewHolder, item: FareAddItemBean?) {
        // Each bind adds new TextWatchers without removing the old ones. Keeping the holder out of
        // recycling stops watchers left from an earlier item from writing into a row that has been
        // reused for another item.
        helper.setIsRecyclable(false)
        val etPerFare = helper.getView<EditText>(R.id.etPerFare)
        val etOutPerFare = helper.getView<EditText>(R.id.etOutPerFare)
        val etFreeFile = helper.getView<EditText>(R.id.etFreeFile)

        etPerFare.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item!!.perFare = s.toString()
            }
        })

        etOutPerFare.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item!!.outPerFare = s.toString()
            }
        })

        etFreeFile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item!!.freeFile = s.toString()
            }
        })

        // These calls run after the watchers are attached. Each setText therefore fires
        // onTextChanged, which writes the same value back into the bean.
        etPerFare.setText(item!!.perFare)
        etOutPerFare.setText(item.outPerFare)
        etFreeFile.setText(item.freeFile)

        helper.setText(R.id.tvPayFareProvince,item.regions_add_name)

        helper.addOnClickListener(R.id.tvFareAddDel)
        helper.addOnClickListener(R.id.rlPayFareProvince)

    }
}
