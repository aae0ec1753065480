/*
 * Shows a balance screen: it pages through balance records, shows the cashable and frozen amounts,
 * and passes the cashable amount and fee rate on to the withdraw screen. initView builds the
 * adapter and presenter, then calls setHttp for the first page. The presenter answers through
 * onMsgResult or onFail. pager is shared state: load-more increments it before a request,
 * pull-to-refresh resets it and clears the list, and onFail steps it back so the same page is
 * asked for again.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CurrentBalanceAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CurrenBalanceBean
import com.ixdavio.supplier.presenter.APINewInfoPresenter
import com.ixdavio.supplier.ui.mine.activity.WithdrawActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

class CurrentBalanceActivity :BaseActivity(), IReturnHttpListener {
    var adapter: CurrentBalanceAdapter?= null
    var presenter: APINewInfoPresenter?= null
    var servicecharge = 0.00 //提现手续费率
    /**
     * Read from the launching intent (default Int_ONE), sent as STR_TYPE with every request, and
     * compared in initView to choose which balance views are visible.
     */
    var type=Int_ZREO
    /**
     * Kept as the string the server sent, so it reaches WithdrawActivity unchanged; it stays "0.0"
     * until a response with data arrives.
     */
    var cashableBalance = "0.0"
    /**
     * 1-based page number that setHttp sends as PAGE.
     */
    var pager = Int_ONE



    override fun getMContentLayoutResoureId(): Int = R.layout.activity_current_balance


    override fun onFail(item: Int, result: String) {
        super.setDissProgress()
        var swipefresh = findViewById<SwipeRefreshLayout>(R.id.swipefresh)
        swipefresh.isRefreshing = false
        // Only later pages roll back. After a first-page failure pager stays at Int_ONE and only
        // the spinner stops.
        if (pager > 1) {
            pager--
            adapter!!.loadMoreFail()
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        super.setDissProgress()
        var swipefresh = findViewById<SwipeRefreshLayout>(R.id.swipefresh)
        swipefresh.isRefreshing = false
        // Only responses tagged INT_HTTP_ONE, the tag setHttp passes, are parsed here.
        if (item == INT_HTTP_ONE){
            var bean = gson!!.fromJson(result, CurrenBalanceBean.MainData::class.java)
            // With no data, a later page ends load-more, while a first page leaves the list and
            // the amounts unchanged.
            if (bean.data == null){
                if (pager>1) {
                    adapter!!.loadMoreEnd()
                }

                return
            }


            servicecharge = bean.data.money_info.service_charge
            cashableBalance = bean.data.money_info.user_money
            findViewById<TextView>(R.id.tv_price).text = bean.data.money_info.user_money
            findViewById<TextView>(R.id.tv_ice_price).text = bean.data.money_info.frozen_money
            findViewById<TextView>(R.id.tv_ice_price).text = bean.data.money_info.frozen_money
            // Records are appended, not replaced. Refresh clears the list beforehand, so page one
            // does not duplicate old rows.
            if (bean.data.record_list.size > 0) {
                adapter!!.addData(bean.data.record_list)
                setAdapterLoad(bean.data.record_list.size)
            } else if (pager > 1) {
                adapter!!.loadMoreEnd()
            }
        }
    }

    /**
     * A page with fewer than Int_TEN records, the LIMIT setHttp asks for, is taken as the last
     * one. For example, with LIMIT 10, 10 records keep load-more active and 7 end it.
     */
    fun setAdapterLoad(item: Int){
        if (item< Int_TEN)
            adapter!!.loadMoreEnd()
        else
            adapter!!.loadMoreComplete()
    }

    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "当前余额"
        adapter = CurrentBalanceAdapter()
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        type = intent.getIntExtra(STR_SHOPORSUPPLIER, Int_ONE)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        presenter        = APINewInfoPresenter(this,this)
        setHttp()
        // The progress indicator is shown after the request starts, and both presenter callbacks
        // dismiss it.
        super.setShowProgress()
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // next page
            pager++
            setHttp()
        }, findViewById<RecyclerView>(R.id.recyclerview))
        findViewById<SwipeRefreshLayout>(R.id.swipefresh).setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        findViewById<SwipeRefreshLayout>(R.id.swipefresh).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // reload from the first page
            pager = Int_ONE
            adapter!!.setNewData(null)
            setHttp()
        })
        // For the TBB_WITHDRAW_CMO type, the consumption label and its divider are hidden and the
        // frozen-money row is shown. Every other type hides the frozen-money row.
        if (type== ConstansTypeValue.TBB_WITHDRAW_CMO){
            findViewById<TextView>(R.id.tv_consumption).visibility = View.GONE
            findViewById<View>(R.id.tv_mid_line).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_ice_money).visibility= View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_ice_money).visibility= View.GONE
        }
    }

    fun setHttp() {
        var hashMap = HashMap<String, String>()
        hashMap[PAGE] = pager.toString()
        hashMap[LIMIT] = Int_TEN.toString()
        hashMap[STR_TYPE] = type.toString()
        // Page, limit and type are sent as strings. The INT_HTTP_ONE tag routes the reply to the
        // parsing branch in onMsgResult.
        presenter!!.doOldHttp(this,UrlUtil.STR_ORDER_LIST_ORDERAMOUNTLIST_NEW,hashMap, INT_HTTP_ONE)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.titleBar_ivClose -> {
                // The close button returns RESULT_OK to the caller, while the right title button
                // finishes without setting a result.
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.tv_cash ->{
                var intent  = Intent(this, WithdrawActivity::class.java)
                intent.putExtra(STR_SHOPORSUPPLIER, type)
                intent.putExtra(STR_PRICE, cashableBalance)
                intent.putExtra(STR_SERVICE_CHARGE, servicecharge)
                startActivity(intent)
            }
            R.id.titleBar_ivRight -> this.finish()
        }
    }

    companion object :ConstantStringValue{
        /**
         * Starts this screen with the given type under STR_SHOPORSUPPLIER, the key initView reads
         * back.
         */
        fun start(context: Context,type: Int){
            var intent = Intent(context, CurrentBalanceActivity::class.java)
            intent.putExtra(STR_SHOPORSUPPLIER,type)
            context.startActivity(intent)
        }
    }
}
