/*
 * Shows a refreshable list of supplier coupons for one status value passed in at creation.
 * initView reads that value from the arguments and builds the presenter and adapter. After that,
 * each dealVisiable call and each swipe asks the presenter for the list, and the presenter answers
 * through onMsgResult or onFail with an integer tag. A successful list response replaces the
 * adapter data, while responses tagged two or three simply request the list again.
 */
package com.ixdavio.supplier.ui.coupon

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.PublishCouponListAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CouponSupplierBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.fragment_publish_coupon_list.*

class PublishCouponListFragment : BaseLazyFragment(), IReturnHttpListener {

    var type = 0
    // Holds the position of the last child click in the list.
    var posiontAdd = 0
    var addNumber = 0
    lateinit var mPresenter: APINewPresenter
    lateinit var mAdapter: PublishCouponListAdapter

    override fun getMContentLayoutResoureId(): Int = R.layout.fragment_publish_coupon_list

    override fun initData() {
    }

    override fun onInvisible() {
        
    }

    override fun initView() {
        // Must run first, since the adapter assigned below is created there.
        initialize()
        swipefresh.setColorSchemeResources(R.color.supplier_color)
        list_coupon.adapter = mAdapter
        list_coupon.layoutManager = LinearLayoutManager(activity!!)
        swipefresh.setOnRefreshListener { getCouponList() }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            posiontAdd = position
            ItemChildClickListener(this).onItemChildClick(adapter, view, position)
        }
    }

    override fun dealVisiable() {
        getCouponList()
    }

    override fun onClick(v: View?) {

    }

    private fun getCouponList(){
        // Skips the request if dealVisiable runs before initView has created the presenter.
        if (this::mPresenter.isInitialized) {
            swipefresh.isRefreshing = true
            val map = HashMap<String,String>()
            // The status value is sent as a string, so type 2 becomes "2".
            map[STR_STATUS] = this.type.toString()
            mPresenter.doHttp(activity!!, UrlUtil.SUP_BONUS_BONUS_LIST, map, INT_HTTP_ONE)
        }
    }

    private fun initialize(){
        type = arguments!!.getInt(STR_TYPE)
        mPresenter = APINewPresenter(this,activity!!)
        mAdapter = PublishCouponListAdapter(activity!!,type)
    }

    override fun onMsgResult(item: Int, result: String) {
        // The layout view may be absent when a late response arrives, so the check keeps this from
        // touching it.
        if(swipefresh != null){
            swipefresh.isRefreshing = false
        }
        when(item){
            INT_HTTP_ONE ->{
                var couponSupplierBean = gson.fromJson(result,CouponSupplierBean.MainData::class.java)
                var data = couponSupplierBean.data
                // When data is null the previous list stays on screen.
                if(data != null){
                    mAdapter.setNewData(data.bonus_list)
                }
            }
            INT_HTTP_TWO ->{
                getCouponList()
            }
            INT_HTTP_THREE ->{
                getCouponList()
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        if(swipefresh != null){
            swipefresh.isRefreshing = false
        }
    }

    companion object : ConstantStringValue {

        /**
         * Creates the fragment with its status value stored in the arguments, which initialize
         * reads back.
         */
        fun instance(type:Int):PublishCouponListFragment{
            var fragment = PublishCouponListFragment()
            var arg = Bundle()
            arg.putInt(STR_TYPE,type)
            fragment.arguments = arg
            return fragment
        }
    }


}
