/*
 * Handles the answer to the order confirmation dialog. On confirm it turns the shared type into
 * the code passed to the presenter's doHttp, along with the row's order_id and position. Either
 * button closes the dialog.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import kotlin.jvm.internal.Ref

class OrdersSecondAdapterDialogListener(
    private val buttonClick: OrdersSecondAdapterButtonClick,
    private val type: Ref.IntRef,
    private val dialog: Ref.ObjectRef<CustomBaseDialog>
) : CustomBaseDialog.OnCustomDialogListener {

    override fun setYesOnclick() {
        // Types 1, 2 and 3 send Int_ZREO, Int_ONE and Int_TWO, so the code passed to doHttp is one
        // step below the type.
        if (type.element == 1) {
            // Throws if presenter is null, or if mContext is null or not an Activity.
            buttonClick.adapter.presenter!!.doHttp(
                (buttonClick.adapter.mContext as Activity?)!!,
                buttonClick.dataBean.order_id,
                buttonClick.position,
                buttonClick.adapter.Int_ZREO
            )
        } else if (type.element == 2) {
            buttonClick.adapter.presenter!!.doHttp(
                (buttonClick.adapter.mContext as Activity?)!!,
                buttonClick.dataBean.order_id,
                buttonClick.position,
                buttonClick.adapter.Int_ONE
            )
        } else if (type.element == 3) {
            buttonClick.adapter.presenter!!.doHttp(
                (buttonClick.adapter.mContext as Activity?)!!,
                buttonClick.dataBean.order_id,
                buttonClick.position,
                buttonClick.adapter.Int_TWO
            )
        }
        // The dialog is dismissed even when the type matches none of the three; in that case no
        // request is made.
        dialog.element.dismiss()
    }

    override fun setNoOnclick() {
        dialog.element.dismiss()
    }
}
