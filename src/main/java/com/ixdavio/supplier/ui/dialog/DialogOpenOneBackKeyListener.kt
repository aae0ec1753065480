/*
 * Blocks the back key for any dialog using this listener by returning true, which marks the event
 * as handled. Other keys return false and are handled as usual.
 */
package com.ixdavio.supplier.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class DialogOpenOneBackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            false
        }
    }
}
