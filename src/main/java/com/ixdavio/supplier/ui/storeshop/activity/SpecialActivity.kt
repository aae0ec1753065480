/*
 * Shows a paged list of goods for the category passed in the launching Intent, loaded through
 * SpecialPresenter with the category id and a page number. Each request carries an item code.
 * Int_ZREO replaces the list and updates the title and checkout button, while Int_ONE appends the
 * next page. onResume and pull-to-refresh reset pager and reload, and load-more raises it. onFail
 * lowers it again so the next attempt asks for the same page.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SpecialAdapter
import com.ixdavio.supplier.model.StoreShopBean
import com.ixdavio.supplier.presenter.SpecialPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.utils.tool.CalculateUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IReturnItemFailView

import kotlinx.android.synthetic.main.activity_special.*

class SpecialActivity : BaseActivity(), IReturnItemFailView {
    // Assigned in initView; sendHttp dereferences it with !!, so no request may be sent before
    // initView runs.
    var presenter: HttpItemPresenter? = null
    var stringUtils = StringUtils()
    var cate_id = ""
    // Page number sent as PAGE. It is reset on refresh and resume, raised by load-more and lowered
    // when that request fails.
    var pager = Int_ONE
    var adapter: SpecialAdapter? = null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_special
    }

    override fun initView() {
        adapter = SpecialAdapter()
        addressManager_recyclerviewId.layoutManager = LinearLayoutManager(this)
        addressManager_recyclerviewId.adapter = adapter

        cate_id = intent.getStringExtra(STR_CATE_ID)

        presenter = SpecialPresenter(this, this)
        // Any title set here is replaced when the first-page response carries a non-empty
        // diamond_name.
        val diamond_name = intent.getStringExtra(STR_NAME)
        if (!stringUtils.isEmpty(diamond_name)) {
            titleBar_titleId.text = diamond_name
        }
        refreshlayout.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        refreshlayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting before sendHttp fetches the first page, and item Int_ZREO makes the
                // response replace the list instead of appending to it.
                pager = Int_ONE
                sendHttp(Int_ZREO)
            }
        })

        adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                pager++
                sendHttp(Int_ONE)
            }
        }, addressManager_recyclerviewId)


        adapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast assumes the adapter holds only StoreShopBean.GoodsInfo, which holds
                // while only goods_info lists reach setNewData and addData.
                val bean = adapter.getItem(position) as StoreShopBean.GoodsInfo
                val intent = Intent(this@SpecialActivity, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_FLAG, Int_THREE)
                intent.putExtra(STR_GOODS_ID, bean.goods_id)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also sends the screen's first request, since initView sends none, and reloads totals on
        // each return to the screen.
        pager = Int_ONE
        sendHttp(Int_ZREO)

    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            refreshlayout.isRefreshing = false
            val beanList = gson!!.fromJson(result, StoreShopBean.MainData::class.java)
            if (!strUtils.isEmpty(beanList.data.diamond_name)) {
                titleBar_titleId.text = beanList.data.diamond_name
            }
            // An empty first page shows the blank view and leaves the checkout button text
            // unchanged.
            if (beanList.data.goods_info.size > Int_ZREO) {
                if (!stringUtils.isEmpty(beanList.data.bottom.min_order_money) && !stringUtils.isEmpty(beanList.data.bottom.cart_money)) { //满足起送价格 跟累计余额
                    // Example: min_order_money "100" and cart_money "80" give 20, so the else
                    // branch shows the shortfall. "80" and "100" give -20 and the free-shipping
                    // text.
                    if (beanList.data.bottom.min_order_money.toDouble() - beanList.data.bottom.cart_money!!.toDouble() <= Int_ZREO) {
                        btn_pay_car.text = "结算：¥" + beanList.data.bottom.cart_money + "元(包邮)"
                    } else {
                        btn_pay_car.text = "结算：¥" + beanList.data.bottom.cart_money + "元(还差¥" + CalculateUtils.minusCalculate(beanList.data.bottom.min_order_money!!, beanList.data.bottom.cart_money!!).toDouble() + "包邮)"
                    }
                } else if (stringUtils.isEmpty(beanList.data.bottom.min_order_money) && !stringUtils.isEmpty(beanList.data.bottom.cart_money)) {
                    btn_pay_car.text = "结算：¥" + beanList.data.bottom.cart_money + "元(包邮)"
                } else if (!stringUtils.isEmpty(beanList.data.bottom.min_order_money) && stringUtils.isEmpty(beanList.data.bottom.cart_money) && beanList.data.bottom.min_order_money!!.toDouble() > Int_ZREO) {
                    btn_pay_car.text = "结算：¥0元(还差¥" + beanList.data.bottom.min_order_money!!.toDouble() + "包邮)"
                }
                addressManager_blackId.visibility = View.GONE
                addressManager_recyclerviewId.visibility = View.VISIBLE
                // setNewData drops earlier pages, so a refresh never stacks duplicates.
                adapter!!.setNewData(beanList.data.goods_info)
                setLoad(beanList.data.goods_info.size)
            } else {
                addressManager_blackId.visibility = View.VISIBLE
                addressManager_recyclerviewId.visibility = View.GONE
            }

        } else if (item == Int_ONE) {
            val beanList = gson!!.fromJson(result, StoreShopBean.MainData::class.java)
            // Appends without touching the title or checkout button.
            adapter!!.addData(beanList.data.goods_info)
            setLoad(beanList.data.goods_info.size)
        }
    }

    override fun onFail(item: Int, result: String) {
        if (item == Int_ZREO) {
            refreshlayout.isRefreshing = false
        } else if (item == Int_ONE) {
            pager--
            adapter!!.loadMoreFail()
        }
    }

    // A page shorter than Int_TEN items is taken as the last and stops load-more; a full page
    // keeps it active.
    fun setLoad(size: Int) {
        if (size < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }
    }

    // item is handed to the presenter, and the same codes are what onMsgResult and onFail branch
    // on.
    fun sendHttp(item: Int) {
        val params = HashMap<String, String>()
        params[STR_ACT] = STR_DIAMOND_FORUM
        params[STR_CATE_ID] = cate_id
        params[PAGE] = pager.toString()
        presenter!!.doHttp(this, params, item)
    }


    override fun onClick(view: View?) {
        if (view!!.id == R.id.titleBar_blackId) {
            finish()
        } else if (view.id == R.id.btn_pay_car) {
            startActivity(Intent(this, ShoppingCartThreeActivity::class.java))
        }
    }
}
