/*
 * Binds one shipment per row: a horizontal list of its goods images, a count line, the carrier and
 * waybill number, and a vertical trace list that collapses to traces[0] or expands to all traces.
 * Each bind creates fresh child adapters and a local currentData list that the shrink button's
 * listener captures. The expanded state lives in item.isShowAllStatus, but convert resets it on
 * every bind, so expansion does not survive a rebind. isSupplier picks the copy button colour and
 * decides whether the edit and shrink buttons are shown.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LogisticBean

/**
 * Describe :订单物流item适配器
 */
class LogisticAdapter(val activity: Activity, val isSupplier: Boolean) :
    BaseQuickAdapter<LogisticBean.Data, MyBaseViewHolder>(
        R.layout.item_order_logistics_detail) {

    override fun convert(helper: MyBaseViewHolder, item: LogisticBean.Data) {
        val adapter = ImageGoodAdapter() //图片
        val logisticsInfoAdapter = LogisticsInfoAdapter()
        val currentData: ArrayList<LogisticBean.Trace> =
            ArrayList<LogisticBean.Trace>()

        val recChilImg = helper.getView<RecyclerView>(R.id.list_img) //图片
        val recChillTransport = helper.getView<RecyclerView>(R.id.list_transport) //物流信息
        //商品图片
        recChilImg.layoutManager = LinearLayoutManager(activity,
            LinearLayoutManager.HORIZONTAL,
            false)
        recChilImg.adapter = adapter
        adapter.setNewData(item.goodsInfo)

        //物流信息
        recChillTransport.layoutManager = LinearLayoutManager(activity,
            LinearLayoutManager.VERTICAL,
            false)
        recChillTransport.adapter = logisticsInfoAdapter

        helper.setText(R.id.tv_goods_prices, "共" + item.sumGoodsNumber + "件商品") //共几件商品
        helper.setText(R.id.tv_transport_no, item.shippingName + "  " + item.invoiceNo) //物流信息

        helper.addOnClickListener(R.id.tv_copy_no) //复制运单号
        helper.addOnClickListener(R.id.tv_motify_logistics) //编辑物流

        // setGone(id, true) shows the view. Here the shrink button is offered only to suppliers
        // with at least one trace, and the block at the end of convert sets it again for lists
        // with more than one trace.
        if (isSupplier) {
            if (!item.traces.isEmpty()) {
                helper.setGone(R.id.tv_shrink, true)
            } else {
                helper.setGone(R.id.tv_shrink, false)
            }
        } else
            helper.setGone(R.id.tv_shrink, false)

        //判断显示不同的样式
        if (isSupplier) { //供货商
            helper.setTextColor(R.id.tv_copy_no, ContextCompat.getColor(mContext, R.color.color_21169c))
            helper.setGone(R.id.tv_motify_logistics, true)
        } else { //分销商
            helper.setTextColor(R.id.tv_copy_no, ContextCompat.getColor(mContext, R.color.color_f32d59))
            helper.setGone(R.id.tv_motify_logistics, false)
        }

        // Each tap toggles the list. For example, three traces start collapsed with the flag
        // false, so a tap shows all three with the collapse label and sets the flag true; a second
        // tap shows only traces[0] again and sets it false.
        helper.getView<View>(R.id.tv_shrink).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentData.clear()
                if (!item.isShowAllStatus) {
                    helper.setText(R.id.tv_shrink, "收缩")
                    logisticsInfoAdapter.setNewData(item.traces)
                } else {
                    helper.setText(R.id.tv_shrink, "展开")
                    if (!item.traces.isEmpty()) {
                        helper.setGone(R.id.tv_shrink, true)
                        currentData.add(item.traces.get(0))
                        logisticsInfoAdapter.setNewData(currentData)
                    } else {
                        helper.setGone(R.id.tv_shrink, false)
                    }
                }
                item.isShowAllStatus = !item.isShowAllStatus
            }
        })

        currentData.clear()
        // More than one trace starts collapsed to traces[0]; zero or one trace is shown in full
        // with the flag already true.
        if (item.traces.size > 1) {
            item.isShowAllStatus = false
            helper.setText(R.id.tv_shrink, "展开")
            if (!item.traces.isEmpty()) {
                helper.setGone(R.id.tv_shrink, isSupplier)
                currentData.add(item.traces.get(0))
                logisticsInfoAdapter.setNewData(currentData)
            } else {
                helper.setGone(R.id.tv_shrink, false)
            }
        } else {
            item.isShowAllStatus=true
            helper.setText(R.id.tv_shrink, "收起")
            logisticsInfoAdapter.setNewData(item.traces)
        }
    }


}
