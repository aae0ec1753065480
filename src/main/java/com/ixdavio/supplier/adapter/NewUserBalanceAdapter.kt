/*
 * Binds each balance record of the user account list to one row of the item_current_balance_new
 * layout, showing its memo, amount, source order and bill date.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.UserAccountItemBean
import com.ixdavio.supplier.utils.tool.StringUtils

class NewUserBalanceAdapter : BaseQuickAdapter<UserAccountItemBean.DataBean.ContentBean, BaseViewHolder>(R.layout.item_current_balance_new), ConstantIntValue {

    val stringUtils: StringUtils=StringUtils()


    override fun convert(helper: BaseViewHolder, item: UserAccountItemBean.DataBean.ContentBean) {
        // Amount is shown through toString plus the 元 suffix, so 12.5 appears as 12.5元; the order
        // line prefixes orderSign with fixed text.
        helper.setText(R.id.tv_from_source, item.memo)
                .setText(R.id.tv_wait_price, item.amount.toString()+"元")
                .setText(R.id.tv_wait_order, "来自订单"+item.orderSign)
                .setText(R.id.tv_wait_date,item.billDt)

    }
}
