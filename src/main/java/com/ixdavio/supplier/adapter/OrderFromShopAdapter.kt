/*
 * Binds each shop order to one row of the supplier order list: buyer name, status text, order
 * time, a count-and-amount summary and a nested goods list. Tapping any goods item opens the order
 * detail screen for that order.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OrderFromShopBean
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity
import com.ixdavio.supplier.utils.tool.OrderStatusUtil
import com.ixdavio.supplier.utils.tool.TimeUtil

class OrderFromShopAdapter constructor(var flag:Int, var activity: Activity) : BaseQuickAdapter<OrderFromShopBean.Order, MyBaseViewHolder>(R.layout.item_orders_supplier),
ConstantIntValue, ConstantStringValue {

    /**
     * BaseQuickAdapter calls this for each visible row, and rows are reused, so every view is set
     * again on each bind.
     */
    override fun convert(helper: MyBaseViewHolder, item: OrderFromShopBean.Order) {
        helper.setText(R.id.item_order_timeTv,item.user_name)

        helper.setText(R.id.item_order_flagTv, OrderStatusUtil.getOrderStatus(item.status))

        helper.setText(2131298941, TimeUtil.dateFormat3(item.order_time))
        // For example, total_count 3 and money_paid 25.50 give "共3件 ¥25.50元".
        helper.setText(R.id.tv_no_price, "共" + item.total_count + "件 ¥" + item.money_paid + "元")


        val goodsRecyclerview = helper.getView<RecyclerView>(R.id.item_order_recyclerviewId)
        // A new layout manager and child adapter on each bind replace those of a reused row, so no
        // row keeps another order's goods.
        goodsRecyclerview.layoutManager = LinearLayoutManager(mContext)
        val orderGoodsItemAdapter = SupplierOrderGoodsItemChildAdapter(item.is_auction_order)
        goodsRecyclerview.adapter = orderGoodsItemAdapter
        orderGoodsItemAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // An order id of "0" has no order detail page to open
                if (item.order_id != "0") {
                    val intent = Intent(activity, SupplierOrderInfoActivity::class.java)
                    // The order id is sent to the detail screen under STR_ORDER_ID.
                    intent.putExtra(STR_ORDER_ID, item.order_id)
                    mContext.startActivity(intent)
                }
            }

        })
        val listData = item.goods_list
        // If goods_list is null, setNewData is skipped and the new child adapter shows no goods.
        if (listData != null) {
            orderGoodsItemAdapter.setNewData(listData)

        }


    }

}
