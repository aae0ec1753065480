/*
 * Picks the confirmation to show when an order row's button is clicked, based on the order's
 * status codes. It then opens a CustomBaseDialog whose buttons are handled by
 * OrdersSecondAdapterDialogListener. The chosen type and the dialog sit in Ref holders shared with
 * that listener, so it sees the same values when the user answers.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import com.ixdavio.supplier.model.OrdersBean
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import kotlin.jvm.internal.Ref

class OrdersSecondAdapterButtonClick(
    val adapter: OrdersSecondAdapter,
    val dataBean: OrdersBean.Order,
    val position: Int
) :
    View.OnClickListener {

    override fun onClick(view: View) {

        val type = Ref.IntRef()
        type.element = adapter.Int_ZREO
        // The checks run in order, so an order_status of "2" wins over the pay and shipping
        // checks.
        if ("2" == dataBean.order_status) {
            type.element = adapter.Int_ONE
        } else if ("0" == dataBean.pay_status && "0" == dataBean.shipping_status) {
            type.element = adapter.Int_TWO
        } else if ("2" == dataBean.pay_status && ("1" == dataBean.shipping_status || "4" == dataBean.shipping_status || "2" == dataBean.shipping_status) && ("1" == dataBean.order_status || "5" == dataBean.order_status || "6" == dataBean.order_status)) {
            type.element = adapter.Int_THREE
        }

        val list = arrayListOf("确认删除订单吗?", "确认取消订单吗?", "确定收货吗?")

        // A type still at 0 opens no dialog.
        if (type.element == 0) return

        val dialog = Ref.ObjectRef<CustomBaseDialog>()
        dialog.element = CustomBaseDialog(adapter.mContext)
        // The prompt index is the type minus Int_ONE. For example, status "2" gives Int_ONE, so
        // the index is 0, the delete-order prompt.
        dialog.element.setContent(list[type.element - adapter.Int_ONE])
        dialog.element.setCustomOnClickListener(
            OrdersSecondAdapterDialogListener(
                this,
                type,
                dialog
            )
        )
        dialog.element.show()
    }
}
