/*
 * Renders LogisticBean trace rows: layout position 0 gets a red dot and color_e93c65 content text,
 * and the other rows get a grey dot and color_666666. Both branches set an explicit colour, so a
 * recycled view does not carry the highlight to another position. Only the content view is
 * recoloured; the time view keeps its layout colour.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LogisticBean
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * 查看物流的适配器
 */
class LogisticsInfoAdapter : BaseQuickAdapter<LogisticBean.Trace, BaseViewHolder>(R.layout.item_logistics_info) {
    override fun convert(helper: BaseViewHolder, item: LogisticBean.Trace) {
        if (helper.layoutPosition == 0) { //当前位置处理
            helper.getView<ImageView>(R.id.item_logistics_dotImg).setImageResource(R.mipmap.dot_red)
            // Despite its name, this holds the content view, the one whose colour changes.
            val timeTv = helper.getView<TextView>(R.id.item_logistics_contentTv)
            timeTv.setTextColor(mContext.resources.getColor(R.color.color_e93c65))
        } else { //不是当前位置处理
            val timeTv = helper.getView<TextView>(R.id.item_logistics_contentTv)
            timeTv.setTextColor(mContext.resources.getColor(R.color.color_666666))
            helper.getView<ImageView>(R.id.item_logistics_dotImg).setImageResource(R.mipmap.dot_grey)
        }

        // An empty time or station clears whatever text the view already holds.
        if (!StringUtils.isEmpty(item.acceptTime)) {
            helper.setText(R.id.item_logistics_timeTv, item.acceptTime)
        } else {
            helper.setText(R.id.item_logistics_timeTv, "")
        }
        if (!StringUtils.isEmpty(item.acceptStation)) {
            helper.setText(R.id.item_logistics_contentTv, item.acceptStation)
        } else {
            helper.setText(R.id.item_logistics_contentTv, "")
        }
    }
}
