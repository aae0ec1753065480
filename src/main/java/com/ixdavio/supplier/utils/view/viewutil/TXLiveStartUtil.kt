/*
 * Runs a live push session: it builds a face-beauty renderer and a pusher, previews the camera in
 * the given video view and pushes to an RTMP address. setInitWX must run first, because it creates
 * the renderer, pusher and config that every later method uses, and the lateinit fields throw if
 * read before then. The pusher hands each camera texture to the renderer, and four seek bars feed
 * beauty levels into that same renderer. isPushRtmp gates resumeLive and stopLive so they touch
 * the stream only after startLive, and a phone listener pauses and resumes pushing around calls.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.fenteno.util.live.OnFUControlListener
import com.fenteno.util.live.WXFURenderer
import com.fenteno.util.seekbar.DiscreteSeekBar
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView
import java.lang.ref.WeakReference

class TXLiveStartUtil(var activity: Activity, var txLiveView: TXCloudVideoView, var rtmpURL: String,
                      var seekbar: DiscreteSeekBar, var seekbar_two: DiscreteSeekBar,
                      var seekbar_three: DiscreteSeekBar, var seekbar_for: DiscreteSeekBar) : ConstantStringValue,
        WXFURenderer.OnTrackingStatusChangedListener, ITXLivePushListener {

    /**
     * Created in initBeautyFace and registered with the telephony service for call-state changes.
     */
    var mPhoneListener: TXPhoneStateListener? = null
    /**
     * Same object as mFURenderer, cast in setInitWX; the cast throws if the renderer does not
     * implement this interface.
     */
    lateinit var onFUControlListener: OnFUControlListener

    var mCurrentCamFacingIndex = 0

    //===========滤镜相关变量
    var mFURenderer: WXFURenderer? = null

    /**
     * Starts true and is flipped by setSwitchCamera before it is passed to the config and the
     * renderer.
     */
    private var mFrontCamera: Boolean = true
    /**
     * Set by startLive and cleared by destoryLive; resumeLive and stopLive act on the pusher only
     * while it is true.
     */
    var isPushRtmp: Boolean = false  //启动直播活动
    //====七牛适用
    var mMediaStreamingManager: MediaStreamingManager? = null

    //====腾讯使用
    lateinit var mLivePusher: TXLivePusher
    lateinit var mLivePushConfig: TXLivePushConfig

    override fun onPushEvent(p0: Int, p1: Bundle?) {

    }

    override fun onNetStatus(bundle: Bundle?) {
        LogHelper.d("live_status", "onNetStatus====")
    }

    override fun onTrackingStatusChanged(status: Int) {
        LogHelper.d("live_status", "Changed==" + status)
    }

    /**
     * The renderer is built first because initBeautyFace registers callbacks that dereference it
     * with !!; the config is applied before the preview starts.
     */
    fun setInitWX() {
        mFURenderer = WXFURenderer.Builder(activity)
                .inputTextureType(0)
                .createEGLContext(false)
                .needReadBackImage(false)
                .setNeedFaceBeauty(true)
                .setOnTrackingStatusChangedListener(this)
                .build()
        onFUControlListener = mFURenderer as OnFUControlListener
        mLivePusher = TXLivePusher(activity)
        mLivePushConfig = TXLivePushConfig()
        mLivePushConfig.setTouchFocus(false)
        mLivePusher.setVideoQuality(1, true, false)
        mLivePusher.setConfig(mLivePushConfig)
        initBeautyFace()
        mLivePusher.startCameraPreview(txLiveView)
        mLivePusher.setPushListener(this)
    }

    /**
     * The flag is toggled before the config and renderer are told, so both get the new side; e.g.
     * the first call goes from front (true) to false and the renderer receives 0.
     */
    fun setSwitchCamera() {
        mFrontCamera = mFrontCamera.not()
        mLivePusher.switchCamera()
        mLivePushConfig.setFrontCamera(mFrontCamera)
        mFURenderer!!.onCameraChange(if (mFrontCamera) 1 else 0, 0)

    }

    /**
     * The flag is set before startPusher is called, whatever it returns, so repeat calls do
     * nothing until destoryLive clears it; only a result of -5 shows a toast, and other results
     * are ignored.
     */
    fun startLive() {
        if (!isPushRtmp) {
            isPushRtmp = true  //启动直播活动
            //开始直播
            val result = mLivePusher.startPusher(rtmpURL.trim())
            if (result == -5) {
                ToastCommonUtils.showCommonToast(activity, "直播失败，startRTMPPush 校验失败")
            }
        }

    }

    /**
     * The view always resumes, but the pusher, background music and push restart only if startLive
     * has run.
     */
    fun resumeLive() {
        txLiveView.onResume()
        if (isPushRtmp) { //启动直播活动
            mLivePusher.resumePusher()
            mLivePusher.resumeBGM()
            mLivePusher.startPusher(rtmpURL.trim())
        }
    }

    /**
     * Counterpart of resumeLive: it always pauses the view and stops pushing only while isPushRtmp
     * is set.
     */
    fun stopLive() {
        txLiveView.onPause()
        if (isPushRtmp) {
            mLivePusher.stopPusher()
            mLivePusher.pauseBGM()
        }
    }

    /**
     * Stops music, preview and pushing, detaches the push listener and hides the view; clearing
     * isPushRtmp lets a later startLive push again.
     */
    fun destoryLive() {
        mLivePusher.stopBGM()
        mLivePusher.stopCameraPreview(true)
        mLivePusher.setPushListener(null)
        mLivePusher.stopPusher()
        txLiveView.visibility = View.GONE
        mLivePushConfig.setPauseImg(null)
        isPushRtmp = false

    }

    /**
     * Shared by the texture callback and setRestoreBeautiful; true means onSurfaceCreated runs
     * before the next frame is drawn.
     */
    private var mOnFirstCreate = true

    /**
     * Called from setInitWX once the pusher exists, because both the process listener and the
     * phone listener need mLivePusher.
     */
    fun initBeautyFace() {
        setSetingBeauty()
        mLivePusher.setVideoProcessListener(object : TXLivePusher.VideoCustomProcessListener {
            override fun onTextureCustomProcess(textureId: Int, width: Int, height: Int): Int {
                // The renderer is set up lazily on the first frame, inside the pusher's texture
                // callback. onTextureDestoryed and the beauty toggle reset the flag, so the
                // renderer is set up again there before drawing.
                if (mOnFirstCreate) {
                    mFURenderer!!.onSurfaceCreated()
                    mOnFirstCreate = false
                }
                // The texture id the renderer returns goes back to the pusher in place of the
                // camera texture.
                return mFURenderer!!.onDrawFrame(textureId, width, height)
            }

            override fun onTextureDestoryed() {
                mFURenderer!!.onSurfaceDestroyed()
                mOnFirstCreate = true
            }

            override fun onDetectFacePoints(points: FloatArray) {
            }

        })
        //===========来电打断推流
        mPhoneListener = TXPhoneStateListener(mLivePusher)
        (activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(mPhoneListener,
                PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * 设置美颜参数
     */
    private fun setSetingBeauty() {
        seekbar.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(p0: DiscreteSeekBar?) {

            }

            override fun onStopTrackingTouch(p0: DiscreteSeekBar?) {
            }

            override fun onProgressChanged(p0: DiscreteSeekBar?, p1: Int, p2: Boolean) {
                // Offset from the bar's minimum, over 100: with min 0 and progress 50 the color
                // level is 0.5.
                mFURenderer!!.onColorLevelSelected((1.0 * (p1 - p0!!.min) / 100).toFloat())
            }
        })
        seekbar_two.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(p0: DiscreteSeekBar?) {

            }

            override fun onStopTrackingTouch(p0: DiscreteSeekBar?) {
            }

            override fun onProgressChanged(p0: DiscreteSeekBar?, p1: Int, p2: Boolean) {
                // Uses double the scale of the color bar, so progress 50 over min 0 gives 1.0.
                mFURenderer!!.onEyeEnlargeSelected((2.0 * (p1 - p0!!.min) / 100).toFloat())
            }
        })
        seekbar_three.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(p0: DiscreteSeekBar?) {

            }

            override fun onStopTrackingTouch(p0: DiscreteSeekBar?) {
            }

            override fun onProgressChanged(p0: DiscreteSeekBar?, p1: Int, p2: Boolean) {
                mFURenderer!!.onIntensityChinSelected((1.0 * (p1 - p0!!.min) / 100).toFloat())
            }
        })
        seekbar_for.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(p0: DiscreteSeekBar?) {

            }

            override fun onStopTrackingTouch(p0: DiscreteSeekBar?) {
            }

            override fun onProgressChanged(p0: DiscreteSeekBar?, p1: Int, p2: Boolean) {
                mFURenderer!!.onCheekThinningSelected((2.0 * (p1 - p0!!.min) / 100).toFloat())
            }
        })
    }

    /**
     * Mirrors the renderer's beauty flag after each toggle; it starts true to match
     * setNeedFaceBeauty(true).
     */
    var isOnBeauty = true
    /**
     * Does nothing before setInitWX builds the renderer; each call flips beauty and sets
     * mOnFirstCreate so the next frame runs onSurfaceCreated again.
     */
    fun setRestoreBeautiful() {
        if (mFURenderer != null) {
            mFURenderer!!.isNeedFaceBeauty = mFURenderer!!.isNeedFaceBeauty.not()
            isOnBeauty = mFURenderer!!.isNeedFaceBeauty
            mOnFirstCreate = true


        }
    }

    /**
     * 电话接听打断推流
     */
    class TXPhoneStateListener(pusher: TXLivePusher) : PhoneStateListener() {

        /**
         * Weak, so the listener does not keep the pusher alive; get() may return null, and the
         * safe calls below then skip the action.
         */
        var mPusher: WeakReference<TXLivePusher>

        init {
            mPusher = WeakReference(pusher)
        }

        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)

            val pusher = mPusher.get()
            // Ringing and off-hook both pause the push, idle resumes it, and any other state is
            // ignored.
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> pusher?.pausePusher()
                TelephonyManager.CALL_STATE_OFFHOOK -> pusher?.pausePusher()
                TelephonyManager.CALL_STATE_IDLE -> pusher?.resumePusher()
            }
        }
    }
}
