/*
 * A bottom-anchored dialog shows a title and a list of CheckListBean items, both taken from its
 * arguments, and reports which item was tapped. showDialog packs the title and list into the
 * argument Bundle and shows the dialog. initView reads the title and wires the RecyclerView to a
 * new adapter, and loadData hands the list to that adapter. A tap passes the item's index to the
 * optional listener and then dismisses; the cancel text only dismisses.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.DialogCheckListAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CheckListBean
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog

class DialogListCheckFragment : BaseDialog() {

    companion object : ConstantStringValue {


        /**
         * The arguments are attached before show, so initView and loadData can read them from the
         * same Bundle.
         */
        fun showDialog(activity: FragmentActivity, title: String, list: ArrayList<CheckListBean>): DialogListCheckFragment {
            val bundle = Bundle()
            val dialog = DialogListCheckFragment()
            bundle.putString(STR_TITLE, title)
            bundle.putParcelableArrayList(STR_CHECK_LIST, list)
            dialog.arguments = bundle
            dialog.show(activity, this::class.java.simpleName)
            return dialog
        }

    }

    override fun getLayoutId(): Int {
       return R.layout.dialog_list_check
    }

    override fun isNoPadding(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        setGravity(Gravity.BOTTOM)
        this.view!!.findViewById<TextView>(R.id.tv_title).text = arguments!!.getString(STR_TITLE)
        mAdapter = DialogCheckListAdapter()
        this.view!!.findViewById<RecyclerView>(R.id.list_check).layoutManager = LinearLayoutManager(activity)
        this.view!!.findViewById<RecyclerView>(R.id.list_check).adapter = mAdapter
        this.view!!.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        // The listener is told first, then the dialog closes; with no listener set, a tap only
        // closes it.
        mAdapter.setCheckListListener(object : DialogCheckListAdapter.CheckListener {
            override fun isCheck(index: Int) {
                mCheckListener?.checkPosition(index)
                dialog!!.dismiss()
            }

        })
    }


    /**
     * mAdapter is lateinit and assigned in initView, so calling this before initView throws.
     */
    override fun loadData(bundle: Bundle?) {

        val listValue = arguments!!.getParcelableArrayList<CheckListBean>(STR_CHECK_LIST)
        mAdapter.setNewData(listValue)
    }

    interface CheckListener {
        fun checkPosition(index: Int)
    }

    lateinit var mAdapter: DialogCheckListAdapter

    fun setCheckListener(checkListener: CheckListener) {
        mCheckListener = checkListener
    }

    /**
     * This stays null until setCheckListener is called, for example on the instance that
     * showDialog returns.
     */
    var mCheckListener: CheckListener? = null

}
