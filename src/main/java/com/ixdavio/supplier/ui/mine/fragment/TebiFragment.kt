/*
 * Shows a paged list of tebi records for one type (flag), with pull-to-refresh and load-more.
 * initData binds the views, adapter and presenter, then sends the first request. senHttp builds
 * the request from flag and pager and passes a tag through doHttp. onMsgResult reads that tag to
 * decide whether the page replaces the list (Int_ZREO) or is appended to it (Int_ONE). The page
 * number pager is shared by the refresh and load-more handlers.
 */
package com.ixdavio.supplier.ui.mine.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.TebiAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.TebiItemBean
import com.ixdavio.supplier.presenter.TebiItemPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnItemView

import java.util.HashMap

/**
 * @Description：特币中心
 */
class TebiFragment : BaseLazyFragment(), IReturnItemView, ConstantStringValue {

    /**
     * Sent as STR_TYPE and given to TebiAdapter; initData overwrites it from the arguments.
     */
    var flag:Int = Int_ONE

    companion object {

        /**
         * Stores flag in the arguments bundle, which Android keeps when it recreates the fragment.
         */
        fun newInstance(flag:Int) : TebiFragment {

            val fragment = TebiFragment()

            val bundle = Bundle()
            bundle.putInt("flag", flag)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {

        // The arguments must be non-null or this throws. flag is read here before TebiAdapter and
        // senHttp use it.
        flag = arguments!!.getInt(STR_FLAG)

        linearLayout = mRootView!!.findViewById(R.id.fragmentNormalList_blackView) as LinearLayout
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout) as SwipeRefreshLayout
        swipeRefreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        recyclerView = mRootView!!.findViewById(R.id.fragmentNormalList_recy) as RecyclerView
        textView = mRootView!!.findViewById(R.id.fragmentNormalList_blackTextView) as TextView
        textView!!.text = "还没有特币哦"

        // The presenter is created before the first senHttp call because senHttp dereferences it
        // with !!.
        presenter = TebiItemPresenter(this, activity!!)
        adapter = TebiAdapter(flag)
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter
        adapter!!.setOnLoadMoreListener(object:BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {

                // The page number advances before the request, and the Int_ONE tag makes the
                // result append.
                pager ++
                senHttp(Int_ONE)
            }
        }, recyclerView)

        // The first load uses the Int_ZREO tag, so its result replaces the adapter data.
        senHttp(Int_ZREO)

        swipeRefreshLayout!!.setOnRefreshListener(object:SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {

                // A refresh resets to the first page and replaces the list, the same as the
                // initial load.
                pager = Int_ONE
                senHttp(Int_ZREO)
            }
        })
    }

    fun senHttp(item:Int){

        val map = HashMap<String, String>()
        map[STR_ACT] = STR_TEBI_LIST
        map[STR_TYPE] = flag.toString()
        map[PAGE] = pager.toString()

        // item is only a tag. It comes back in onMsgResult, which uses it to choose replace or
        // append.
        presenter!!.doHttp(activity!!, map, item)
    }

    /**
     * doHttp回调
     */
    override fun onMsgResult(item: Int, result: String) {

        val data: TebiItemBean.MainData = gson.fromJson(result.toString(), TebiItemBean.MainData::class.java)

        if(item == Int_ZREO){

            swipeRefreshLayout!!.isRefreshing = false
            // A null tb shows the empty view with the "no tebi yet" text. An empty but non-null
            // list still shows the RecyclerView.
            if(data.data.tb != null){
                adapter!!.setNewData(data.data.tb)

                setAdapterLoad(data.data.tb.size)

                recyclerView!!.visibility = View.VISIBLE
                linearLayout!!.visibility = View.GONE

            }else{

                recyclerView!!.visibility = View.GONE
                linearLayout!!.visibility = View.VISIBLE
            }

        }else if(item == Int_ONE){

            if(data.data.tb != null){
                adapter!!.addData(data.data.tb)
                setAdapterLoad(data.data.tb.size)
            }else{
                // A null page on load-more is treated as a short page, so loading more stops.
                setAdapterLoad(0)
            }
        }
    }

    fun setAdapterLoad(item:Int){

        // A page with fewer than Int_TEN rows is taken as the last one, and loadMoreEnd stops
        // further requests. A fuller page calls loadMoreComplete so the next scroll can fetch
        // pager + 1.
        if(item < Int_TEN){
            adapter!!.loadMoreEnd()
        }else{
            adapter!!.loadMoreComplete()
        }
    }

    override fun getMContentLayoutResoureId(): Int {

        return R.layout.fragment_normal_list
    }

    var adapter: TebiAdapter? = null

    /**
     * The page number sent as PAGE. Load-more increments it and refresh resets it.
     */
    var pager:Int = Int_ONE
    var linearLayout: LinearLayout? = null

    override fun initView() {

    }

    var presenter: HttpItemPresenter? = null

    var recyclerView: RecyclerView? = null
    var textView: TextView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onClick(view: View?) {

    }

    override fun onInvisible() {

    }
}
