/*
 * Shows a selectable coupon list inside a dialog and reports the user's choice to a listener.
 * initView sets up the adapter, wires the back button and sends one HTTP request; its reply
 * reaches onMsgResult, which fills the list. Tapping a row leaves exactly that coupon selected and
 * passes it to mGoSelectListener, while the back button passes null. The host must call
 * setGoSelectListener, or these events are dropped.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SendCouponListAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CouponSupplierBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.fragment_dialog_coupon_list.*

import java.util.HashMap

class DialogLiveCouponListFragment : BaseLazyFragment(), View.OnClickListener, IReturnHttpListener {

    /**
     * Every callback uses a safe call, so with no listener set, selections and back presses do
     * nothing.
     */
    var mGoSelectListener: GoSelectListener? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_dialog_coupon_list
    }

    override fun initView() {
        mPresenter=APINewPresenter(this, activity!!)
        mAdapter= SendCouponListAdapter()
        tv_back.setOnClickListener(this)
        list_coupon.layoutManager= LinearLayoutManager(activity!!)
        list_coupon.adapter=mAdapter
        // Sent only after mAdapter is assigned and attached, so the reply in onMsgResult always
        // finds an initialized adapter; the request carries no parameters.
        mPresenter.doHttp(activity!!, UrlUtil.LV_BONUS_ROOM_BONUS_LIST, HashMap<String,String>() , INT_HTTP_ONE)

        // Only the clicked coupon stays selected
        mAdapter.setOnItemClickListener { adapter, view, position ->
            for (datum in adapter.data) {
                (datum as CouponSupplierBean.Coupon).is_selection=false
            }
            val datum = adapter.data[position]
            datum as CouponSupplierBean.Coupon
            val datum1 = adapter.data[position]
            datum1 as CouponSupplierBean.Coupon
            datum1.is_selection=true

            // datum and datum1 are the same list entry, so the listener receives the coupon just
            // marked selected.
            mGoSelectListener?.goSelected(datum)
            adapter.notifyDataSetChanged()
        }


    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_back -> {
                // null tells the listener the user left without choosing a coupon.
                mGoSelectListener?.goSelected(null)
            }
            else -> {
            }
        }
    }

    override fun onInvisible() {

    }

    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            INT_HTTP_ONE -> {
                val data = gson.fromJson(result, CouponSupplierBean.SendListData::class.java).data
                // A reply without data leaves the current list unchanged.
                if (data != null) {
                    mAdapter.setNewData(data)
                }

            }

            else -> {
            }
        }

    }

    override fun onFail(item: Int, result: String) {

    }

    companion object : ConstantStringValue {

        /**
         * The bundle becomes the fragment's arguments.
         */
        fun instance(bundle: Bundle): DialogLiveCouponListFragment {
            var fragment=DialogLiveCouponListFragment()
            fragment.arguments=bundle
            return fragment
        }
    }

    /**
     * Both are assigned in initView; reading either one before that throws.
     */
    lateinit var mAdapter:SendCouponListAdapter
    lateinit var mPresenter:APINewPresenter

    interface GoSelectListener{
        fun goSelected(coupon: CouponSupplierBean.Coupon?)
    }

    fun setGoSelectListener(goSelectListener: GoSelectListener) {
        this.mGoSelectListener=goSelectListener
    }

}
