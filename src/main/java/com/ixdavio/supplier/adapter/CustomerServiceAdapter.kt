/*
 * Binds each after-sale order row: text fields come from the order and its user_info, a status
 * label is chosen from status_back, and a nested goods list is built inside the row. Tapping any
 * goods entry opens OAActivity with the order's user_info url and a flag. setonclikListener only
 * stores the listener in onclik.
 */
package com.ixdavio.supplier.adapter

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomerSeviceBean
import com.ixdavio.supplier.ui.storeshop.activity.OAActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IClikSecondView

class CustomerServiceAdapter(): BaseQuickAdapter<CustomerSeviceBean.Order, BaseViewHolder>(R.layout.item_customer_service),
        ConstantStringValue, ConstantIntValue {
    /**
     * Null until setonclikListener is called.
     */
    var onclik: IClikSecondView? = null


    override fun convert(helper: BaseViewHolder, item: CustomerSeviceBean.Order) {
        // The shop-name and name views both show user_info.user.
        helper.setText(R.id.item_order_shopNameTv, item.user_info.user)
                .setText(R.id.item_order_snTv, item .back_sn)
                .setText(R.id.item_order_allMoneyTv, item .refund_money)
        val user_info = item .user_info
        helper .setText(R.id.item_order_nameTv, user_info.user)
                .setText(R.id.item_order_phoneTv, user_info.tel)
                .setText(R.id.item_order_timeTv, user_info.add_time)

        // An empty status shows the default label and binds the nested goods list, then returns.
        if (StringUtils.isEmpty(item .status_back)) {
            helper .setText(R.id.item_order_flagTv, "审核中")
            setRecyclerView(helper, item)
            return
        }
        // Unlisted status codes keep the default label
        var stage:String ="审核中"
        // For example, "4" sets 退款已完成, while "5" matches no branch and keeps 审核中.
        when (item .status_back){
            "0"-> stage="审核通过"
            "1"-> stage="收到寄回商品"
            "2"->stage="换回商品已寄出"
            "3"->stage="已完成"
            "4"->stage ="退款已完成"
            "6"->stage="申请被拒"
            "7"->stage="申请被取消"
            "8"->stage="用户已取消"
        }
        helper .setText(R.id.item_order_flagTv, stage)

        setRecyclerView(helper, item)
    }

    fun setRecyclerView(helper: BaseViewHolder, childItem: CustomerSeviceBean.Order) {
        val mRecyclerView = helper.getView<RecyclerView>(R.id.itemCustomerService_recyclerviewId)
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // never keeps the previous order's goods.
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = CustomerServiceTwoAdapter()
        mRecyclerView.adapter = adapter
        // A null goods_list becomes an empty list, so the inner list is cleared instead of showing
        // stale items.
        if (childItem.goods_list == null) {
            adapter.setNewData(ArrayList())
        } else {
            adapter.setNewData(childItem.goods_list)
        }
        // Position and view are ignored, so every goods entry in a row opens the same url, taken
        // from the order captured at this bind.
        adapter.setOnItemClickListener { _, _, _ ->
            val intent = Intent(mContext, OAActivity::class.java)
            intent.putExtra(STR_URL, childItem .user_info.url)
            intent.putExtra(STR_FLAG, Int_SIX)
            // The !! throws if mContext is null when the click arrives.
            mContext!!.startActivity(intent)
        }
    }



    fun setonclikListener(onclik: IClikSecondView) {
        this.onclik = onclik
    }
}
