/*
 * Renders a logistics timeline from CustomerServiceDetailBean.BackRate rows. The row at position 0
 * is drawn with the red dot and mainColor text, and later rows use the grey dot and the layout's
 * own colors. setRowTextColor saves each TextView's original ColorStateList in a view tag the
 * first time it sees that view. A recycled view that was highlighted can then get its first colors
 * back.
 */
package com.ixdavio.supplier.adapter

import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CustomerServiceDetailBean
import com.ixdavio.supplier.utils.tool.StringUtils

class CustomerServiceLogisticsAdapter : BaseQuickAdapter<CustomerServiceDetailBean.BackRate, BaseViewHolder>(R.layout.item_logistics) {

    override fun convert(helper: BaseViewHolder, item: CustomerServiceDetailBean.BackRate) {
        // The row at layoutPosition 0 gets the red dot and mainColor text for time, content and
        // detail. Other rows get the grey dot and the layout's own text colors back.
        if (helper.layoutPosition == 0) {
            helper.setImageResource(R.id.item_logistics_dotImg, R.mipmap.dot_red)
            setRowTextColor(helper, R.id.item_logistics_timeTv, true)
            setRowTextColor(helper, R.id.item_logistics_contentTv, true)
            setRowTextColor(helper, R.id.item_logistics_detailTv, true)
        } else {
            helper.setImageResource(R.id.item_logistics_dotImg, R.mipmap.dot_grey)
            setRowTextColor(helper, R.id.item_logistics_timeTv, false)
            setRowTextColor(helper, R.id.item_logistics_contentTv, false)
            setRowTextColor(helper, R.id.item_logistics_detailTv, false)
        }
        // Time, rate and content are cleared when empty, since rows are reused.
        if (!StringUtils.isEmpty(item.log_time))
            helper.setText(R.id.item_logistics_timeTv, item.log_time)
        else helper.setText(R.id.item_logistics_timeTv, "")
        if (!StringUtils.isEmpty(item.rate))
            helper.setText(R.id.item_logistics_contentTv, item.rate)
        else helper.setText(R.id.item_logistics_contentTv, "")
        if (!StringUtils.isEmpty(item.content))
            helper.setText(R.id.item_logistics_detailTv, item.content)
        else helper.setText(R.id.item_logistics_detailTv, "")
    }

    /**
     * Colors one TextView. When highlight is true it uses mainColor, and otherwise it restores the
     * ColorStateList saved on that view.
     */
    private fun setRowTextColor(helper: BaseViewHolder, viewId: Int, highlight: Boolean) {
        val tv = helper.getView<TextView>(viewId)
        // The colors must be saved before any setTextColor call; saving them later could keep
        // mainColor as the original. The view id is used as the tag key, and setTag with an int
        // key needs an app resource id, which an R.id value is.
        if (tv.getTag(viewId) == null) tv.setTag(viewId, tv.textColors)
        // ContextCompat.getColor resolves mainColor against mContext, so the highlight follows the
        // app theme's resources.
        if (highlight) tv.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor))
        else tv.setTextColor(tv.getTag(viewId) as ColorStateList)
    }
}
