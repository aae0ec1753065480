/*
 * Shows a refreshable list of order records for one user and opens the order detail screen on a
 * tap. instance attaches the caller's bundle as arguments. initData then binds the views, reads
 * those arguments and builds the adapter and presenter. It calls setListHttp, whose response comes
 * back through onMsgResult or onFail. onMsgResult parses the reply and switches between the empty
 * view and the list. Arguments must be set before initData runs, because every read of them uses
 * !!.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OrderFromShopAdapter
import com.ixdavio.supplier.model.OrderFromShopBean
import com.ixdavio.supplier.model.SuppplierOrderBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * 订单记录
 *
 *
 * 该 fragment 用于供货商 和我定的商家 之间的历史订单表单
 */

class OrderFromShopFragment : BaseLazyFragment(), IReturnHttpListener {

    lateinit var presenter: APINewPresenter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var noDataView: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: OrderFromShopAdapter
    var isMyorder: Boolean = false
    var flag = Int_ZREO
    var isType: Boolean = false


    /**
     * Only replies tagged INT_HTTP_ZREO are handled. The progress and refresh indicators are
     * cleared before parsing, so they stop even when the code is not Code_New_OK.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ZREO) {
            setDissProgress()
            swipeRefreshLayout.isRefreshing = false
            val data = gson.fromJson(result, OrderFromShopBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                // When data is null, only the empty view is shown. The refresh layout's visibility
                // is left as it was, unlike in the orderList branches below.
                if (data.data == null)
                    noDataView.visibility = View.VISIBLE
                else {
                    val data1 = data.data
                    if (data1 != null) {
                        if (data1.orderList == null) {
                            noDataView.visibility = View.VISIBLE
                            swipeRefreshLayout.visibility = View.GONE
                        } else if (data1.orderList!!.size > Int_ZREO) {
                            noDataView.visibility = View.GONE
                            swipeRefreshLayout.visibility = View.VISIBLE
                            adapter.setNewData(data.data!!.orderList)
                        } else {
                            noDataView.visibility = View.VISIBLE
                            swipeRefreshLayout.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * A failure only stops the indicators, so the list and the empty view keep their previous
     * state.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        swipeRefreshLayout.isRefreshing = false
    }

    override fun initData() {
        noDataView = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        recyclerView = mRootView!!.findViewById(R.id.fragmentNormalList_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        //判断是不是订货单
        isMyorder = arguments!!.getBoolean(STR_ISMYORDER)
        //获取业务代码
        flag = arguments!!.getInt(STR_FLAG)
        isType = arguments!!.getBoolean(STR_TYPE)
        //初始化adapter
        adapter = OrderFromShopAdapter(flag, activity!!)
        recyclerView.adapter = adapter
        //初始化链接类
        presenter = APINewPresenter(this, activity!!)
        //设置列表
        setListHttp()
        //设置加载动画
        setShowProgress()
        //设置刷新控件
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Pull-to-refresh reissues the same request, and isRefreshing is reset in onMsgResult or
        // onFail.
        swipeRefreshLayout.setOnRefreshListener { setListHttp() }
        //设置adapter item点击事件
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val order = quickAdapter.getItem(position) as OrderFromShopBean.Order
            val intent = Intent(activity!!, SupplierOrderInfoActivity::class.java)
            intent.putExtra(STR_ORDER_ID, order.order_id)
            startActivity(intent)
        }
    }

    private fun setListHttp() {
        val map = HashMap<String, String>()

        // Every request searches by the same user id, taken from the STR_F_USER_ID argument.
        map[STR_SEARCH_USER_ID] = arguments!!.getString(STR_F_USER_ID)

        // The INT_HTTP_ZREO tag must match the check in onMsgResult, or the reply is ignored.
        presenter.doHttp(activity!!, UrlUtil.URL_CHAT_ORDER_FROM_MY_SHOP, map, INT_HTTP_ZREO)
    }

    override fun initView() {

    }

    override fun onClick(v: View?) {

    }

    override fun onInvisible() {

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_normal_list
    }

    companion object {

        /**
         * The bundle should carry the keys read in initData and setListHttp.
         */
        fun instance(bundle: Bundle): OrderFromShopFragment {
            val fragment = OrderFromShopFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
