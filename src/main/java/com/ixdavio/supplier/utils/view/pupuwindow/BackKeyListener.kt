/*
 * Swallows Back on any dialog it is set on, for key-down and key-up alike since the event is never
 * read; every other key returns false, so normal handling continues.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.content.DialogInterface
import android.view.KeyEvent

object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keycode: Int, event: KeyEvent?): Boolean {
        var flag: Boolean

        if (keycode == KeyEvent.KEYCODE_BACK) {
            flag = true
            return flag
        } else {
            flag = false
        }


        return flag

    }

}
