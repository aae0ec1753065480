/*
 * Shows the invitation-code notes in the CustomDialog style. The listener may be set before or
 * after the dialog is shown, because the click handler reads it only when the button is tapped.
 */
package com.ixdavio.supplier.utils.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import com.ixdavio.supplier.R

/**
 * @描述：邀请码说明弹窗
 * "我知道了" goes to the listener's setYesOnclick; without a listener it closes the dialog.
 */
class RegisterTipsDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var listener: OnCustomDialogListener? = null

    fun setCustomOnClickListener(listener: OnCustomDialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_register_tips)
        findViewById<View>(R.id.tv_register_tips_yes).setOnClickListener {
            // Copying the mutable property to a local lets Kotlin smart-cast it; when a listener
            // is set, the dialog stays open unless the listener closes it.
            val yes = listener
            if (yes != null) {
                yes.setYesOnclick()
            } else {
                dismiss()
            }
        }
    }

    interface OnCustomDialogListener {
        fun setYesOnclick()
    }
}
