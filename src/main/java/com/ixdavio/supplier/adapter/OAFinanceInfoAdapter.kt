/*
 * Binds each monthly finance record to a row of the item_oa_team layout: the user name as title,
 * then team, train, bole and summed rewards, each formatted to two decimals.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.OAFinanceMonthBean
import com.ixdavio.supplier.utils.tool.StringUtils

class OAFinanceInfoAdapter :BaseQuickAdapter<OAFinanceMonthBean.Data,BaseViewHolder>(R.layout.item_oa_team){
    override fun convert(helper: BaseViewHolder, item: OAFinanceMonthBean.Data) {
        // Each view is only set when StringUtils.isEmpty rejects the value; otherwise the row
        // keeps whatever text the view already held.
        if(!StringUtils.isEmpty(item.user_name)){
            helper.setText(R.id.tvtitle,item.user_name)
        }
        // The reward is checked through its string form, then formatted with the default locale,
        // so 3.456 becomes 3.46.
        if(!StringUtils.isEmpty(item.team_reward.toString())){
            val num = "%.2f".format(item.team_reward)
            helper.setText(R.id.tvOne,num)
        }
        if(!StringUtils.isEmpty(item.train_reward)){
            val num = "%.2f".format(item.train_reward.toDouble())
            helper.setText(R.id.tvTwo,num)
        }
        if(!StringUtils.isEmpty(item.bole_reward.toString())){
            val num = "%.2f".format(item.bole_reward)
            helper.setText(R.id.tvThree,num)

        }
        if(!StringUtils.isEmpty(item.sum_reward.toString())){
            val num = "%.2f".format(item.sum_reward)
            helper.setText(R.id.tvFor,num)
        }
    }
}
