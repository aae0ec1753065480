/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. initView wires the
 * adapter and listeners, then requests the first page. sendHttp sends lastid as a cursor along
 * with a request code, and the presenter answers through onMsgResult or onFail with that same
 * code. Code Int_ZREO replaces the list and Int_ONE appends to it; each one moves lastid to the id
 * of the last record received.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.support.v7.widget.LinearLayoutManager
import android.os.Handler
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.WithdrawRecordAdapter
import com.ixdavio.supplier.model.WithdrawRecordBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_refresh_list.*

/**
 *
 * 提现记录
 *
 */

class WithdrawRecordActivity : BaseActivity(), IReturnHttpListener {
    // Any failure stops the refresh spinner. A failed load-more only marks the adapter's footer as
    // failed, while any other failed request shows the empty-data layout instead of the list.
    override fun onFail(item: Int, result: String) {
        swipefresh!!.isRefreshing = false
        if (item == Int_ONE) {
            adaper!!.loadMoreFail()
            return
        }
        layout_nodata.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun onMsgResult(item: Int, result: String) {
        // The response is parsed before the request code is checked, so the refresh and load-more
        // branches share one parsed object.
        val data = gson!!.fromJson(result, WithdrawRecordBean.MainData::class.java)
        when (item) {
            Int_ZREO -> {
                swipefresh!!.isRefreshing = false
                if (data.data == null) {
                    layout_nodata.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    return
                }
                // An empty first page is still passed to setNewData, which clears rows left from
                // an earlier load before the empty layout is shown.
                if (data.data.isEmpty()) {
                    adaper!!.setNewData(data.data)
                    layout_nodata.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    return
                }
                layout_nodata.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                // lastid becomes the cursor for the next load-more request, and setChangeLoad
                // receives the page that was just loaded.
                if (data.data.size > Int_ZREO) {
                    lastid = data.data.last().id
                    adaper!!.setNewData(data.data)
                    adaper!!.setChangeLoad(data.data)
                }
            }
            Int_ONE -> {
                // A null page on load-more ends paging. An empty list instead still reaches
                // setChangeLoad and leaves lastid unchanged.
                if (data.data == null) {
                    adaper!!.loadMoreEnd()
                    return
                }
                if (data.data.size > Int_ZREO) {
                    lastid = data.data.last().id
                    adaper!!.addData(data.data)
                }
                adaper!!.setChangeLoad(data.data)
            }
        }
    }

    var presenter: APINewPresenter? = null
    var adaper: WithdrawRecordAdapter? = null
    var lastid: String = ""
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_refresh_list
    }

    override fun initView() {
        fragmentNormalList_blackTv.text = "没有提现记录"
        adaper = WithdrawRecordAdapter()
        adaper!!.setLoadMoreView(CustomLoadMoreView())
        titleBar_titleId.text = "提现记录"
        swipefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adaper
        presenter = APINewPresenter(this, this)
        swipefresh.setOnRefreshListener {
            // Clearing lastid makes sendHttp leave out the cursor, so the first page is requested
            // again.
            lastid = ""
            sendHttp(Int_ZREO)
        }
        adaper!!.setOnLoadMoreListener({
            // The load-more request waits 600 ms before it is sent.
            Handler().postDelayed({
                sendHttp(Int_ONE)
            }, 600)
        }, recyclerView)
        sendHttp(Int_ZREO)
    }

    fun sendHttp(item: Int) {
        val map = HashMap<String, String>()
        if (!strUtils.isEmpty(lastid)) {
            map[STR_LAST_ID] = lastid
        }
        // The type value comes from the launching intent's STR_SHOPORSUPPLIER extra and is Int_ONE
        // when that extra is absent.
        map[STR_TYPE] = intent.getIntExtra(STR_SHOPORSUPPLIER, Int_ONE).toString()
        presenter!!.doHttp(this, UrlUtil.URL_SUP_INDEX_SUPPLIE_GET_CASH_LIST, map, item)
    }

    override fun onClick(v: View?) {
        // Only the title bar back button is handled.
        when (v!!.id) {
            R.id.titleBar_backId -> {
                finish()
            }
        }
    }
}
