/*
 * Shows a paged list of fans in a swipe-to-refresh RecyclerView, with the data fetched through a
 * presenter. onViewCreated reads the type argument, wires the views and adapter, then requests the
 * first page. Pull-to-refresh resets the pager and requests with item Int_ZREO, which replaces the
 * list. The adapter's load-more callback advances the pager and requests with item Int_ONE, which
 * appends. Results arrive in onMsgResult or onFail with the same item code, and a failed load-more
 * steps the shared pager back.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.BabysAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BabyBean
import com.ixdavio.supplier.presenter.BabyFansPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnItemFailView

class BabysFragment : BaseLazyFragment(), IReturnItemFailView, ConstantStringValue {
    var type: String = ""
    var presenter: HttpItemPresenter? = null
    var pager = Int_ONE

    var nodataText: TextView? = null//  //上架提示
    var nodataLayout: LinearLayout? = null//布局黑色背景
    var recyclerView: RecyclerView? = null
    var adapter: BabysAdapter? = null
    var refreshLayout: SwipeRefreshLayout? = null//  //下拉刷新用

    companion object {
        /**
         * Stores type in the arguments bundle because onViewCreated reads it back with a non-null
         * assertion, so the fragment should be created through this factory.
         */
        fun newInstance(type: String): BabysFragment {
            val fragment = BabysFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.refresh_recycler
    }

    override fun initView() {

    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets to the first page each time the view is created, because the field outlives the
        // view.
        pager = Int_ONE
        adapter = BabysAdapter()
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        type = this!!.arguments!!.getString("type")
        // The fragment itself is passed as the callback view, so responses come back to
        // onMsgResult and onFail.
        presenter = BabyFansPresenter(this, this!!.activity!!)
        refreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        recyclerView = mRootView!!.findViewById(R.id.fragmentNormalList_recyclerView)
        nodataLayout = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        nodataText = mRootView!!.findViewById(R.id.fragmentNormalList_upTextView)

        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter

        nodataText!!.setText("暂时还没有粉丝")

        //下拉刷新,设置颜色
        refreshLayout!!.setColorSchemeResources(
            R.color.swiperefesh_color_one,
            R.color.swiperefesh_color_two
        )
        //下拉监听
        refreshLayout!!.setOnRefreshListener {
            // The pager is reset before the call so the replace request asks for page one again.
            pager = Int_ONE
            setHttp(Int_ZREO)
        }
        //加载更多监听
        adapter!!.setOnLoadMoreListener({
            // The pager is advanced before the request. Both failure paths subtract one, so a
            // retry from the footer asks for the same page.
            pager += 1
            setHttp(Int_ONE)
        }, recyclerView)
        setHttp(Int_ZREO)
    }

    override fun initData() {

    }

    override fun onInvisible() {
    }

    override fun onFail(item: Int, result: String) {
        // Stops the refresh spinner; a failed load-more steps the pager back and lets the footer retry.
        refreshLayout!!.setRefreshing(false);
        if (item == Int_ONE) {
            pager -= 1
            adapter!!.loadMoreFail()
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onMsgResult(item: Int, result: String) {
        // The response is parsed before branching, and both branches then rely on status.succeed.
        var data = gson!!.fromJson<BabyBean.MainData>(result, BabyBean.MainData::class.java)
        when (item) {
            Int_ZREO -> {//获取列表
                refreshLayout!!.setRefreshing(false)
                // A failed status, a null list or an empty list all show the empty layout and
                // return before setLoad, so the load-more footer state is left untouched.
                if (data.status.succeed == Int_ONE) {

                    if (data.data == null) {
                        noData(true)
                        return
                    } else if (data.data!!.size <= Int_ZREO) {
                        noData(true)

                        return
                    } else {
                        noData(false)
                    }
                    adapter!!.setNewData(data.data)//清空适配器的数据，并重新装载数据
                    setLoad(data.data!!.size)

                } else {
                    noData(true)
                }
            }
            Int_ONE -> {//加载更多
                if (data.status.succeed == Int_ONE) {
                    // A null page ends paging at once. An empty but non-null page goes through
                    // setLoad with size 0, which is below Int_TEN and so also ends paging.
                    if (data.data == null) {
                        adapter!!.loadMoreEnd()
                        return
                    } else {

                        adapter!!.addData(data.data)
                        setLoad(data.data!!.size)

                    }

                } else {
                    pager -= 1
                    adapter!!.loadMoreFail()
                }
            }
        }

    }

    /**
     * setHttp asks for 10 items per page. A short page, for example 7 items, calls loadMoreEnd and
     * stops further requests. A full page calls loadMoreComplete, so scrolling can trigger the
     * next page.
     */
    fun setLoad(itemsize: Int) {
        //请求数量不足一页设置没有更多数据
        if (itemsize < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()

        }

    }

    /**
     * Passing true means there is nothing to show: the empty-state layout replaces the list, and
     * false reverses this.
     */
    fun noData(isdata: Boolean) {
        //boolean ＝ true 没有数据，false有数据
        if (isdata) {
            nodataLayout!!.setVisibility(View.VISIBLE)
            recyclerView!!.setVisibility(View.GONE)
        } else {
            nodataLayout!!.setVisibility(View.GONE)
            recyclerView!!.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Builds the request parameters, leaving out the type when it is empty. The item code goes to
     * the presenter alongside them, and onMsgResult and onFail branch on the same codes.
     */
    fun setHttp(item: Int) {
        val map = HashMap<String, String>()
        if (!StringUtils.isEmpty(type)) {
            map?.put(STR_TYPE, type)
        }
        // Sends the current page number, which starts at Int_ONE and is maintained by the refresh
        // and load-more callbacks.
        map?.put(PAGE, pager.toString() + "")
        map?.put("size", "10")
        map?.put(STR_ACT, STR_MY_VIP)
        presenter?.doHttp(activity!!, map, item)
    }

}
