/*
 * Shows a paged list of orders with pull-to-refresh, load-more and a tap that opens the order's
 * detail screen. initData finds the views, reads flag and type from the arguments, builds the
 * adapter and presenter, then requests page one. The presenter answers through onMsgRefresh,
 * onMsgLoad or onFail, which update the shared pager counter and the adapter's load-more state. An
 * EventBus subscription reloads page one when an order-update event arrives, and the registration
 * made in initData is removed in onDestroy.
 */
package com.ixdavio.supplier.ui.mine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OrdersSecondAdapter
import com.ixdavio.supplier.model.OrdersBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.OrdersPresenter
import com.ixdavio.supplier.presenter.doPresenter.IOrderPresenter
import com.ixdavio.supplier.ui.mine.activity.OrderDetailSecondActivity
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshFailHttpView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderSecondFragment : BaseLazyFragment(), IRefreshFailHttpView {

    var swipeRefreshLayout: SwipeRefreshLayout? = null

    var noDataView: LinearLayout? = null

    var recyclerView: RecyclerView? = null

    var isMyorder = false
    var adapter: OrdersSecondAdapter? = null
    /**
     * Each request sends flag minus Int_ONE to the presenter, so a flag of 1 is sent as 0.
     */
    var flag = Int_ZREO
    /**
     * Current page number, starting at Int_ONE. Load-more increments it, a refresh resets it, and
     * a failure rolls it back.
     */
    var pager = Int_ONE

    override fun initView() {

    }

    var presenter: IOrderPresenter? = null

    var isType = false


    override fun onClick(v: View?) {

    }

    override fun onInvisible() {
    }

    /**
     * Handles a first-page result by replacing the adapter's list. A missing or empty list hides
     * the refresh layout and shows noDataView instead.
     */
    override fun onMsgRefresh(result: String) {
        setDissProgress()
        swipeRefreshLayout!!.isRefreshing = false
        val data = gson.fromJson<OrdersBean.MainData>(result, OrdersBean.MainData::class.java!!)
        if (data.data == null || data.data.orderList == null || data.data.orderList.isEmpty()) {
            noDataView!!.visibility = View.VISIBLE
            swipeRefreshLayout!!.visibility = View.GONE
        } else {
            noDataView!!.visibility = View.GONE
            swipeRefreshLayout!!.visibility = View.VISIBLE
            adapter!!.setNewData(data.data.orderList)
        }
        // A page with fewer than Int_TEN orders counts as the last page, so load-more stops. A
        // full page leaves load-more enabled for the next page.
        if ((data.data?.orderList?.size ?: 0) < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }

    }

    override fun onMsgLoad(result: String) {
        setDissProgress()
        val data = gson.fromJson(result, OrdersBean.MainData::class.java)
        // With no data block or no order list, load-more ends and nothing is appended.
        if (data.data == null || data.data.orderList == null) {
            adapter!!.loadMoreEnd()
            return
        }
        adapter!!.addData(data.data.orderList)
        if (data.data.orderList.size < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }
    }

    /**
     * Undoes the pager increment so the failed page is requested again, never going below Int_ONE.
     * For example, if load-more moved pager to 3 and the request failed, pager returns to 2 and
     * the next scroll asks for page 3 again.
     */
    override fun onFail(result: String) {
        setDissProgress()
        swipeRefreshLayout!!.isRefreshing = false
        if (pager > Int_ONE) {
            pager--
        }
        adapter!!.loadMoreFail()
    }


    override fun onResume() {
        super.onResume()
    }


    override fun getMContentLayoutResoureId(): Int = R.layout.fragment_normal_list

    override fun initData() {
        setShowProgress()
        EventBus.getDefault().register(this)
        noDataView = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        recyclerView = mRootView!!.findViewById(R.id.fragmentNormalList_recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(mContext)
        isMyorder = arguments!!.getBoolean(STR_ISMYORDER)
        flag = arguments!!.getInt(STR_FLAG)
        isType = arguments!!.getBoolean(STR_TYPE)
        // The adapter and presenter must exist before doRefresh, because the result callbacks
        // dereference adapter with !!.
        adapter = OrdersSecondAdapter(flag,isType, activity!! as Activity)
        recyclerView!!.adapter = adapter
        presenter = OrdersPresenter(this, isType, activity!! as Activity)
        presenter!!.doRefresh(activity!! as Activity, flag - Int_ONE, pager)

        swipeRefreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        swipeRefreshLayout!!.setOnRefreshListener {
            pager = Int_ONE
            presenter!!.doRefresh(activity!! as Activity, flag - Int_ONE, pager)
        }

        adapter!!.setLoadMoreView(CustomLoadMoreView())
        adapter!!.setOnLoadMoreListener({
            // The page is advanced before the request, and onFail reverses it if the request
            // fails.
            pager++
            presenter!!.doLoad(activity!! as Activity, flag - Int_ONE, pager)
        }, recyclerView)
        adapter!!.setOnItemChildClickListener({ adapter, view, position ->
            val intent = Intent(context, OrderDetailSecondActivity::class.java)
            intent.putExtra(STR_FLAG, flag)
            intent.putExtra(STR_TYPE, isType)
            // The clicked row's order id comes from the adapter's data at that position, cast to
            // OrdersBean.Order.
            intent.putExtra(STR_ORDER_ID, (adapter.data.get(position) as OrdersBean.Order).order_id)
            startActivity(intent)
        })

    }

    /**
     * Delivered on the main thread. Only UpdataOrder triggers a reload from page one, and any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(userEnum: UserEnum) {
        if (userEnum === UserEnum.UpdataOrder) {
            pager = Int_ONE
            presenter!!.doRefresh(activity!! as Activity, flag - Int_ONE, pager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checks registration first, so destroying the fragment does no harm if initData never
        // registered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        /**
         * Puts itemtype and istype into the arguments bundle that initData reads back as flag and
         * type.
         */
        fun newInstance(itemtype: Int, istype: Boolean): OrderSecondFragment {
            val fragment = OrderSecondFragment()
            val bundle = Bundle()
            bundle.putInt("flag", itemtype)
            bundle.putBoolean("type", istype)
            fragment.arguments = bundle
            return fragment
        }
    }

}
