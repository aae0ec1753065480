/*
 * Binds a row of time or category tabs, showing each item's category name and description. One
 * position can be highlighted: setLine stores it and rebinds every row, and convert gives the
 * matching row the main color and all others the secondary text color.
 */
package com.ixdavio.supplier.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.SelectedProductsBean

class TimeAdapter : BaseQuickAdapter<SelectedProductsBean.Time, MyBaseViewHolder>(R.layout.item_home_time) {

    /**
     * Read once at construction, e.g. 1080 / 5 = 216 px per tab; if the screen width is 0 at that
     * moment, the layout's own width is kept.
     */
    var itemWidth = BaseApplication.screenWidth / 5
    var itemPosition = -1

    override fun convert(helper: MyBaseViewHolder, item: SelectedProductsBean.Time) {
        if (itemWidth != 0) {
            val layout_main = helper.getView<LinearLayout>(R.id.layout_main)
            val params = layout_main.layoutParams
            params.width = itemWidth
            layout_main.layoutParams = params
        }
        val tv_time = helper.getView<TextView>(R.id.item_test_tv_time)
        val tv_title = helper.getView<TextView>(R.id.item_test_tv_title)
        tv_time.text = item.cat_name
        tv_title.text = item.desc
        if (item.cat_name == "限时特卖") {
            tv_time.setTextSize(16f)
        } else {
            tv_time.setTextSize(17f)
        }
        if (itemPosition != -1 && helper.layoutPosition == itemPosition) {
            tv_time.setTextColor(helper.getColorMain(mContext))
            tv_title.setTextColor(helper.getColorMain(mContext))
        } else {
            tv_time.setTextColor(helper.getColortext_SIX(mContext))
            tv_title.setTextColor(helper.getColortext_SIX(mContext))
        }

    }

    fun setLine(item: Int) {
        this.itemPosition = item
        // Rebinds all rows so the tab that was highlighted before goes back to the normal color.
        notifyDataSetChanged()
    }
}
