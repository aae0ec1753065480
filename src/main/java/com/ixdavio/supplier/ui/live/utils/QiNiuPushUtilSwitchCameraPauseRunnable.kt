/*
 * Pauses the manager if present, then one second later, on this thread's Looper, runs the
 * camera-switching resume step.
 */
package com.ixdavio.supplier.ui.live.utils

import android.os.Handler

internal class QiNiuPushUtilSwitchCameraPauseRunnable(val pushUtil: QiNiuPushUtil):Runnable {
    override fun run() {
        if (pushUtil.mMediaStreamingManager!=null){
            pushUtil.mMediaStreamingManager!!.pause()
            Handler().postDelayed(QiNiuPushUtilSwitchCameraResumeRunnable(this),1000)
        }
    }
}
