/*
 * Displays a list of TebiItemBean.Tb entries in item_tebi rows, each showing its amount, type name
 * and a "start to end valid" period. The flag set at construction, which can be changed later,
 * picks one of three status styles shared by every row: unused, not yet effective, or expired.
 * Each of these styles sets the status text, stamp image and background.
 */
package com.ixdavio.supplier.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.TebiItemBean

class TebiAdapter(var flag: Int) : BaseQuickAdapter<TebiItemBean.Tb, BaseViewHolder>(R.layout.item_tebi), ConstantIntValue {

    override fun convert(helper: BaseViewHolder, item: TebiItemBean.Tb) {
        // The amount is shown as a whole number with the fraction dropped, not rounded, so 12.9
        // shows as "12".
        helper.setText(R.id.itemTebi_moneyTv, item.tb_money.toDouble().toInt().toString())
                .setText(R.id.itemTebi_nameTv, item.type_name)
                .setText(R.id.itemTebi_inviteTv, item.start_time + "至" + item.end_time + "有效")
        // The VIP label is hidden on every row, whatever the flag.
        helper.getView<TextView>(R.id.txt_vip).visibility = View.GONE
        when (flag) {
            Int_ONE -> {// 未使用
                helper.setText(R.id.itemTebi_timeTv, "未使用")
                // The stamp is hidden here because a reused view may still show a stamp set by the
                // other two branches.
                helper.getView<ImageView>(R.id.item_tebi_flagImg).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.item_tebi_backLinear).setBackgroundResource(R.mipmap.ic_new_tebibg)
            }

            Int_TWO -> {// 未生效

                helper.setText(R.id.itemTebi_timeTv, "未生效")
                helper.getView<ImageView>(R.id.item_tebi_flagImg).visibility = View.VISIBLE
                helper.setImageResource(R.id.item_tebi_flagImg, R.mipmap.tebi_noforce)
                helper.getView<LinearLayout>(R.id.item_tebi_backLinear).setBackgroundResource(R.mipmap.ic_new_tebibg)

            }

            Int_THREE -> { //已失效

                helper.setText(R.id.itemTebi_timeTv, "已失效")
                helper.getView<ImageView>(R.id.item_tebi_flagImg).visibility = View.VISIBLE
                // An expired entry with no order_id (null or empty) gets the overdue stamp. One
                // with an order_id gets the used stamp.
                if (TextUtils.isEmpty(item.order_id))
                    helper.setImageResource(R.id.item_tebi_flagImg, R.mipmap.coupon_overd)
                else
                    helper.setImageResource(R.id.item_tebi_flagImg, R.mipmap.coupon_used)
                // Only expired rows use the default background.
                helper.getView<LinearLayout>(R.id.item_tebi_backLinear).setBackgroundResource(R.mipmap.ic_new_tebibg_default)
            }
        }
    }

}
