/*
 * Binds withdrawal records with their time, status, amount and a destination title. It also tells
 * the load-more footer whether a page brought more data.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.WithdrawRecordBean
import com.ixdavio.supplier.utils.tool.StringUtils

class WithdrawRecordAdapter : BaseQuickAdapter<WithdrawRecordBean.Data, BaseViewHolder>(R.layout.item_withdraw) {

    var strUtils = StringUtils()
    override fun convert(holder: BaseViewHolder, data: WithdrawRecordBean.Data?) {
        // Null rows are skipped and keep whatever text the recycled view had.
        if (data == null) return
        holder.adapterPosition
        holder.setText(R.id.item_withdraw_timeTv, data.add_time)
        holder.setText(R.id.item_withdraw_statusTv, data.cash_status)
        if (!strUtils.isEmpty(data.amount)){
            // The currency sign is removed. An empty amount clears the text view.
            holder.setText(R.id.item_withdraw_moneyTv, data.amount.replace("¥",""))
        }else{
            holder.setText(R.id.item_withdraw_moneyTv, "")
        }
        // A process_type of "1" picks the first title; any other value, including null, picks the
        // second.
        if ("1" == data.process_type){
            holder.setText(R.id.item_withdraw_titleTv, "提现到 支付宝")
        }else{
            holder.setText(R.id.item_withdraw_titleTv, "提现到 银行卡")
        }
    }

    /**
     * Call after each page load: a non-empty page marks loading complete so more can be requested,
     * while an empty or null page ends load-more.
     */
    fun setChangeLoad(data: List<Any>?) {
        if (data != null){
            if (data.size>0){
                loadMoreComplete()
            }else{
                loadMoreEnd()
            }
        }else loadMoreEnd()
    }
}
