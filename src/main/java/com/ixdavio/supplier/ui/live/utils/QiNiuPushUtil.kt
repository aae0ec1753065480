/*
 * Sets up and controls a camera live stream with a face-beauty filter. setStartLive builds the
 * encoding profile and camera settings and creates the streaming manager on the given preview
 * view. Because isBeautiful is a constant true, it also routes each drawn texture and each raw
 * preview frame through an FURenderer. Every other method uses the manager or renderer stored in
 * those fields. So setStartLive must run first, or their !! dereferences throw a
 * NullPointerException. setingBeauty binds four seek bars to renderer levels, the camera switch
 * and resolution change are posted to the UI thread, and the mirror setters act only while
 * CameraDirectionMain is true.
 */
package com.ixdavio.supplier.ui.live.utils

import android.app.Activity
import android.opengl.GLSurfaceView
import com.qiniu.pili.droid.streaming.AVCodecType
import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback
import com.fenteno.util.live.FURenderer
import com.fenteno.util.seekbar.DiscreteSeekBar
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.live.CameraPreviewFrameView
import java.net.URISyntaxException

class QiNiuPushUtil : ConstantStringValue {
    var mProfile: StreamingProfile? = null
    var mMediaStreamingManager: MediaStreamingManager? = null
    var setting = CameraStreamingSetting()
    var mFURenderer: FURenderer? = null
    var mCurrentCamFacingIndex: Int = 0
    var isBeautyCheack = true
    val isBeautiful = true
    var isOver = true
    var discreteseekbar_white: DiscreteSeekBar? = null
    var discreteseekbar_eye: DiscreteSeekBar? = null
    var discreteseekbar_chin: DiscreteSeekBar? = null
    var discreteseekbar_face_lifting: DiscreteSeekBar? = null
    var CameraDirectionMain = true
    fun setStartLive(activity: Activity, view_camera: CameraPreviewFrameView, publishUrl: String) {
        // The value read from the intent extra is only logged; the profile's publish URL below is
        // taken from the publishUrl parameter.
        val publishURl = activity.intent.getStringExtra(STR_STREAM_PUBLISH_URL)
        //设置地址
        LogHelper.d("publishUrl", publishURl)
        mProfile = StreamingProfile()
        try {
            // Audio arguments are 44100 and 48 * 1024 = 49,152; the video bitrate argument is 1500
            // * 1024 = 1,536,000, at 15 as the first argument.
            val audioProfile = StreamingProfile.AudioProfile(44100, 48 * 1024)
            val videoProfile = StreamingProfile.VideoProfile(15, 1500 * 1024, 60, StreamingProfile.H264Profile.MAIN)
            val aVProfile = StreamingProfile.AVProfile(videoProfile, audioProfile)
            // The chain ends in a property assignment, so the publish URL is the last value set;
            // anything that throws before it stops the remaining settings.
            mProfile!!.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT)
                    .setQuicEnable(true)
                    .setVideoQuality(10)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setAVProfile(aVProfile)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto).publishUrl = publishUrl
        } catch (e: URISyntaxException) {
            // A URISyntaxException is only printed, and setup goes on to prepare the manager with
            // the profile as configured so far.
            e.printStackTrace()
        }

        // Camera id 1 is requested, with continuous-picture focus and a medium preview size at a
        // 16:9 ratio.
        setting.setCameraId(1)
                .setContinuousFocusModeEnabled(true)
                .setFocusMode("continuous-picture")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
        /**
         * Software encoding for both video (H264) and audio
         */
        mMediaStreamingManager = MediaStreamingManager(activity, view_camera as GLSurfaceView?, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC)
        // prepare receives both the camera setting and mProfile, and it runs before the texture
        // and preview callbacks are attached below.
        mMediaStreamingManager!!.prepare(setting, mProfile)
        mMediaStreamingManager!!.setNativeLoggingEnabled(false)
        if (isBeautiful)
        //设置美白的逻辑
        {
            mFURenderer = FURenderer.Builder(activity)
                    .inputTextureType(1)
                    .build()
            mMediaStreamingManager!!.setSurfaceTextureCallback(object : SurfaceTextureCallback {
                override fun onSurfaceCreated() {
                    // mCurrentCamFacingIndex is never assigned in this class and stays 0, so
                    // whether 1 or 0 is passed depends only on whether the front-facing enum
                    // ordinal is 0.
                    mFURenderer!!.loadItems(if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal) 1 else 0)
                }

                override fun onSurfaceChanged(width: Int, height: Int) {
                    // Do nothing
                }

                override fun onSurfaceDestroyed() {
                    // Renderer items are released when the GL surface goes away, and they are
                    // loaded again in onSurfaceCreated.
                    mFURenderer!!.destroyItems()
                }

                override fun onDrawFrame(texId: Int, width: Int, height: Int, matrix: FloatArray): Int {
                    // The texture id the renderer returns goes back to the streaming manager in
                    // place of the camera's texId, so the filtered frame is what gets drawn.
                    return mFURenderer!!.onDrawFrame(texId, width, height, matrix)
                }
            })

            // Raw preview frames are also handed to the renderer, alongside the texture path.
            mMediaStreamingManager!!.setStreamingPreviewCallback { data, width, height, rotation, format, timestamp -> mFURenderer!!.onPreviewFrame(data, width, height, rotation, format, timestamp) }
        }
    }

    //推流状态监听
    fun setStateChangeListener(streamingState: StreamingStateChangedListener) {
        // Unlike the mirror setters, this has no null check, so it throws if called before
        // setStartLive.
        mMediaStreamingManager!!.setStreamingStateListener(streamingState)
    }

    fun setingBeauty(activity: Activity) {
        discreteseekbar_white = activity.findViewById(R.id.discreteseekbar_white)
        discreteseekbar_eye = activity.findViewById(R.id.discreteseekbar_eye)
        discreteseekbar_chin = activity.findViewById(R.id.discreteseekbar_chin)
        discreteseekbar_face_lifting = activity.findViewById(R.id.discreteseekbar_face_lifting)
        discreteseekbar_white!!.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                //进度值改变
                mFURenderer!!.onColorLevelSelected(value * 0.01f)
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
                //开始滑动

            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
                //停止滑动
            }
        })

        discreteseekbar_eye!!.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                //进度值改变
                mFURenderer!!.onEnlargeEyeSelected(value * 0.02f)
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
                //开始滑动

            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
                //停止滑动
            }
        })

        discreteseekbar_chin!!.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                //进度值改变
                mFURenderer!!.onCheekThinSelected(value * 0.1f)
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
                //开始滑动

            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
                //停止滑动
            }
        })

        discreteseekbar_face_lifting!!.setOnProgressChangeListener(object : DiscreteSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(seekBar: DiscreteSeekBar?, value: Int, fromUser: Boolean) {
                //进度值改变
                mFURenderer!!.onChinLevelSelected(value * 0.02f)
            }

            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar?) {
                //开始滑动

            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar?) {
                //停止滑动
            }
        })
    }

    /**美颜切换摄像头**/
    fun viewSwitchCamera(activity: Activity) {
        // A switch is posted only while isOver is true. It is set false before posting and set true
        // again inside the posted block.
        if (isOver) {
            isOver = false
            activity.runOnUiThread {
                // The manager switches camera first, and only then is the renderer told of the
                // change and its onSurfaceCreated called again.
                mMediaStreamingManager!!.switchCamera()
                mFURenderer!!.onCameraChange()
                mFURenderer!!.onSurfaceCreated()
                isOver = true
            }
        }
    }

    /**改变分辨率**/
    fun setCameraResolving(activity: Activity, item: Int) {
        activity.runOnUiThread {
            try {
                // A new AV profile is built on every call at 24 as the first video argument,
                // unlike the 15 used in setStartLive.
                val audioProfile = StreamingProfile.AudioProfile(44100, 48 * 1024)
                val videoProfile = StreamingProfile.VideoProfile(24, 1500 * 1024, 60, StreamingProfile.H264Profile.MAIN)
                // LOW gives 1,536,000 at size level 1, MIDDLE gives 1,536,000 at level 3, and
                // HEIGHT gives 2000 * 1024 = 2,048,000 at level 3. Any other item keeps the
                // constructor bitrate and the size level set earlier.
                when (item) {
                    ConstansTypeValue.TBB_VIDEO_ENCODING_LOW -> {
                        videoProfile.reqBitrate = 1500 * 1024
                        mProfile!!.setEncodingSizeLevel(1)
                    }
                    ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE -> {
                        videoProfile.reqBitrate = 1500 * 1024
                        mProfile!!.setEncodingSizeLevel(3)
                    }
                    ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT -> {
                        videoProfile.reqBitrate = 2000 * 1024
                        mProfile!!.setEncodingSizeLevel(3)
                    }
                }
                val aVProfile = StreamingProfile.AVProfile(videoProfile, audioProfile)
                mProfile!!.setAVProfile(aVProfile)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            // The profile is pushed to the manager even after a caught exception, so a partly
            // updated mProfile can be applied.
            mMediaStreamingManager!!.setStreamingProfile(mProfile)
        }
    }

    /**镜像**/
    fun setMirrorPro(isEncodingMirror: Boolean) {
        if (mMediaStreamingManager != null) {
            // CameraDirectionMain is never changed in this class, so this gate stays open unless
            // outside code sets it false.
            if (CameraDirectionMain) {
                // Encoding and preview mirroring are set to the same value here.
                mMediaStreamingManager!!.setEncodingMirror(isEncodingMirror)
                mMediaStreamingManager!!.setPreviewMirror(isEncodingMirror)
            }
        }
    }

    /**预览镜像**/
    fun setsetPreviewMirror(isEncodingMirror: Boolean) {
        if (mMediaStreamingManager != null) {
            if (CameraDirectionMain) {
                // Only the local preview changes; the encoded stream's mirroring is left as it
                // was.
                mMediaStreamingManager!!.setPreviewMirror(isEncodingMirror)
            }
        }
    }

    /**推流镜像**/
    fun setMirror(isEncodingMirror: Boolean) {
        if (mMediaStreamingManager != null) {
            if (CameraDirectionMain) {
                // The flag is inverted, so setMirror(true) calls setEncodingMirror(false), and the
                // preview is not touched.
                mMediaStreamingManager!!.setEncodingMirror(!isEncodingMirror)
            }
        }
    }
}
