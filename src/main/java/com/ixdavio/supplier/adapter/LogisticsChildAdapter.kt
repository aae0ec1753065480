/*
 * Renders tracking status rows: the top row (layout position 0) gets a red dot and mainColor text,
 * and the others get a grey dot. Because rows are recycled, a highlighted view may later show a
 * non-top row. So the view's original text colours are stashed in its tag before recolouring and
 * put back by restoreTextColor.
 */
package com.ixdavio.supplier.adapter

import android.content.res.ColorStateList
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
        // Both the content and time views are recoloured here, whatever the local names say. The
        // tag is written only while null, so it keeps the layout's default colours rather than
        // mainColor.
        if (helper.layoutPosition == 0) { //当前位置处理
            helper.getView<ImageView>(R.id.item_logistics_dotImg).setImageResource(R.mipmap.dot_red)
            val timeTv = helper.getView<TextView>(R.id.item_logistics_contentTv)
            if (timeTv.tag == null) timeTv.tag = timeTv.textColors
            timeTv.setTextColor(mContext.resources.getColor(R.color.mainColor))
            val contentTv = helper.getView<TextView>(R.id.item_logistics_timeTv)
            if (contentTv.tag == null) contentTv.tag = contentTv.textColors
            contentTv.setTextColor(mContext.resources.getColor(R.color.mainColor))
        } else { //不是当前位置处理
            helper.getView<ImageView>(R.id.item_logistics_dotImg).setImageResource(R.mipmap.dot_grey)
            restoreTextColor(helper.getView(R.id.item_logistics_contentTv))
            restoreTextColor(helper.getView(R.id.item_logistics_timeTv))
        }

        // An empty time or context clears whatever text the view already holds.
        if (!StringUtils.isEmpty(item.time)) {
            helper.setText(R.id.item_logistics_timeTv, item.time)
        } else {
            helper.setText(R.id.item_logistics_timeTv, "")
        }
        if (!StringUtils.isEmpty(item.context)) {
            helper.setText(R.id.item_logistics_contentTv, item.context)
        } else {
            helper.setText(R.id.item_logistics_contentTv, "")
        }
    }

    /**
     * Does nothing when the tag holds no ColorStateList, for example on a view never bound at
     * position 0, which still has its layout colours.
     */
    private fun restoreTextColor(tv: TextView) {
        (tv.tag as? ColorStateList)?.let { tv.setTextColor(it) }
    }
}
