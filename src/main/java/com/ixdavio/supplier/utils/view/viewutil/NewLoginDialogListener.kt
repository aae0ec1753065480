/*
 * Dialog listener that, on the negative button, dismisses the dialog held in the shared reference
 * and starts the phone login screen from the current activity.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.content.Intent

import com.ixdavio.supplier.AppManager
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity

import kotlin.jvm.internal.Ref

internal class NewLoginDialogListener(private val dilog: Ref.ObjectRef<*>) : CustomBaseTost.OnCustomDialogListener {

    override fun setNoOnclick() {
        (dilog.element as CustomBaseTost).dismiss()
        val intent = Intent(AppManager.getAppManager().currentActivity()!!, PhoneLoginActivity::class.java)
        // With CLEAR_TOP, activities above an existing login screen in the task are closed, so
        // that screen is reused rather than stacked again.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP  //清除TOP
        AppManager.getAppManager().currentActivity().startActivity(intent)
    }
}
