/*
 * Handles the info-card dialog's delete and move actions for a PushLiveActivity. Delete runs only
 * after the user confirms in a dialog, and move turns on card editing for the activity's
 * view_card_control layout.
 */
package com.ixdavio.supplier.ui.live.activity

import android.support.constraint.ConstraintLayout

import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.dialog.DialogCardInfoMoveFragment
import com.ixdavio.supplier.ui.live.utils.CardInfoUtils
import com.ixdavio.supplier.utils.view.CustomBaseDialog

class PushLiveActivityClickListener(private val activity: PushLiveActivity) : DialogCardInfoMoveFragment.DialogClickListener {
    override fun deleteInfoCard() {
        val dialog = CustomBaseDialog(activity)
        dialog.setContent("确认删除信息卡吗")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                // Runs only on Yes; No closes the dialog without changing the card.
                activity.postEditCardInfo(false)
                dialog.dismiss()
            }
            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    override fun moveInfoCard() {
        CardInfoUtils.editCardMore(activity.findViewById<ConstraintLayout>(R.id.view_card_control), true)
    }

}
