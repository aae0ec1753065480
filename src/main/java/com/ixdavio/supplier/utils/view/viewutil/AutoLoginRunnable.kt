/*
 * Runs an IM auto-login for one user and, if it fails while the shared flag is still set, falls
 * back to a full login with the stored signature, reusing the same callback.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.ixdavio.supplier.utils.LogHelper
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager

import kotlin.jvm.internal.Ref

internal class AutoLoginRunnable(private val userID: String, private val isLoginFirst: Ref.BooleanRef, private val userSig: String) : Runnable {

    override fun run() {
        TIMManager.getInstance().autoLogin(userID, object : TIMCallBack {
            override fun onSuccess() {
                LogHelper.i("TXIM_login", "onSuccess")

            }

            override fun onError(code: Int, desc: String?) {
                LogHelper.i("TXIM_login", "onError")

                // The flag is cleared after the fallback call, so any later error seen with the
                // flag false is only logged.
                if (isLoginFirst.element) {
                    TIMManager.getInstance().login(userID, userSig, this)
                    isLoginFirst.element = false
                }
            }
        })
    }
}
