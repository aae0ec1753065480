/*
 * Binds one parcel per row with its carrier name and waybill number, registers the edit and copy
 * buttons for BaseQuickAdapter's item-child click callback, and nests a vertical list of its
 * cur_status entries. A new LogisticsChildAdapter is created on every bind, so the nested list is
 * rebuilt from item.cur_status each time.
 */
package com.ixdavio.supplier.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LogisticsBean

/**
 * 查看物流的适配器
 */
class LogisticsAdapter : BaseQuickAdapter<LogisticsBean.Data, BaseViewHolder>(R.layout.activity_logistics) {
    override fun convert(helper: BaseViewHolder, item: LogisticsBean.Data) {
        helper.setText(R.id.logistice_nameTv, item.shipping_name)
        helper.setText(R.id.logistice_orderSnTv, item.invoice_no)
        helper.addOnClickListener(R.id.tvMotifyLogistics, R.id.tvCopy) //编辑物流按钮 //复制物流信息按钮
        //子布局
        val logisticsChildAdapter = LogisticsChildAdapter()
        val recyclerView = helper.getView<RecyclerView>(R.id.logistics_recyclerviewId)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = logisticsChildAdapter
        logisticsChildAdapter.setNewData(item.cur_status)
    }
}
