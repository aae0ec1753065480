/*
 * Wraps a Tencent TXLivePlayer tied to one activity and one video view. initPlayer builds the
 * player and a play config with retry settings and the auto cache strategy. startPlay then pushes
 * the stored decode, rotation, render mode and config into the player and starts the stream.
 * initPlayer must run before startPlay, which dereferences the player without a null check.
 * onPause and onResume forward to the player, and onDestory releases everything so later lifecycle
 * calls take their null branches.
 */
package com.ixdavio.supplier.ui.liveplay

import android.app.Activity

import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class TXPlayerUtils {

    val TAG = TXPlayerUtils::class.java.simpleName
    var mLivePlayer: TXLivePlayer? = null
    var mPlayConfig: TXLivePlayConfig? = null

    // UI
    private var mVideoView: TXCloudVideoView? = null

    // Data
    private var mActivity: Activity? = null
    private var mHWDecode: Boolean = false

    /**
     * Last strategy applied; setCacheStrategy returns early when asked for this same value, so 0
     * means none applied yet.
     */
    private var mCacheStrategy: Int = 0

    private val CACHE_STRATEGY_FAST = 1  //极速
    private val CACHE_STRATEGY_SMOOTH = 2  //流畅
    private val CACHE_STRATEGY_AUTO = 3  //自动

    private val CACHE_TIME_FAST = 1.0f
    private val CACHE_TIME_SMOOTH = 5.0f

    private var mCurrentRenderMode: Int = 0
    private var mCurrentRenderRotation: Int = 0

    private var mPlayType = 0

    //区分Activity，记录当前Activity类型
    val ACTIVITY_TYPE_PUBLISH = 1
    val ACTIVITY_TYPE_LIVE_PLAY = 2
    val ACTIVITY_TYPE_VOD_PLAY = 3
    val ACTIVITY_TYPE_LINK_MIC = 4
    val ACTIVITY_TYPE_REALTIME_PLAY = 5

    fun initPlayer(activity: Activity, listener: ITXLivePlayListener, videoView: TXCloudVideoView) {
        mActivity = activity
        mVideoView = videoView

        //play config
        mPlayConfig = TXLivePlayConfig()
        mPlayConfig!!.setConnectRetryCount(10)
        mPlayConfig!!.setConnectRetryInterval(6)

        //live player
        mLivePlayer = TXLivePlayer(activity)
        mLivePlayer!!.setPlayerView(mVideoView)
        mLivePlayer!!.setPlayListener(listener)
        mLivePlayer!!.setRenderMode(0) //full fill screen


        // Resetting to 0 keeps the equality guard from skipping the AUTO (3) setup when initPlayer
        // runs a second time on this instance.
        mCacheStrategy = 0
        setCacheStrategy(mLivePlayer, mPlayConfig!!, CACHE_STRATEGY_AUTO)

    }

    fun startPlay(playUrl: String): Boolean {
        // Decode, rotation and render mode come from fields that nothing shown changes, so they
        // stay false, 0 and 0.
        mLivePlayer!!.enableHardwareDecode(mHWDecode)


        mLivePlayer!!.setRenderRotation(mCurrentRenderRotation)
        mLivePlayer!!.setRenderMode(mCurrentRenderMode)
        mLivePlayer!!.setConfig(mPlayConfig)

        // A nonzero result from the SDK's startPlay counts as failure: the user gets a toast, the
        // owning activity is closed and false is returned.
        if (mLivePlayer!!.startPlay(playUrl, mPlayType) != 0 && mActivity != null) {
            ToastCommonUtils.showCommonToast("\u65e0\u6548\u7684\u64ad\u653e\u5730\u5740")
            mActivity!!.finish()
            return false
        }


        return true
    }

    /**
     * Only acts when a view is bound; unlike onDestory it keeps the references, so the player
     * object can still be reached afterwards.
     */
    fun stopPlay() {
        if (mVideoView != null) {
            LogHelper.d("$TAG  --> stopPlay")
            if (mLivePlayer != null) {
                mLivePlayer!!.stopPlay(true)
            }
            if (mVideoView != null) {
                mVideoView!!.onDestroy()
            }

        } else {
            LogHelper.d("$TAG  --> stopPlay null")
        }
    }

    /**
     * Stops playback before destroying the view, then nulls player, view and config, so initPlayer
     * must run again before startPlay.
     */
    fun onDestory() {
        LogHelper.d("$TAG  --> onDestory")
        if (mLivePlayer != null) {
            mLivePlayer!!.stopPlay(true)
        }
        if (mVideoView != null) {
            mVideoView!!.onDestroy()
        }

        mVideoView = null
        mLivePlayer = null
        mPlayConfig = null
    }

    fun onResume() {
        if (mLivePlayer != null) {
            LogHelper.d("$TAG  --> onResume")
            mLivePlayer!!.resume()
        } else {
            LogHelper.d("$TAG  --> onResume null")
        }
    }

    fun onPause() {
        if (mLivePlayer != null) {
            LogHelper.d("$TAG  --> onPause")
            mLivePlayer!!.pause()
        } else {
            LogHelper.d("$TAG  --> onPause null")
        }
    }


    /**
     * Parameters shadow the fields of the same names. FAST auto-adjusts within a fixed 1.0 to 1.0
     * cache. SMOOTH turns auto-adjust off with 5.0 bounds. AUTO adjusts between 1.0 and 5.0. Any
     * other value is stored in mCacheStrategy but leaves the config unchanged. For the three known
     * values the player must be non-null.
     */
    fun setCacheStrategy(mLivePlayer: TXLivePlayer?, mPlayConfig: TXLivePlayConfig, nCacheStrategy: Int) {
        if (mCacheStrategy == nCacheStrategy) {
            return
        }
        mCacheStrategy = nCacheStrategy
        if (nCacheStrategy == CACHE_STRATEGY_FAST)
        //极速模式
        {
            mPlayConfig.setAutoAdjustCacheTime(true)
            mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_FAST)
            mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST)
            mLivePlayer!!.setConfig(mPlayConfig)
        } else if (nCacheStrategy == CACHE_STRATEGY_SMOOTH)
        //流畅模式
        {
            mPlayConfig.setAutoAdjustCacheTime(false)
            mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH)
            mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_SMOOTH)
            mLivePlayer!!.setConfig(mPlayConfig)
        } else if (nCacheStrategy == CACHE_STRATEGY_AUTO)
        //自动模式
        {
            mPlayConfig.setAutoAdjustCacheTime(true)
            mPlayConfig.setMaxAutoAdjustCacheTime(CACHE_TIME_SMOOTH)
            mPlayConfig.setMinAutoAdjustCacheTime(CACHE_TIME_FAST)
            mLivePlayer!!.setConfig(mPlayConfig)
        }
    }

}
