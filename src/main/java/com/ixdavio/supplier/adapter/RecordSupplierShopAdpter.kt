/*
 * Binds one row of a shop's income and expense record list and turns a fetched page into a
 * load-more state. Each row starts in the neutral style, and only an amount containing a minus
 * sign switches it to red with an extra label.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.RecordSupplierShopBean

/**
 *@Describe: 商家  商家收支记录 adapter
 */
class RecordSupplierShopAdpter :
    BaseQuickAdapter<RecordSupplierShopBean.Money, MyBaseViewHolder>(R.layout.item_record_supplier_shop) {
    override fun convert(helper: MyBaseViewHolder, item: RecordSupplierShopBean.Money) {

        helper.setText(R.id.tv_order_no, item.title)
            .setText(R.id.tv_order_time, item.add_time)
        // The label and price color are reset on every bind because rows are reused, so a row
        // never keeps a previous negative row's color or label.
        val tv_order_success = helper.getView<TextView>(R.id.tv_order_success)
        tv_order_success.visibility = View.GONE
        val tv_order_price = helper.getView<TextView>(R.id.tv_order_price)
        tv_order_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_f6))
        tv_order_price.text =
            helper.strUtil.changPricesizeOther("¥" + item.result_money)

        if (!helper.strUtil.isEmpty(item.result_money)) {

            if (item.result_money.indexOf("-") != -1) {
                // All minus signs are removed and one is put back outside the formatted part, so
                // -12.50 becomes a plain - followed by the formatted ¥12.50.
                val result_money = item.result_money.replace("-", "")
                tv_order_price.text = "-"
                tv_order_price.append(helper.strUtil.changPricesizeOther("¥$result_money"))
                tv_order_price.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_b02424
                    )
                )
                tv_order_success.text = item.texts
                tv_order_success.visibility = View.VISIBLE
            }

        }


        // Subtracting the header count gives the data index, and only the last data row hides its
        // divider.
        if (helper.layoutPosition - headerLayoutCount == data.size - 1) {
            helper.setVisible(R.id.view, false)
        } else {
            helper.setVisible(R.id.view, true)
        }

    }

    /**
     * A null or empty page ends load-more, and a page with any item completes the current load.
     */
    fun isChangeLoad(data: List<Any>?) {
        if (data != null) {
            if (data.size > 0) {
                loadMoreComplete()
            } else {
                loadMoreEnd()
            }
        } else {
            loadMoreEnd()
        }
    }
}
