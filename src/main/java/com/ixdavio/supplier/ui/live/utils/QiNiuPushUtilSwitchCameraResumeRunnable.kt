/*
 * Switches camera, resumes streaming, sets isOver and flips CameraDirectionMain; each !! needs the
 * manager still set at run time.
 */
package com.ixdavio.supplier.ui.live.utils

internal class QiNiuPushUtilSwitchCameraResumeRunnable(val owner: QiNiuPushUtilSwitchCameraPauseRunnable):Runnable {
    override fun run() {
        owner.pushUtil.mMediaStreamingManager!!.switchCamera()
        owner.pushUtil.mMediaStreamingManager!!.resume()
        owner.pushUtil.isOver=true
        owner.pushUtil.CameraDirectionMain=!owner.pushUtil.CameraDirectionMain
    }
}
