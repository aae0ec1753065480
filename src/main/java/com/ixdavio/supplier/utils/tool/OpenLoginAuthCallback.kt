/*
 * Reacts to the attempt to open the one-key login auth page and falls back to phone login when it
 * fails. A successful open does nothing here, because the login result goes to the separate
 * OneKeyLoginCallback.
 */
package com.ixdavio.supplier.utils.tool

import android.content.Intent
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.utils.LogHelper

class OpenLoginAuthCallback(private val listener: OneLoginStartListener) : OpenLoginAuthListener {
    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        LogHelper.d("  OneLoginUtil  OneKeyLoginManager1$code $result")
        // 1000 means the auth page was opened successfully; otherwise fall back to phone login
        if (code != 1000) {
            val intent = Intent(listener.util.activity, PhoneLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            listener.context.startActivity(intent)
        }
    }
}
