/*
 * Binds account-balance records into list rows. Each Money entry shows its title and time, an icon
 * chosen from its numeric type, and its amount formatted with a ¥ sign. A negative amount is
 * redrawn in red, with the sign moved in front of the ¥ and the record's texts shown beside it.
 * isChangeLoad tells the adapter's load-more footer whether another page can follow.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.RecordSupplierShopBean
import com.ixdavio.supplier.utils.String2IntUtil

class AccountBalanceAdpter : BaseQuickAdapter<RecordSupplierShopBean.Money,MyBaseViewHolder>(R.layout.item_balance_of_account){

    override fun convert(helper: MyBaseViewHolder, item: RecordSupplierShopBean.Money) {
        helper.setText(R.id.tv_order_no,item.title)
                .setText(R.id.tv_order_time,item.add_time)
        // Types 1 to 6 each pick their own icon, and any other value falls back to the same icon
        // as type 4.
        when(String2IntUtil.toInt(item.type)){
            1->helper.setBackgroundRes(R.id.iv_item_type,R.mipmap.ic_order_flag)
            2->helper.setBackgroundRes(R.id.iv_item_type,R.mipmap.ic_frozen_capital)
            3->helper.setBackgroundRes(R.id.iv_item_type,R.mipmap.ic_shop_deposit_flag)
            4->helper.setBackgroundRes(R.id.iv_item_type,R.mipmap.ic_to_balance_flag)
            5->helper.setBackgroundRes(R.id.iv_item_type,R.mipmap.ic_to_alipay_flag)
            6->helper.setBackgroundRes(R.id.iv_item_type,R.mipmap.ic_to_bankcard_flag)
            else->helper.setBackgroundRes(R.id.iv_item_type,R.mipmap.ic_to_balance_flag)
        }
        // The result text and the price colour are reset on every bind, so a recycled row does not
        // keep the red, visible state of an earlier negative entry.
        var textR = helper.getView<TextView>(R.id.tv_order_result)
        textR.visibility = View.GONE
        var textPrice = helper.getView<TextView>(R.id.tv_order_price)
        textPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_f6))
        textPrice.text = helper.strUtil.changPricesizeOther("¥"+item.result_money)
        if(!helper.strUtil.isEmpty(item.result_money)){
            // For "-12.50", every "-" is removed, giving "-" followed by the formatted "¥12.50" in
            // red, and texts becomes visible.
            if (item.result_money.indexOf("-", 0,false) != -1) {
                var end = item.result_money.replace("-", "")
                textPrice.text = "-"
                textPrice.append(helper.strUtil.changPricesizeOther("¥" + end))
                textPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_b02424))
                textR.text = item.texts
                textR.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A non-null, non-empty page marks loading complete, so more can be requested. A null or empty
     * page ends load-more.
     */
    fun isChangeLoad(data:List<Any>?){
        if(data!=null) {
            if (data.size > 0) {
                loadMoreComplete()
            } else {
                loadMoreEnd()
            }
        }else{
            loadMoreEnd()
        }
    }
}
