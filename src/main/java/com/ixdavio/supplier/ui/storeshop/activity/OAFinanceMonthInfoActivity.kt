/*
 * Shows one month's finance detail list. It takes the date and status from the launching intent.
 * Status "1" gets the settled titles and any other value gets the estimate titles. initView sends
 * a request through OAMainPresenter tagged Int_ZREO. onMsgResult handles only that tag, parsing
 * the JSON into OAFinanceMonthBean.MainData and filling OAFinanceInfoAdapter.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OAFinanceInfoAdapter
import com.ixdavio.supplier.model.OAFinanceMonthBean
import com.ixdavio.supplier.presenter.OAMainPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

class OAFinanceMonthInfoActivity : BaseActivity(), IReturnHttpListener {
    var presenter: HttpItemPresenter? = null
    var adapter: OAFinanceInfoAdapter? = null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_oa_finacemonth_info
    }

    override fun initView() {
        adapter = OAFinanceInfoAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Nested scrolling is turned off for this list.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        var time=intent.getStringExtra(STR_DATE)
        var status=intent.getStringExtra(STR_STATUS)
        findViewById<TextView>(R.id.tvTime).text=time
        if(status.equals("1")){
            findViewById<TextView>(R.id.titleBar_titleId).text = "已结算详情"
            findViewById<TextView>(R.id.tvTitle).text = "已结算收入"
        }else{
            findViewById<TextView>(R.id.titleBar_titleId).text = "预估详情"
            findViewById<TextView>(R.id.tvTitle).text = "预估收入"
        }
        // The user id is read from preferences at this point, under STR_UID, defaulting to an
        // empty string.
        var uid by mPreferenceDelegates.preference(this, STR_UID,"")
        presenter = OAMainPresenter(this, this)
        val params=HashMap<String,String>()
        // The request names the monthly finance action and passes the user id, plus the same date
        // and status the screen displays.
        params.put(STR_ACT, STR_MONTH_FINANCE_MANAGE)
        params.put(STR_USER_ID, uid)
        params.put(STR_DATE,time)
        params.put(STR_STATUS,status)
        // The Int_ZREO tag comes back as item in onMsgResult and onFail, which is how the reply is
        // matched to this request.
        presenter!!.doHttp(this, params, Int_ZREO)
    }

    override fun onClick(v: View?) {
       when(v!!.id){
           R.id.titleBar_lift_backId->finish()
       }
    }

    override fun onMsgResult(item: Int, result: String) {
        when(item){
            Int_ZREO->{
                var d1=gson!!.fromJson(result, OAFinanceMonthBean.MainData::class.java)
                // An empty list leaves the adapter's current rows as they are instead of clearing
                // them.
                if(d1.data.size>Int_ZREO){
                    adapter!!.setNewData(d1.data)
                }
            }
        }
    }
    /**
     * A failed request changes nothing on screen.
     */
    override fun onFail(item: Int, result: String) {

    }
}
