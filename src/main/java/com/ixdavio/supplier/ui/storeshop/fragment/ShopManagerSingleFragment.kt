/*
 * Shows a shop's single goods as a list, with pull-to-refresh and an empty-state panel. initData
 * reads the shop id from the arguments and builds the presenter, views and adapter, then sends the
 * first request through sendHttp. Results arrive as JSON through the IRefreshHttpView callbacks:
 * onMsgRefresh replaces the list and onMsgLoad appends to it. Both callbacks switch between the
 * list and the empty panel through showNoData. Tapping a row opens GoodsDetailInfoActivity for
 * that goods id.
 */
package com.ixdavio.supplier.ui.storeshop.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ShopMenagerSingleAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ShopManagerSingleBean
import com.ixdavio.supplier.presenter.ShopManagerSinglePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshHttpView

class ShopManagerSingleFragment: BaseLazyFragment(), IRefreshHttpView, ConstantStringValue {
    override fun onMsgRefresh(result: String) {
        // The spinner is stopped before parsing, so it also stops when the response turns out to
        // be empty.
        swipefresh!!.isRefreshing = false
        var data = gson!!.fromJson(result, ShopManagerSingleBean.MainData::class.java)
        // A missing data object or a missing singleGoods list both show the empty panel and leave
        // the adapter's old rows in place.
        if (data.data == null) {
            showNoData(true)
            return
        }
        if (data.data!!.singleGoods == null) {
            showNoData(true)
            return
        }
        showNoData(false)
        // Every refresh replaces the rows; it does not merge them with what is already shown.
        adapter!!.setNewData(data.data!!.singleGoods!!)
        setAdapterLoad(data.data!!.singleGoods!!.size)

    }

    override fun onMsgLoad(result: String) {
        var data = gson!!.fromJson(result, ShopManagerSingleBean.MainData::class.java)
        if (data.data!!.singleGoods == null) {
            showNoData(true)
            return
        }
        showNoData(false)
        // The new goods are appended after the current rows.
        adapter!!.addData(data.data!!.singleGoods!!)
        setAdapterLoad(data.data!!.singleGoods!!.size)

    }

    var shop_id: String? = null;

    companion object {
        /**
         * The shop id is passed through the fragment arguments, so the fragment can be rebuilt
         * without a constructor parameter.
         */
        fun newInstance(shop_id: String): ShopManagerSingleFragment {
            val fragment = ShopManagerSingleFragment()
            val bundle = Bundle()
            bundle.putString("shop_id", shop_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    var page = Int_ONE
    var presenter: HttpItemPresenter? = null
    override fun onInvisible() {
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_shop_manager_brand
    }

    override fun initView() {

    }

    override fun initData() {
        shop_id = arguments!!.getString(STR_SHOP_ID)
        presenter = ShopManagerSinglePresenter(this, activity!!)
        // The views are looked up on mRootView, so the base class must already have inflated the
        // layout before initData runs.
        linearLayout = mRootView!!.findViewById(R.id.shopManagerBrand_blackId) as LinearLayout?
        recylerview = mRootView!!.findViewById(R.id.recyclerView) as RecyclerView?
        swipefresh = mRootView!!.findViewById(R.id.swipeRefresh) as SwipeRefreshLayout?
        swipefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        recylerview!!.layoutManager = LinearLayoutManager(activity)
        adapter = ShopMenagerSingleAdapter()
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        recylerview!!.adapter = adapter
        // A pull resets page to Int_ONE and repeats the initial request with Int_ZREO.
        swipefresh!!.setOnRefreshListener {
            page = Int_ONE
            sendHttp(Int_ZREO)
        }
        adapter!!.setOnItemClickListener { adapter, view, position ->
            var good: ShopManagerSingleBean.SingleGood =
                adapter.getItem(position) as ShopManagerSingleBean.SingleGood
            var intent = Intent(activity, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID, good.goods_id)
            mContext!!.startActivity(intent)
        }
        // The first request is sent last, because the callbacks use the presenter, views and
        // adapter set up above.
        sendHttp(Int_ZREO)
    }

    var linearLayout: LinearLayout? = null
    var recylerview: RecyclerView? = null
    var adapter: ShopMenagerSingleAdapter? = null
    var swipefresh: SwipeRefreshLayout? = null

    override fun onClick(p0: View?) {
    }

    // 请求数据的方法
    fun sendHttp(item: Int) {
        var map: HashMap<String, String> = HashMap<String, String>()
        map[STR_SHOP_ID] = this.shop_id!!
        // The request asks for 1000 items at once.
        map[STR_SIZE] = "1000"
        presenter!!.doHttp(activity!!, map, item)
    }

    // 是否显示没有数据类型
    fun showNoData(isShow: Boolean) {
        // Only one of the list and the empty panel is visible at any time.
        if (isShow) {
            recylerview!!.visibility = View.GONE
            linearLayout!!.visibility = View.VISIBLE
        } else {
            recylerview!!.visibility = View.VISIBLE
            linearLayout!!.visibility = View.GONE
        }
    }

    // 设置加载框的状态 item = 数据的长度
    fun setAdapterLoad(item: Int) {
        // The count argument is ignored, so every response marks load-more as ended.
        adapter!!.loadMoreEnd()
    }
}
