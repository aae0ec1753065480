/*
 * Shows a paged list of goods tied to the bonus id passed in the STR_BONUS_ID extra. initView
 * wires a CategoryGoodsAdapter, pull-to-refresh and load-more, then requests the first page. Every
 * request carries the current pager value, and uses item Int_ZREO for a fresh load or Int_ONE for
 * an appended page. onMsgResult parses each reply as CategoryBean.MainData and either replaces or
 * appends the adapter data. setLoad then uses the page size to decide whether more pages may
 * exist, and tapping a row opens GoodsDetailInfoActivity for that goods id.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CategoryGoodsAdapter
import com.ixdavio.supplier.model.CategoryBean
import com.ixdavio.supplier.presenter.CouponFragmentPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_normal_list.*

class CouponListActivity : BaseActivity(), IReturnItemView {

    var adapter: CategoryGoodsAdapter? = null
    var presenter: HttpItemPresenter? = null
    // Page number sent with each request; it is reset to Int_ONE on refresh and incremented before
    // each load-more request.
    var pager: Int = Int_ONE

    override fun onMsgResult(item: Int, result: String) {
        // The reply is parsed before the switch, so both branches share the same data; any item
        // other than Int_ZREO or Int_ONE is parsed and then ignored.
        var returnData = gson.fromJson(result, CategoryBean.MainData::class.java)
        when (item) {
            Int_ZREO -> {
                // Stops the refresh spinner even when the page is empty.
                refreshLayout!!.isRefreshing = false
                // An empty first page keeps the adapter's previous rows instead of clearing them.
                if (returnData.data.size > Int_ZREO) {
                    adapter!!.setNewData(returnData.data)
                }
                setLoad(returnData.data.size)
            }
            Int_ONE -> {
                if (returnData.data.size > Int_ZREO)
                    adapter!!.addData(returnData.data)
                setLoad(returnData.data.size)
            }
        }
    }

    // A page shorter than Int_TEN counts as the last page. For example, a reply with 7 rows calls
    // loadMoreEnd, so the footer stops asking for more, while a full page of Int_TEN rows calls
    // loadMoreComplete and allows another load.
    fun setLoad(size: Int) {
        if (size < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_normal_list
    }

    override fun initView() {
        titleBar_titleId.text = "优惠券列表"

        presenter = CouponFragmentPresenter(this, this as Activity)

        refreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)

        recyclerview.layoutManager = LinearLayoutManager(this)
        adapter = CategoryGoodsAdapter(this)
        recyclerview.adapter = adapter
        adapter!!.setOnItemClickListener { adapter, _, position ->
            var bean = adapter.getItem(position) as CategoryBean.Data
            var bundle = Intent(this@CouponListActivity, GoodsDetailInfoActivity::class.java)
            bundle.putExtra(STR_GOODS_ID, bean.id)
            startActivity(bundle)
        }

        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // pager is bumped before sending, so each load-more asks for the page after the last
            // one fetched.
            pager += 1
            sendHttp(Int_ONE)
        }, recyclerview)

        refreshLayout!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            pager = Int_ONE
            sendHttp(Int_ZREO)
        })


        sendHttp(Int_ZREO)
    }

    // The same parameter set serves both refresh and load-more; only pager and the item passed to
    // doHttp differ between them.
    fun sendHttp(item: Int) {
        val param = HashMap<String, String>()
        param.put(PAGE, pager.toString())
        param.put(STR_ACT, STR_BONUS_GOODS_LIST)
        param.put(STR_BONUS_ID, intent.getStringExtra(STR_BONUS_ID))
        presenter!!.doHttp(this, param, item)
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_leftRelative -> {
                finish()
            }
        }
    }
}
