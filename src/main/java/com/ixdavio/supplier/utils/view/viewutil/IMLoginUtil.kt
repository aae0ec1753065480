/*
 * Builds and shows a two-button confirm dialog with a message from the caller, and tracks in
 * isDilogShow whether it is open. Yes closes it and runs the caller's callback. No closes it,
 * clears the stored user info and starts MainActivity.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat

import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.view.IClikView

class IMLoginUtil {

    /**
     * True from the moment setResetLogin shows the dialog until either button is tapped; both
     * handlers reset it before doing anything else.
     */
    var isDilogShow:Boolean = false

    fun setResetLogin(activity: Activity, message:String, resetLoginClik: IClikView):CustomBaseDialog{
        val dialog = CustomBaseDialog(activity)
        dialog.setYesColor(ContextCompat.getColor(activity, R.color.color_f3))
        dialog .setnOColor(ContextCompat.getColor(activity, R.color.color_f3))
        dialog.setContent(message)
        dialog. setYes("继续登录")
        dialog. setNo("取消")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener{
            override fun setYesOnclick() {
                isDilogShow = false
                dialog.dismiss()
                resetLoginClik.onClik()
            }

            override fun setNoOnclick() {
                isDilogShow = false
                dialog.dismiss()
                // User info is cleared before MainActivity is started, so the new screen opens
                // without it.
                UserInfoHelper.instance().cleanUserInfo()
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
            }
        })
        isDilogShow = true
        dialog.show()
        return dialog
    }
}
