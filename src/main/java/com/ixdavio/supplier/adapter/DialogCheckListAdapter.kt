/*
 * Shows a single-choice list in a dialog. Tapping a row unchecks every item, checks the tapped
 * one, redraws the list and then passes the tapped index to the CheckListener, if one is set.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CheckListBean

class DialogCheckListAdapter : BaseQuickAdapter<CheckListBean, BaseViewHolder>(R.layout.item_dialog_check) {

    /**
     * This is optional, and while it is null a tap only changes the check state.
     */
    var mCheckListener: CheckListener? = null

    override fun convert(helper: BaseViewHolder, item: CheckListBean) {

        helper.setText(R.id.tv_text, item.text)
        if (item.isCheck) {
            helper.getView<ImageView>(R.id.check_box).setBackgroundResource(R.mipmap.ic_radio_check)
        } else {
            helper.getView<ImageView>(R.id.check_box).setBackgroundResource(R.mipmap.ic_radio_uncheck)
        }

        // The click listener is set again on each bind and replaces the one on the reused view.
        // layoutPosition is read when the click happens, not when the row is bound.
        helper.getView<View>(R.id.ll_item_view).setOnClickListener {

            for (bean in data) {
                bean.isCheck = false
            }

            data[helper.layoutPosition].isCheck = true
            // A full refresh is needed so the row that was checked before also redraws with the
            // unchecked icon.
            this@DialogCheckListAdapter.notifyDataSetChanged()
            if (mCheckListener != null) {
                mCheckListener!!.isCheck(helper.layoutPosition)
            }
        }
    }

    /**
     * checked change event interface
     */
    interface CheckListener {
        /**
         * Receives the layoutPosition of the row that was tapped.
         */
        fun isCheck(index: Int)
    }

    /**
     * set checked listener
     */
    fun setCheckListListener(checkListener: CheckListener) {
        // Replaces any listener that was set before.
        this.mCheckListener = checkListener
    }

}
