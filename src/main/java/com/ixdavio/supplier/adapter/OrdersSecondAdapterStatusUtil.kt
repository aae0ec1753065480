/*
 * Fills an order row's status label and its two action buttons. getOrderStatus maps an
 * ORDER_STATUS value onto one of six branch codes. getReturn1 applies that code to the holder's
 * views: the flag text, the overtime label, and the text and visibility of the center and right
 * buttons.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.utils.tool.OrderStatusUtil

class OrdersSecondAdapterStatusUtil(private val holder: MyBaseViewHolder) : OrderStatusUtil() {
    override fun getOrderStatus(status: ConstansTypeValue.ORDER_STATUS, orderDesc: String) {
        // The branches of getReturn1: 0 cancelled (delete), 1 unpaid, 2 not shipped, 3 awaiting receipt,
        // 4 completed, 5 no action.
        getReturn1(when (status) {
            ConstansTypeValue.ORDER_STATUS.ORDER_CANCEL -> Int_ZREO
            ConstansTypeValue.ORDER_STATUS.ORDER_NO_PAY -> Int_ONE
            ConstansTypeValue.ORDER_STATUS.ORDER_NO_DELIVER -> Int_TWO
            // The delivering and part-delivered statuses both get the awaiting-receipt buttons.
            ConstansTypeValue.ORDER_STATUS.ORDER_DELIVER_ING, ConstansTypeValue.ORDER_STATUS.ORDER_PART_DELIVER -> Int_THREE
            ConstansTypeValue.ORDER_STATUS.ORDER_HAS_SUCCESS -> Int_FOUR
            else -> Int_FIVE
        }, orderDesc)
    }

    /**
     * item is the branch code, and type is the text written into the flag label.
     */
    fun getReturn1(item: Int, type: String) {
        //代付款    取消订单 去付款  //待收货 查看物流 确认收货
        holder.setText(R.id.item_order_flagTv, type)
        // Reset before the branches, so a holder that was earlier bound to an unpaid order does
        // not keep the label.
        holder.getView<View>(R.id.tv_overtime).visibility = View.GONE
        // Delete: the right button and the overtime label are hidden.
        if (item == Int_ZREO) {
            holder.getView<View>(R.id.itemOrder_centerBtnId).visibility = View.VISIBLE
            (holder.getView<View>(R.id.itemOrder_centerBtnId) as TextView).text = "删除订单"
            holder.getView<View>(R.id.itemOrder_rightBtnId).visibility = View.GONE
            holder.getView<View>(R.id.tv_overtime).visibility = View.GONE
        } else if (item == Int_ONE) {
            holder.getView<View>(R.id.itemOrder_centerBtnId).visibility = View.VISIBLE
            holder.getView<View>(R.id.itemOrder_rightBtnId).visibility = View.VISIBLE
            (holder.getView<View>(R.id.itemOrder_centerBtnId) as TextView).text = "取消订单"
            (holder.getView<View>(R.id.itemOrder_rightBtnId) as TextView).text = "  去付款  "
            // The overtime label is shown only in this branch. The int_TWO to int_FIVE branches
            // leave it hidden.
            holder.getView<View>(R.id.tv_overtime).visibility = View.VISIBLE
        } else if (item == Int_TWO) {
            // Not-shipped orders offer no action, so both buttons are hidden.
            holder.getView<View>(R.id.itemOrder_centerBtnId).visibility = View.GONE
            holder.getView<View>(R.id.itemOrder_rightBtnId).visibility = View.GONE
        } else if (item == Int_THREE) {
            //待收货
            holder.getView<View>(R.id.itemOrder_centerBtnId).visibility = View.VISIBLE
            // Awaiting receipt: the right button reads "view logistics" and the center button
            // reads "confirm receipt".
            holder.getView<View>(R.id.itemOrder_rightBtnId).visibility = View.VISIBLE
            (holder.getView<View>(R.id.itemOrder_rightBtnId) as TextView).text = "查看物流"
            (holder.getView<View>(R.id.itemOrder_centerBtnId) as TextView).text = "确认收货"
        } else if (item == Int_FOUR) {
            //已完成
            holder.getView<View>(R.id.itemOrder_rightBtnId).visibility = View.VISIBLE
            (holder.getView<View>(R.id.itemOrder_rightBtnId) as TextView).text = "查看物流"
            (holder.getView<View>(R.id.itemOrder_centerBtnId) as TextView).text = "确认收货"
            // Completed orders get the same two labels as awaiting receipt; only the order of the
            // visibility and text calls differs.
            holder.getView<View>(R.id.itemOrder_centerBtnId).visibility = View.VISIBLE
        } else if (item == Int_FIVE) {
            //已删除
            holder.getView<View>(R.id.itemOrder_rightBtnId).visibility = View.GONE
            // The no-action code hides both buttons.
            holder.getView<View>(R.id.itemOrder_centerBtnId).visibility = View.GONE
        }
    }
}
