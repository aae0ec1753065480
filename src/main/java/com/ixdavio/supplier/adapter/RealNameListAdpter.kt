/*
 * Lists real-name records with the name and a masked ID number. It marks the default record and
 * draws a divider under every row but the last.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.RealNameListBean

class RealNameListAdpter : BaseQuickAdapter<RealNameListBean.Data, BaseViewHolder>(R.layout.item_real_name) {

    override fun convert(helper: BaseViewHolder, item: RealNameListBean.Data) {

        // With 3 items, positions 0 and 1 show the line and position 2 hides it.
        if (helper.layoutPosition + 1 < data.size) {
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.VISIBLE
        } else {
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.GONE
        }

        helper.setText(R.id.tv_name, item.name).setText(R.id.tv_idcard, item.id_number)
        // Numbers longer than 10 characters keep the first 6 and last 4 around eight asterisks, so
        // an 18-character number stays 18 characters; shorter numbers show in full.
        if (item.id_number.length > 10) {
            (helper.getView(R.id.tv_idcard) as TextView).text =
                item.id_number.substring(0, 6) + "********" + item.id_number.substring(item.id_number.length - 4)
        }

        // Only an is_set of "1" shows the default tag.
        if (item.is_set == "1") {
            (helper.getView(R.id.tv_is_default) as TextView).visibility = View.VISIBLE
        } else {
            (helper.getView(R.id.tv_is_default) as TextView).visibility = View.GONE
        }

    }
}
