/*
 * Binds each OAFinanceBean.Data month record into one list row of estimated and settled reward
 * figures, using the BaseQuickAdapter convert callback. The estimate and balance parts are
 * optional, and each fills its own views only when present, formatting amounts to two decimals.
 * Tapping either section opens OAFinanceMonthInfoActivity for that record's time. The extra is
 * status "2" for the estimate and "1" for the balance, so the detail screen can tell which section
 * was chosen.
 */
package com.ixdavio.supplier.adapter

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OAFinanceBean
import com.ixdavio.supplier.ui.storeshop.activity.OAFinanceMonthInfoActivity
import com.ixdavio.supplier.utils.tool.StringUtils

class OAFinanceAdapter : BaseQuickAdapter<OAFinanceBean.Data, BaseViewHolder>(R.layout.item_oa_finace), ConstantStringValue {
    override fun convert(helper: BaseViewHolder, item: OAFinanceBean.Data) {
        item.estimate?.apply {
            helper.setText(R.id.tvMonth,item.time)
                    .setText(R.id.tvTrainingAllowances,String.format("%.2f",mo_train_reward.toDouble()))
                    .setText(R.id.tvAdministration,String.format("%.2f",mo_team_reward.toDouble()))
                    .setText(R.id.tvBole,String.format("%.2f",mo_bole_reward.toDouble()))
            helper.getView<LinearLayout>(R.id.layoutEstimate).setOnClickListener {
                val intent = Intent(mContext,OAFinanceMonthInfoActivity::class.java)
                // Status "2" marks the estimate section, while the balance listener sends "1" for
                // the same date.
                intent.putExtra(STR_STATUS,"2")
                intent.putExtra(STR_DATE,item.time)
                mContext.startActivity(intent)
            }
        }
        item.balance?.apply {
            helper.setText(R.id.tvTrainingAllowancesSettlement,String.format("%.2f",mo_train_reward.toDouble()))
                    .setText(R.id.tvAdministrationSettlement,String.format("%.2f",mo_team_reward.toDouble()))
                    .setText(R.id.tvBoleSettlement,String.format("%.2f",mo_bole_reward.toDouble()))
                    .setText(R.id.tvTaxation,String.format("%.2f",provide_revenue.toDouble())+"元")
                    .setText(R.id.tvIncome,String.format("%.2f",provide_money.toDouble())+"元")
            // The first row hides the taxation, lower section and note
            if(helper.adapterPosition == 0){
                helper.getView<LinearLayout>(R.id.layoutTaxation).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.layoutBelow).visibility = View.GONE
                helper.getView<TextView>(R.id.tvNote).visibility = View.GONE
            }else{
                // Rows are recycled, so this branch must restore the visibility that an earlier
                // bind at position 0 may have set to GONE.
                helper.getView<LinearLayout>(R.id.layoutTaxation).visibility = View.VISIBLE
                helper.getView<LinearLayout>(R.id.layoutBelow).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvNote).visibility = View.VISIBLE
            }
            if(!StringUtils.isEmpty(provide_status)){
                // Only "0" counts as not yet paid out; any other non-empty value, such as "1",
                // takes the paid-out text and styling.
                if(provide_status.equals("0")){
                    helper.setText(R.id.tvType,"未发放")
                            .setTextColor(R.id.tvType,mContext.resources.getColor(R.color.color_f6))
                    helper.getView<TextView>(R.id.tvType).background = mContext.resources.getDrawable(R.drawable.bg_kuang_time)
                }else{
                    helper.setText(R.id.tvType,"已发放")
                            .setTextColor(R.id.tvType,mContext.resources.getColor(R.color.mainColor))
                    helper.getView<TextView>(R.id.tvType).background = mContext.resources.getDrawable(R.drawable.bg_kuang_red)
                }
            }
            // The listener is set again on every bind, so it captures the time of the item now
            // shown rather than one from a recycled row.
            helper.getView<LinearLayout>(R.id.layoutBalance).setOnClickListener {
                val intent = Intent(mContext,OAFinanceMonthInfoActivity::class.java)
                intent.putExtra(STR_STATUS,"1")
                intent.putExtra(STR_DATE,item.time)
                mContext.startActivity(intent)
            }
        }
    }
}
