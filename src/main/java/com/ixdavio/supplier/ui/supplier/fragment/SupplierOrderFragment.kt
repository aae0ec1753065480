/*
 * Shows a supplier's order list with pull-to-refresh, cursor-based paging, an optional search
 * filter and a one-time chat guide popup. initData finds the views, reads the fragment arguments,
 * builds the adapter and presenter, then sends the first request through setListHttp. Every
 * request goes to the same order-list URL, and the request code tells onMsgResult and onFail how
 * to use the reply: Int_ZREO replaces the whole list and Int_ONE appends a page. The shared lastId
 * cursor holds the order_id of the last loaded order; it is cleared whenever the list should start
 * over. A shop-update EventBus event also triggers a reload from the first page.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SupplierOrdersAdapter
import com.ixdavio.supplier.model.SuppplierOrderBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogChatGuideView
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity
import com.ixdavio.supplier.utils.tool.SPUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupplierOrderFragment : BaseLazyFragment(), IReturnHttpListener {
    /**
     * List category from the arguments; it picks the adapter mode and the status filter entry, and
     * it gates the guide popup.
     */
    var flag = Int_ZREO
    var isMyorder = false
    lateinit var recyclerView: RecyclerView
    lateinit var noDataView: LinearLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var v_achor: View
    var presenter: APINewPresenter? = null
    var adapter: SupplierOrdersAdapter? = null
    var isType = false
    var search_type = Int_ONE
    var search_item: String? = ""
    /**
     * Paging cursor, where empty means the first page; it is updated only from successful,
     * non-empty replies.
     */
    var lastId = "";

    companion object {
        /**
         * Packs the category and type into the arguments that initData reads back.
         */
        fun newInstance(itemtype: Int, istype: Boolean): SupplierOrderFragment {
            val fragment =
                SupplierOrderFragment()
            var bundle = Bundle();
            bundle.putInt("flag", itemtype);
            bundle.putBoolean("type", istype);
            fragment.arguments = bundle;
            return fragment;
        }
    }

    override
    fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_normal_list
    }

    override
    fun initView() {
    }

    override
    fun onClick(v: View?) {
    }

    override
    fun onInvisible() {
    }

    override
    /**
     * Int_ZREO replies rebuild the list and end the refresh spinner, Int_ONE replies feed the
     * adapter's load-more state, and Int_TWO replies are ignored.
     */
    fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            setDissProgress();
            swipeRefreshLayout!!.isRefreshing = false;
            var data = gson.fromJson(result, SuppplierOrderBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                // A null payload and an empty orderList both show the empty view, but only the
                // empty-list case also hides the refresh layout.
                if (data.data == null) {
                    //空数据
                    adapter?.data?.clear()
                    adapter?.notifyDataSetChanged()
                    noDataView!!.visibility = View.VISIBLE
                } else {
                    if (data.data != null) {
                        if (data.data.orderList.size > Int_ZREO) {
                            // Remembering the last order_id lets the next load-more request
                            // continue after this page.
                            lastId = data.data.orderList.last().order_id

                            noDataView!!.visibility = View.GONE
                            swipeRefreshLayout!!.visibility = View.VISIBLE
                            adapter!!.setNewData(data.data.orderList)
                            adapter!!.setChangeLoad(data.data.orderList)

                            // Only category Int_ONE shows the guide, anchored at v_achor and using
                            // the first order's header image, or an empty URL when it has none.
                            if (flag == Int_ONE) {
                                showGuideView(v_achor,data.data!!.orderList?.get(0)!!.user_header_img?:"")
                            }


                        } else {
                            noDataView!!.visibility = View.VISIBLE
                            swipeRefreshLayout!!.visibility = View.GONE
                        }
                    }
                }
            } else {
                if (adapter != null) {
                    adapter?.data?.clear()
                }
                adapter?.notifyDataSetChanged()
                noDataView!!.visibility = View.VISIBLE
                swipeRefreshLayout!!.visibility = View.GONE
            }
        } else if (item == Int_ONE) {
            var data = gson.fromJson(result, SuppplierOrderBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                if (data.data == null) {
                    // Both a null payload and an empty page end paging, so the adapter stops
                    // asking for more.
                    adapter?.loadMoreEnd()
                } else {
                    if (data.data!!.orderList != null) {
                        if (data.data.orderList.isEmpty()) {
                            adapter?.loadMoreEnd()
                        } else {
                            lastId = data.data.orderList.last().order_id

                            adapter!!.addData(data.data!!.orderList)
                            adapter!!.setChangeLoad(data.data.orderList)
                            adapter!!.loadMoreComplete()
                        }
                    }
                }
            } else {
                // Marking the load as failed lets the adapter offer a retry instead of ending
                // paging.
                adapter?.loadMoreFail()
            }
        } else if (item == Int_TWO) {

        }
    }

    override
    /**
     * A failed first page shows the empty view, and a failed page load is marked as failed; any
     * other request code only dismisses the progress indicator.
     */
    fun onFail(item: Int, result: String) {
        setDissProgress();
        if (item == Int_ZREO) {
            noDataView.visibility = View.VISIBLE;
            swipeRefreshLayout.visibility = View.GONE;
        } else if (item == Int_ONE) {
            adapter?.loadMoreFail();
        }
    }

    override
    /**
     * Views must be bound and the presenter created before setListHttp runs, because the request
     * and its reply both use them.
     */
    fun initData() {
        lastId = ""
        EventBus.getDefault().register(this);

        noDataView = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        recyclerView = mRootView!!.findViewById(R.id.fragmentNormalList_recyclerview)
        v_achor = mRootView!!.findViewById(R.id.v_achor)

        recyclerView!!.layoutManager = (LinearLayoutManager(mContext))
        isMyorder = arguments!!.getBoolean(STR_ISMYORDER);
        flag = arguments!!.getInt(STR_FLAG);
        isType = arguments!!.getBoolean(STR_TYPE);
        adapter = SupplierOrdersAdapter(flag, activity!!);
        recyclerView.adapter = adapter
        presenter = APINewPresenter(this, activity!!)

        setListHttp(Int_ZREO);
        setShowProgress()
        swipeRefreshLayout.setColorSchemeResources(
            R.color.swiperefesh_color_one,
            R.color.swiperefesh_color_two
        );
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Clearing the cursor makes the refresh fetch the first page, whose reply replaces the
            // list through the Int_ZREO path.
            lastId = ""
            setListHttp(Int_ZREO)
        })

        adapter!!.setLoadMoreView(CustomLoadMoreView());
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Load-more requests send the current lastId, so each one asks for the page after the
            // last order shown.
            setListHttp(Int_ONE)
        }, recyclerView);

        adapter!!.setOnItemClickListener { adapter, view, position ->
            var order = adapter.getItem(position) as SuppplierOrderBean.Order
            // An empty order_id or "0" means the buyer has not submitted the order yet, so a toast
            // is shown instead of the detail screen.
            if (!TextUtils.isEmpty(order.order_id) && order.order_id != "0") {
                var intent = Intent(activity!!, SupplierOrderInfoActivity::class.java)
                intent.putExtra(STR_ORDER_ID, order.order_id);
                startActivity(intent);
            } else {
                ToastCommonUtils.showCommonToast("买家还未提交订单,可联系用户确认订单")
            }
        }
    }

    private fun setListHttp(item: Int) {
        var map = HashMap<String, String>()
        // A flag of 0 is raised to 1 before it is used as an index into the status array as flag -
        // Int_ONE.
        if (flag == 0) flag = 1
        map.put(
            STR_COMPOSITE_STATUS,
            getArrayOrderStatus()[flag - Int_ONE]
        )
        // The cursor is left out when empty, so the server returns the first page.
        if (!strUtils.isEmpty(lastId)) {
            map.put(STR_LAST_ID, lastId);
        }
        // Search fields are sent only while search_item is non-empty; clearing it removes the
        // filter from later requests, including load-more.
        if (!strUtils.isEmpty(search_item)) {
            map.put("search_type", search_type.toString())
            map.put("search_item", search_item ?: "")
        }
        presenter?.doHttp(activity!!, UrlUtil.URL_SUP_ORDER_LIST, map, item)
    }

    //搜索条件
    fun searchKeyword(search_type: Int, search_item: String) {
        // Starting over from the first page keeps filtered results from being appended after
        // unfiltered ones.
        lastId = ""
        this.search_type = search_type
        this.search_item = search_item
        setListHttp(Int_ZREO)
    }

    //清除搜索
    fun clearAndSearchAll() {
        // Emptying the list first keeps old results from showing while the unfiltered reload is
        // pending.
        clearList()
        search_item = "";
        setListHttp(Int_ZREO)
    }

    fun clearList() {
        if (adapter != null) {
            adapter?.data?.clear()
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Stopping the presenter first keeps its pending replies from reaching this fragment's
        // views; the EventBus unregister is guarded because registration happens in initData.
        presenter?.onDestory()
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        // Only the upDataShop value triggers a reload, and it runs on the main thread because the
        // subscription uses ThreadMode.MAIN.
        if (ue == UserEnum.upDataShop) {
            lastId = ""
            setListHttp(Int_ZREO)
        }
    }

    //判断是否有数据
    override fun dealVisiable() {
        super.dealVisiable()
        if (adapter != null) {
            if (adapter!!.data != null && adapter!!.data.size > 0) {
                noDataView!!.visibility = View.GONE
            }
        }
    }

    fun showGuideView(view: View, url: String) {
        // The stored preference makes the popup appear at most once; the value is written before
        // the popup is shown, so it is not offered again even if it is dismissed at once.
        val flag = SPUtils.get().getString("guide_chat_supplier", "")
        if (strUtils.isEmpty(flag)) {
            SPUtils.get().put("guide_chat_supplier", "already");
            var head_guide: DialogChatGuideView = DialogChatGuideView(context!!, url);
            XPopup.Builder(context)
                .hasShadowBg(true)
                .offsetY(-10)
                .atView(view)
                .asCustom(head_guide).show()
        }
    }
}
