/*
 * Shows a paged list of material items with pull-to-refresh and load-more. initView wires the
 * adapter, the refresh listener and a delayed load-more listener, then fetches the first page.
 * setHttp sends the current pager and a mode value to the presenter, which answers through
 * onMsgRefresh, onMsgLoad or onFail. The pager field is the shared state: refresh resets it,
 * load-more increments it before requesting, and a failure steps it back so the same page is asked
 * for again.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.MyMaterialAdapter
import com.ixdavio.supplier.model.MaterialBean
import com.ixdavio.supplier.presenter.MyMaterialPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshFailHttpView

import kotlinx.android.synthetic.main.refresh_list.*

class MyMaterialActivity : BaseActivity(), IRefreshFailHttpView {
    var adapter: MyMaterialAdapter? = null
    var presenter: HttpItemPresenter? = null
    // Page to request next; starts at and never drops below Int_ONE.
    var pager = Int_ONE
    override fun getMContentLayoutResoureId(): Int = R.layout.refresh_list
    override fun onMsgRefresh(result: String) {
        val mianData = gson!!.fromJson(result.toString(), MaterialBean.MainData::class.java)
        val swipefresh_RefObj = findViewById<SwipeRefreshLayout>(R.id.swipefresh)
        swipefresh_RefObj.isRefreshing = false
        // Null data hides the list and shows the empty layout; the adapter keeps its previous rows
        // because setNewData is skipped.
        if (mianData.data == null) {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_nodata).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_nodata).visibility = View.GONE
            adapter!!.setNewData(mianData.data)
            // The size of the returned page decides whether load-more stays enabled; see
            // setAdapterLoad.
            setAdapterLoad(mianData.data.size)
        }

    }

    override fun onMsgLoad(result: String) {
        val mainData = gson!!.fromJson(result, MaterialBean.MainData::class.java)
        // Null data on a later page only ends load-more, leaving the rows already shown in place.
        if (mainData.data == null) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.addData(mainData.data)
            setAdapterLoad(mainData.data.size)
        }
    }

    override fun onFail(result: String) {
        findViewById<SwipeRefreshLayout>(R.id.swipefresh).isRefreshing = false
        // Undoes the increment made by load-more, so the next attempt requests the same page; for
        // example pager 3 failing becomes 2, and the next load-more asks for 3 again. A refresh
        // failure leaves pager at Int_ONE.
        if (pager > Int_ONE) pager--
        adapter!!.loadMoreFail()
        // Only an empty adapter switches to the no-data layout; rows from earlier pages stay
        // visible after a failed load-more.
        if (adapter!!.data.isEmpty()) {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_nodata).visibility = View.VISIBLE
        }
    }

    override fun initView() {
        presenter = MyMaterialPresenter(this, this)
        adapter = MyMaterialAdapter(this)
        val titleText = findViewById<TextView>(R.id.titleBar_titleId)
        titleText.setText("我的素材")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        val rvObsever = recyclerView.viewTreeObserver
        rvObsever.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first means the adapter receives the width once, after the
                // first layout pass when the list has a real size.
                recyclerView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                adapter!!.setWith(recyclerView.width)
            }

        })
        swipefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        swipefresh!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refresh and the first load pass Int_ZREO as the mode; load-more passes Int_ONE.
                pager = Int_ONE
                setHttp(Int_ZREO)
            }
        })
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // pager is incremented only when the delayed runnable fires, 600 ms after the
                // request, and just before the fetch.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        pager += 1
                        setHttp(Int_ONE)
                    }
                }, 600)
            }
        }, recyclerView)
        setHttp(Int_ZREO)
    }

    // Builds the request from the action constant and the current pager; item is handed to the
    // presenter unchanged.
    fun setHttp(item: Int) {
        val maps = HashMap<String, String>()
        maps.put(STR_ACT, STR_MY_MATERIAL_SHOW)
        maps.put(PAGE, pager.toString())
        presenter!!.doHttp(this, maps, item)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_backId -> this@MyMaterialActivity.finish()
        }
    }

    fun setAdapterLoad(item: Int) {
        // Fewer than Int_TEN rows is taken as the last page and ends load-more; a full page
        // re-enables it for the next request.
        if (item < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }
    }
}
