/*
 * Shows a paged, pull-to-refresh list of brand entries and opens BrandActivity when one is tapped.
 * initData looks up the views, builds the adapter, creates the presenter and requests the first
 * page. Results come back through onMsgRefresh, onMsgLoad or onFail as a JSON string that Gson
 * parses. The shared pager counter is reset to Int_ONE on refresh, raised before each load-more
 * request and lowered again when a load-more fails. The callbacks use views that are only set in
 * initData, so they rely on it having run first.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.content.Intent
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.BrandListAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BranBean
import com.ixdavio.supplier.presenter.BrandPresenter
import com.ixdavio.supplier.presenter.doPresenter.IRefreshHttpPresenter
import com.ixdavio.supplier.ui.main.activity.BrandActivity
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshFailHttpView

class BrandFragment : BaseLazyFragment(), IRefreshFailHttpView, ConstantStringValue {
    override fun onClick(v: View?) {
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.refresh_recycler

    override fun initView() {
    }

    var requestOptions: RequestOptions = RequestOptions()
    /**
     * Page number of the latest request; for example, after a refresh and two load-mores it is
     * Int_ONE + 2.
     */
    var pager = Int_ONE
    lateinit var prnsenter: IRefreshHttpPresenter
    override fun onInvisible() {
    }

    /**
     * If a load-more was in progress, pager is stepped back so that retrying asks for the same
     * page again; a failed refresh leaves the current list as it is.
     */
    override fun onFail(result: String) {
        swipeRefreshLayout!!.isRefreshing = false
        if (adapter!!.isLoading) {
            pager--
            adapter!!.loadMoreFail()
        }
    }

    override fun onMsgRefresh(result: String) {
        swipeRefreshLayout!!.isRefreshing = false
        val data = gson.fromJson<BranBean.MainData>(result, BranBean.MainData::class.java)
        // Only a null list shows the empty state. An empty list goes on to setNewData and then
        // loadMoreEnd, because 0 < Int_TEN.
        if (data.data == null) {
            setNoData(true)
            return
        }
        setNoData(false)
        adapter!!.setNewData(data.data)
        // A page with fewer than Int_TEN items counts as the last page, so no more load-more
        // requests follow; a full page allows another one.
        if (data.data.size < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }

    }

    /**
     * Adds the new items after the existing ones instead of replacing them; a null list just ends
     * paging and leaves the empty state as it is.
     */
    override fun onMsgLoad(result: String) {
        val data = gson.fromJson<BranBean.MainData>(result, BranBean.MainData::class.java)
        if (data.data == null) {
            adapter!!.loadMoreEnd()
            return
        }
        adapter!!.addData(data.data)
        if (data.data.size < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }
    }


    override fun initData() {
        nodataText = mRootView!!.findViewById(R.id.refreshRecycler_nullText)
        nodataText!!.setText("还没有任何品牌团哦~")
        linearLayout = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        recyclerView = mRootView!!.findViewById(R.id.refresh_recyclerView)
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        adapter = BrandListAdapter(activity!!)
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The tapped item is cast to BranBean.Data, and its id is passed on under
                // STR_BRAND_ID.
                var data = adapter!!.getItem(position) as BranBean.Data
                var intent = Intent(activity, BrandActivity::class.java)
                intent!!.putExtra(STR_BRAND_ID, data.id)
                startActivity(intent)
            }
        })
        val lis = object : BaseQuickAdapter.RequestLoadMoreListener {
            override
            fun onLoadMoreRequested() {
                // pager is raised inside the 600 ms delayed block, so the page number changes only
                // when the request is actually sent.
                Handler().postDelayed({
                    pager++
                    prnsenter.doLoad(activity!!, "", pager)
                }, 600)
            }
        }
        adapter!!.setOnLoadMoreListener(lis, recyclerView!!)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter
        // prnsenter is lateinit and is assigned here; the delayed load and refresh blocks above
        // and below read it only after this line has run.
        prnsenter = BrandPresenter(this, activity!!)
        requestOptions.error(R.mipmap.banner_null_img)
        requestOptions.placeholder(R.mipmap.banner_null_img)
        // Starts again from the first page before the first refresh request.
        pager = Int_ONE
        prnsenter.doRefresh(activity!!, "", pager)
        swipeRefreshLayout!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                Handler().postDelayed({
                    pager = Int_ONE
                    prnsenter.doRefresh(activity!!, "", pager)
                }, 600)
            }
        })
    }

    var linearLayout: LinearLayout? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var nodataText: TextView? = null
    var recyclerView: RecyclerView? = null
    var adapter: BrandListAdapter? = null

    /**
     * Shows either the empty-state layout or the list, never both, by hiding one and showing the
     * other.
     */
    fun setNoData(isshow: Boolean) {
        if (isshow) {
            linearLayout!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        } else {
            linearLayout!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
        }
    }
}
