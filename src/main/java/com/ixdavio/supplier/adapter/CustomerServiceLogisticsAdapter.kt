package com.ixdavio.supplier.adapter

import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CustomerServiceDetailBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * One row per BackRate entry, drawn as a dotted timeline.
 */
class CustomerServiceLogisticsAdapter : BaseQuickAdapter<CustomerServiceDetailBean.BackRate, BaseViewHolder>(R.layout.item_logistics) {

    override fun convert(helper: BaseViewHolder, item: CustomerServiceDetailBean.BackRate) {
        // The row at layoutPosition 0 gets the red dot and mainColor text for time, content and
        // detail. Other rows only swap in the grey dot, and their text colors are not set here.
        if (helper.layoutPosition == 0) {
            helper.setImageResource(R.id.item_logistics_dotImg, R.mipmap.dot_red)
            helper.setTextColor(R.id.item_logistics_timeTv, ContextCompat.getColor(mContext, R.color.mainColor))
            helper.setTextColor(R.id.item_logistics_contentTv, ContextCompat.getColor(mContext, R.color.mainColor))
            helper.setTextColor(R.id.item_logistics_detailTv, ContextCompat.getColor(mContext, R.color.mainColor))
        } else {
            helper.setImageResource(R.id.item_logistics_dotImg, R.mipmap.dot_grey)
        }
        // Time, rate and content are written only when non-empty.
        if (!StringUtils.isEmpty(item.log_time))
            helper.setText(R.id.item_logistics_timeTv, item.log_time)
        if (!StringUtils.isEmpty(item.rate))
            helper.setText(R.id.item_logistics_contentTv, item.rate)
        if (!StringUtils.isEmpty(item.content))
            helper.setText(R.id.item_logistics_detailTv, item.content)
    }
}
