/*
 * Binds balance-change records into item_current_balance rows, showing the description, the amount
 * with a 元 suffix, and the change time split on spaces into a date part and a time part. A divider
 * under a row is shown only when another row follows it.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.CurrenBalanceBean
import com.ixdavio.supplier.utils.tool.StringUtils

class CurrentBalanceAdapter : BaseQuickAdapter<CurrenBalanceBean.Record, BaseViewHolder>(R.layout.item_current_balance), ConstantIntValue {

    override fun convert(helper: BaseViewHolder, item: CurrenBalanceBean.Record) {
        // Each field is written when non-empty. An empty field clears the view.
        if (!StringUtils.isEmpty(item.change_desc)) {
            helper.setText(R.id.tv_order_no, item.change_desc.toString())
        } else {
            helper.setText(R.id.tv_order_no, "")
        }
        if (!StringUtils.isEmpty(item.user_money)) {
            // The empty-string prefix turns user_money into text, so an amount of 5 shows as "5元".
            helper.setText(R.id.tv_use_price, ""+item.user_money+"元")
        } else {
            helper.setText(R.id.tv_use_price, "")
        }

        if (!StringUtils.isEmpty(item.change_time)) {
            // A value with no space gives one piece, so only tv_year is written.
            var list:List<String> = item.change_time.toString().split(" ")
            if (list.size > Int_ZREO){
                helper.setText(R.id.tv_year, list[Int_ZREO])
            }
            if (list.size > Int_ONE){
                helper.setText(R.id.tv_time, list[Int_ONE])
            }
        } else {
            helper.setText(R.id.tv_year, "")
            helper.setText(R.id.tv_time, "")
        }
        // With 3 rows, positions 0 and 1 get a divider and position 2 does not, because 3 > 2+1 is
        // false.
        if (data.size>helper.layoutPosition+Int_ONE){
            helper.setVisible(R.id.view_line,true)
        }else{
            helper.setVisible(R.id.view_line,false)
        }
    }

}
