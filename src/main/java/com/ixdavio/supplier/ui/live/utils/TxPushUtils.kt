/*
 * Wraps a Tencent TXLivePusher for one activity. initPush must run first: it creates the pusher
 * and config that every other method reads through lateinit fields, and it starts the camera
 * preview in the given view. startLive sets isPushRtmp and starts pushing to the stored URL. While
 * that flag is set, resumeLive, pauseLive and stopLive act on the pusher, but they resume or pause
 * the preview view in every case. destoryLive tears down the preview, listener and push and clears
 * the flag, and the class itself receives push events, which it logs or toasts.
 */
package com.ixdavio.supplier.ui.live.utils

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.fenteno.util.live.FURenderer
import com.fenteno.util.live.WXFURenderer
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView

class TxPushUtils(var activity: Activity) : ConstantStringValue,
        WXFURenderer.OnTrackingStatusChangedListener, ITXLivePushListener {
    var TAG: String = TxPushUtils::class.java.simpleName
    lateinit var mTxPushView: TXCloudVideoView

    var mFURenderer: FURenderer? = null

    private var mCurrentVideoResolution = 1

    //推流部分
    lateinit var mRtmpURL: String
    lateinit var mLivePusher: TXLivePusher
    lateinit var mLivePushConfig: TXLivePushConfig
    /**
     * Set by startLive before startPusher returns, so it stays true even when that call fails;
     * only destoryLive clears it.
     */
    var isPushRtmp = false

    //UI部分
    lateinit var mRootView: ViewGroup
    var mPhoneListener: TXPhoneStateListener? = null
    //video参数

    private var mMuteAudio = false

    /**
     * 初始化推流
     */
    fun initPush(rtmpURL: String, txLiveView: TXCloudVideoView, rootView: ViewGroup) {
        // Drops leading and trailing characters whose code is at most a space, so pasted URLs with
        // spaces or newlines still work.
        mRtmpURL = rtmpURL.trim { it <= ' ' }
        mTxPushView = txLiveView
        mRootView = rootView
        if (activity == null)
            return
        initBeauty()
        mLivePusher = TXLivePusher(activity)
        mLivePushConfig = TXLivePushConfig()
        mLivePushConfig.setTouchFocus(false)
        mLivePushConfig.setVideoResolution(1)
        // The config is applied before the preview starts, so the preview uses this resolution.
        mLivePusher.setConfig(mLivePushConfig)
        mLivePusher.startCameraPreview(mTxPushView)
        mLivePusher.setPushListener(this) // 设置推流监听
        //设置推流视频处理监听
        mLivePusher.setVideoProcessListener(object : TXLivePusher.VideoCustomProcessListener {
            // Returns the incoming texture id unchanged, so frames are pushed with no custom
            // processing.
            override fun onTextureCustomProcess(textureId: Int, width: Int, height: Int): Int {
                return textureId
            }

            override fun onDetectFacePoints(points: FloatArray?) {
            }

            override fun onTextureDestoryed() {
            }
        })
    }

    fun initBeauty() {
    }

    private fun setTxFilter() {
    }

    fun initOldBeauty() {
        mFURenderer = FURenderer.Builder(activity).inputTextureType(1).build()
        mFURenderer?.onSurfaceCreated()
    }


    /**
     * Maps the three encoding constants to quality levels 1, 2 and 3; any other value leaves the
     * current quality as it is.
     */
    fun setLiveQuality(item: Int) {
        //设置视频编码等质量
        if (item == ConstansTypeValue.TBB_VIDEO_ENCODING_LOW) {
            mLivePusher.setVideoQuality(1, true, false)
        } else if (item == ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE) {
            mLivePusher.setVideoQuality(2, true, false)
        } else if (item == ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT) {
            mLivePusher.setVideoQuality(3, true, false)
        }
    }

    fun setMute(enable: Boolean) {
        mLivePusher.setMute(enable)
    }

    fun setMirrorChange(enable: Boolean) {
        mLivePusher.setMirror(enable)
    }

    fun setOnHwAccChange(enable: Boolean) {
        if (enable) {
            mLivePushConfig.setHardwareAcceleration(1)
        } else {
            mLivePushConfig.setHardwareAcceleration(0)
        }
        // Changes the config object every time, but passes it to the pusher only while pushing.
        if (mLivePusher.isPushing) {
            mLivePusher.setConfig(mLivePushConfig) //生效
        }
    }

    fun startLive() {
        // Guards against a repeated start; a return of -5 is reported as a failed validation with
        // a toast.
        if (!isPushRtmp) {
            isPushRtmp = true
            if (mLivePusher.startPusher(mRtmpURL.trim { it <= ' ' }) == -5) {
                ToastCommonUtils.showCommonToast(activity, "直播失败，startRTMPPush 校验失败")
            }
        }
    }

    fun resumeLive() {
        mTxPushView.onResume()
        if (isPushRtmp) {
            mLivePusher.resumePusher()
            mLivePusher.resumeBGM()
            // After resumePusher, the push is started again with the same trimmed URL.
            mLivePusher.startPusher(mRtmpURL.trim { it <= ' ' })
        }
    }

    fun pauseLive() {
        mTxPushView.onPause()
        if (isPushRtmp) {
            mLivePusher.pausePusher()
            mLivePusher.pauseBGM()
        }
    }

    fun stopLive() {
        mTxPushView.onPause()
        // The flag stays true here, so a later resumeLive restarts the push, while startLive does
        // nothing until destoryLive clears it.
        if (isPushRtmp) {
            mLivePusher.stopPusher()
            mLivePusher.stopBGM()
        }
    }

    fun destoryLive() {
        mLivePusher.stopBGM()
        mLivePusher.stopCameraPreview(true)
        mLivePusher.setPushListener(null)
        mLivePusher.stopPusher()
        mTxPushView.setVisibility(View.GONE)
        mLivePushConfig.setPauseImg(null)
        // These reset fields only reach the pusher if setConfig runs on this config again.
        mLivePushConfig.setHardwareAcceleration(0) //    重新初始化默认
        isPushRtmp = false
    }

    /**
     * 新美颜回调
     * @param status Int
     */
    override fun onTrackingStatusChanged(status: Int) {

    }

    /**
     * 推流网络状态回调
     *
     * @param param Bundle?
     */
    override fun onNetStatus(param: Bundle?) {
        LogHelper.d(TAG + "  live_status", "onNetStatus====")
    }

    //推流事件回调
    override fun onPushEvent(status: Int, param: Bundle?) {
        // Event codes not listed here are ignored.
        when (status) {
            1006 -> {
                LogHelper.d(TAG+ "  分辨率改变成功回调")
            }
            -1308 -> LogHelper.d(TAG + "  获取屏幕画面失败，停止录屏推流")
            1101 -> ToastCommonUtils.showCommonToast("网络不给力，考虑调低分辨率")
            1008 -> {
                // EVT_PARAM1 is read and logged as the encoder mode only when a bundle is
                // supplied.
                if (param != null) {
                    val isWifi = param.getInt("EVT_PARAM1")
                    LogHelper.d(" $TAG  输出编码方式（硬编还是软编）$isWifi")
                }
            }

        }
    }

    /**
     * 切换前后摄像头
     */
    fun switchCamera() {
        if (mLivePusher != null) {
            mLivePusher.switchCamera()
        }
    }

}
