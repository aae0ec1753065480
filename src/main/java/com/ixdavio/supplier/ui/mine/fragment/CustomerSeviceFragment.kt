/*
 * Shows a paged list of customer-service orders, with the list type taken from the "flag"
 * argument. initData wires up the views, the adapter, pull-to-refresh and load-more, then asks the
 * presenter for the first page. Results come back as JSON strings through onMsgRefresh, which
 * replaces the list, and onMsgLoad, which appends to it; Gson parses both into
 * CustomerSeviceBean.MainData. The shared pager counter is reset to Int_ONE before every refresh
 * and incremented before every load-more request. The EventBus registration made in initData is
 * removed in onDestroy.
 */
package com.ixdavio.supplier.ui.mine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CustomerServiceAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomerSeviceBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.CustomerSevicePresenter
import com.ixdavio.supplier.presenter.doPresenter.IOrderPresenter
import com.ixdavio.supplier.ui.storeshop.activity.OAActivity
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IClikSecondView
import com.ixdavio.supplier.view.IRefreshHttpView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerSeviceFragment : BaseLazyFragment(), ConstantStringValue, IRefreshHttpView {

    /**
     * Page number sent with each request; Int_ONE means the first page.
     */
    var pager = Int_ONE
    var recyclerView: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var linearlayout: LinearLayout? = null
    var persenter: IOrderPresenter? = null
    var orderAdapter: CustomerServiceAdapter? = null
    /**
     * List type read from the arguments in initData and sent unchanged with every refresh and load
     * request.
     */
    var flag = Int_ONE
    var layoutNoData: LinearLayout? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_normal_list
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        // newInstance stores the type under the literal key "flag", so this read relies on
        // STR_FLAG naming that same key; arguments!! throws if the fragment was built without a
        // bundle.
        flag = arguments!!.getInt(STR_FLAG)
        persenter = CustomerSevicePresenter(this, activity as Activity)
        layoutNoData = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        recyclerView = mRootView!!.findViewById(R.id.fragmentNormalList_recycleview)
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        linearlayout = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        //适配器
        orderAdapter = CustomerServiceAdapter()
        orderAdapter!!.setLoadMoreView(CustomLoadMoreView())
        //适配器
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = orderAdapter
        //下拉刷新
        swipeRefreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Resetting pager here means the next load-more asks for the page after the first, not
        // after the last page loaded before the swipe.
        swipeRefreshLayout!!.setOnRefreshListener { pager = Int_ONE;persenter!!.doRefresh(activity as Activity, flag, pager)
        }
        //上拉加载
        orderAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // pager is advanced before the request is sent 600 ms later, so doLoad always receives
            // the page it should fetch.
            Handler().postDelayed({ ++pager;
                persenter!!.doLoad(activity as Activity, flag, pager)
            }, 600)
        }, recyclerView)
        //        adapter item点击事件
        orderAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val order = orderAdapter!!.getItem(position) as CustomerSeviceBean.Order
            val intent = Intent(mContext, OAActivity::class.java)
            intent.putExtra(STR_URL, order.user_info.url)
            intent.putExtra(STR_FLAG, Int_SIX)
            mContext!!.startActivity(intent)
        }
        orderAdapter!!.setonclikListener(object : IClikSecondView {
            override fun onClik(back_id: String, shipping_status: String) {

            }
        })
        // Initial fetch of page one once all listeners are in place.
        persenter!!.doRefresh(activity as Activity, flag, pager)
    }

    override fun initView() {

    }

    override fun onClick(v: View?) {
    }

    override fun onMsgRefresh(result: String) {
        // The spinner is stopped first so it also clears on the early returns below.
        swipeRefreshLayout!!.isRefreshing = false
        val mainData = gson.fromJson(result, CustomerSeviceBean.MainData::class.java)
        // A null data or a null orderList shows the empty view, but an empty non-null list still
        // shows the list with no rows.
        if (mainData.data == null) {
            layoutNoData!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
            return
        }
        if (mainData.data.orderList == null) {
            layoutNoData!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
            return
        }
        layoutNoData!!.visibility = View.GONE
        recyclerView!!.visibility = View.VISIBLE
        orderAdapter!!.setNewData(mainData.data.orderList)
        // The page size decides whether load-more stays open.
        setAdapter(mainData.data.orderList.size)
    }

    override fun onMsgLoad(result: String) {
        // A null data, null list or empty list ends load-more without adding any rows.
        val mainData = gson.fromJson(result, CustomerSeviceBean.MainData::class.java)
        if (mainData.data == null) {
            orderAdapter!!.loadMoreEnd()
            return
        }
        if (mainData.data.orderList == null) {
            orderAdapter!!.loadMoreEnd()
            return
        }
        if (mainData.data.orderList.size == Int_ZREO) {
            orderAdapter!!.loadMoreEnd()
            return
        }
        orderAdapter!!.addData(mainData.data.orderList)
        setAdapter(mainData.data.orderList.size)
    }

    /**
     * Treats a short page as the last one: a page with fewer than Int_TEN items calls loadMoreEnd,
     * and a page of Int_TEN or more calls loadMoreComplete so another load can follow.
     */
    fun setAdapter(item: Int) {
        if (item < Int_TEN) {
            orderAdapter!!.loadMoreEnd()
        } else {
            orderAdapter!!.loadMoreComplete()
        }
    }

    override fun onInvisible() {

    }

    companion object {

        /**
         * Builds the fragment with the list type stored under "flag", which initData reads back.
         */
        fun newInstance(itemtype: Int): CustomerSeviceFragment {
            val fragment = CustomerSeviceFragment()
            val bundle = Bundle()
            bundle.putInt("flag", itemtype)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs on the main thread; only UpdataSale and UpdataOrder reload page one, and other events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        if (ue == UserEnum.UpdataSale || ue == UserEnum.UpdataOrder) {
            pager = Int_ONE
            persenter!!.doRefresh(activity as Activity, flag, pager)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check covers a fragment destroyed before initData registered it.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}
