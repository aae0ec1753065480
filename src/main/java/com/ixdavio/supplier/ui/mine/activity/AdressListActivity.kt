/*
 * Shows the packages an order was split into. They are fetched once in initView through
 * LogisticePresenter, using the order id from the launching intent. onMsgResult fills the adapter
 * and the two summary lines. Tapping a package that has both a shipping name and an invoice number
 * opens LogisticsActivity for it. onFail has an empty body, so after a failed request the list
 * stays empty.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.AdressListAdateper
import com.ixdavio.supplier.model.LoginsticeBean
import com.ixdavio.supplier.presenter.LogisticePresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.activity_adresslist.*

class AdressListActivity : BaseActivity(), IReturnHttpListener {

    // Assigned in initView before the request is made, and onMsgResult depends on that order.
    lateinit var adatepr: AdressListAdateper
    override fun onFail(item: Int, result: String) {

    }

    override fun onMsgResult(item: Int, result: String) {
        val data = gson!!.fromJson(result, LoginsticeBean.MainData::class.java)
        if (data != null) {
            adatepr.setNewData(data.data)
            // A package is counted unless its state is exactly "-1". For example, states "", "2"
            // and "-1" give 2 packages sent out of 3.
            var no = 0
            data.data.forEach {
                if (StringUtils.isEmpty(it.state) || it.state != "-1") {
                    no++
                }
            }
            // The first line shows the sent count and the second the total number of packages, so
            // with the example above they read 2 and 3.
            txt_no.text = no.toString() + "个商品已发出"
            tv_bag_cont.text = "该订单被拆成" + data.data.size.toString() + "个包裹"
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_adresslist
    }

    override fun initView() {
        titleBar_titleId.text = "查看物流"
        adatepr = AdressListAdateper()
        adatepr.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val data = adapter.getItem(position) as LoginsticeBean.Data
                // A package missing either the carrier name or the invoice number ignores taps.
                if (!StringUtils.isEmpty(data.shipping_name) && !StringUtils.isEmpty(data.invoice_no)) {
                    val intent = Intent(this@AdressListActivity, LogisticsActivity::class.java)
                    intent.putExtra(STR_TYPE, Int_ONE)
                    intent.putExtra(STR_SHIPPING_NAME, data.shipping_name)
                    intent.putExtra(STR_INVOICE_NO, data.invoice_no)
                    startActivity(intent)
                }

            }
        })
        fragmentNormalList_recyclerview.layoutManager = LinearLayoutManager(this)
        fragmentNormalList_recyclerview.adapter = adatepr
        // The presenter is not kept. The reply comes back through this activity as listener, and
        // onMsgResult does not check the Int_ONE item passed here.
        LogisticePresenter(this, this).doHttp(this, hashMapOf(STR_ORDER_ID to intent.getStringExtra(STR_ORDER_ID)), Int_ONE)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_leftId_finish -> finish()
        }
    }
}
