/*
 * Lists supplier entries inside swipe-menu rows, each showing the supplier name with edit and
 * delete actions in the revealed menu. Edit and delete taps close the swipe menu and pass the
 * row's suppliers_id to the registered ISlideViewClickListener. Taps on the name go through the
 * base adapter's child-click mechanism instead.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.IssuingBayListBean

class IssuingBayListAdapter : BaseQuickAdapter<IssuingBayListBean.Data, MyBaseViewHolder>(R.layout.item_fare_free_ship) {
    var listener: ISlideViewClickListener? = null
    private var type = 1

    fun setType(type: Int) {
        this.type = type
    }

    interface ISlideViewClickListener {
        fun del(suppliers_id:String)
        fun edit(suppliers_id:String)
    }

    fun setSlideClickListener(listener: ISlideViewClickListener) {
        this.listener = listener
    }

    override fun convert(helper: MyBaseViewHolder, item: IssuingBayListBean.Data?) {
        val textView: TextView = helper.getView(R.id.tvSlideTxt)
        val delView: TextView = helper.getView(R.id.tvOptDel)
        val optBtn: TextView = helper.getView(R.id.tvOptEdit)
        val slideLayout: EasySwipeMenuLayout = helper.getView(R.id.es_layout)
        // The delete action is hidden in every row even though its click listener is still
        // attached below.
        delView.visibility = View.GONE
        delView.setOnClickListener {
            if (listener !=null) {
                // Folds the row's menu back before the callback runs, so the row is closed
                // whatever the listener does next.
                slideLayout.resetStatus()
                listener!!.del(item!!.suppliers_id)
            }
        }
        optBtn.setOnClickListener {
            if (listener !=null) {
                slideLayout.resetStatus()
                listener!!.edit(item!!.suppliers_id)
            }
        }
        textView.text = item!!.suppliers_name
        helper.addOnClickListener(R.id.tvSlideTxt)
    }

}
