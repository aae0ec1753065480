package com.ixdavio.supplier.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LogisticsBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * 查看物流的适配器
 */
class LogisticsChildAdapter : BaseQuickAdapter<LogisticsBean.CUR_STATUS, BaseViewHolder>(R.layout.item_logistics) {
    override fun convert(helper: BaseViewHolder, item: LogisticsBean.CUR_STATUS) {
        // Row 0 is the current status. It gets the red dot, and both of its text views get the
        // main colour.
        if (helper.layoutPosition == 0) { //当前位置处理
            helper.getView<ImageView>(R.id.item_logistics_dotImg).setImageResource(R.mipmap.dot_red)
            val timeTv = helper.getView<TextView>(R.id.item_logistics_contentTv)
            timeTv.setTextColor(mContext.resources.getColor(R.color.mainColor))
            val contentTv = helper.getView<TextView>(R.id.item_logistics_timeTv)
            contentTv.setTextColor(mContext.resources.getColor(R.color.mainColor))
        } else { //不是当前位置处理
            helper.getView<ImageView>(R.id.item_logistics_dotImg).setImageResource(R.mipmap.dot_grey)
        }

        // An empty time or context leaves whatever text the view already holds.
        if (!StringUtils.isEmpty(item.time)) {
            helper.setText(R.id.item_logistics_timeTv, item.time)
        }
        if (!StringUtils.isEmpty(item.context)) {
            helper.setText(R.id.item_logistics_contentTv, item.context)
        }
    }
}
