/*
 * Shows a paged list of goods for the category whose id and title arrive as intent extras. Each
 * load goes through setRequest with the current pager value. The request code is Int_ZREO for the
 * first load or a pull-to-refresh and Int_ONE for a load-more, and onMsgResult and onFail branch
 * on the same codes. A first-page result replaces the list, while a load-more result is appended.
 * setLoad then decides whether scrolling may ask for another page.
 */
package com.ixdavio.supplier.ui.main.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CategoryGoodsAdapter
import com.ixdavio.supplier.model.CategoryBean
import com.ixdavio.supplier.presenter.APIOldPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_title_listview.*

class CategoryInfoListActivity : BaseActivity(), IReturnHttpListener {

    lateinit var adatper: CategoryGoodsAdapter
    var cat_id = ""
    // Page number sent with every request. Refresh resets it to Int_ONE, load-more raises it
    // before the request, and a failed load-more lowers it again so a retry asks for the same
    // page.
    var pager = Int_ONE
    lateinit var presenter: APIOldPresenter

    // The result is parsed as CategoryBean.MainData for both request codes; only the first-page
    // branch stops the refresh spinner and progress dialog.
    override fun onMsgResult(item: Int, result: String) {
        var bean = gson.fromJson(result, CategoryBean.MainData::class.java)
        if (Int_ZREO == item) {
            swipefresh.isRefreshing = false
            super.setDissProgress()
            // Null data only shows the empty placeholder: the adapter keeps its previous rows and
            // its load-more state is not touched.
            if (bean.data == null) {
                layout_nodata.visibility = View.VISIBLE
            } else {
                if (bean.data.size > Int_ZREO) {
                    layout_nodata.visibility = View.GONE
                } else {
                    layout_nodata.visibility = View.VISIBLE

                }
                // Runs for an empty list too, so the old rows are cleared and setLoad(0) ends
                // paging at once.
                adatper.setNewData(bean.data)
                setLoad(bean.data.size)
            }
        } else if (Int_ONE == item) {
            // On load-more, null data appends nothing and skips setLoad, so the load-more footer
            // is not reset.
            if (bean.data != null) {
                adatper.addData(bean.data)
                setLoad(bean.data.size)
            }
        }
    }

    // A page with fewer items than Int_TEN is taken as the last one, and loadMoreEnd stops further
    // requests. A full page calls loadMoreComplete, so the next scroll to the end can fetch
    // another page.
    fun setLoad(int: Int) {
        if (int < Int_TEN) {
            adatper.loadMoreEnd()
        } else {
            adatper.loadMoreComplete()
        }

    }

    // A failed first load only stops the spinners, and the list keeps whatever it showed before.
    override fun onFail(item: Int, result: String) {
        if (Int_ZREO == item) {
            swipefresh.isRefreshing = false
            super.setDissProgress()
        } else if (Int_ONE == item) {
            // Undoes the increment from onLoadMoreRequested; without it a retry would skip a page.
            pager--
            adatper.loadMoreFail()
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_leftLayout -> {
                finish()
            }
        }
    }

    override fun initView() {
        titleBar_titleId.text = intent.getStringExtra(STR_TITLE)
        // Read once here and sent unchanged with every page request.
        cat_id = intent.getStringExtra(STR_CAT_ID)
        adatper = CategoryGoodsAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adatper
        swipefresh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        presenter = APIOldPresenter(this, this)
        swipefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refresh restarts from the first page and uses code Int_ZREO, so the response
                // replaces the list.
                pager = Int_ONE
                setRequest(Int_ZREO)
            }
        })
        adatper.setLoadMoreView(CustomLoadMoreView())
        adatper.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                pager++
                setRequest(Int_ONE)
            }
        }, recyclerView)
        adatper.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The cast holds because the adapter is only filled from CategoryBean.MainData
                // results.
                var data = adapter!!.getItem(position) as CategoryBean.Data
                var intent = Intent(this@CategoryInfoListActivity, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, data.id)
                startActivity(intent)
            }
        }
        // The first load takes the same Int_ZREO path as a refresh, and that branch hides the
        // progress shown on the next line.
        setRequest(Int_ZREO)
        super.setShowProgress()
    }

    // Each call builds a fresh parameter map from cat_id and the current pager. It hands the
    // request code to doHttp together with this activity as the listener.
    fun setRequest(item: Int) {
        var mMap = HashMap<String, String>()
        mMap.put(STR_ACT, STR_GOODS_SORT)
        mMap.put(STR_SORT, STR_LAST_UPDATE)
        mMap.put(STR_CAT_ID, cat_id)
        mMap.put(PAGE, pager.toString())
        presenter.doHttp(this, UrlUtil.STR_GOODS_LIST_VIP, mMap, item)
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_title_listview
    }
}
