package com.fenteno.util.live

import android.content.Context

/**
 * @描述：腾讯推流的美颜滤镜
 * No face-effects library can be had here, so this filter keeps the levels the beauty seek bars
 * set and hands every frame on unchanged: onDrawFrame returns the texture it was given. Without
 * face tracking it reports a tracking status of 0 (no face) once its surface is created.
 */
class WXFURenderer private constructor(
    val inputTextureType: Int,
    val isCreateEGLContext: Boolean,
    val isNeedReadBackImage: Boolean,
    /** 是否开启美颜 */
    var isNeedFaceBeauty: Boolean,
    private val onTrackingStatusChangedListener: OnTrackingStatusChangedListener?
) : OnFUControlListener {

    /** 美白 */
    var colorLevel = 0f
        private set

    /** 瘦脸 */
    var cheekThinning = 0f
        private set

    /** 大眼 */
    var eyeEnlarging = 0f
        private set

    /** 下巴 */
    var intensityChin = 0f
        private set

    /** 1 前置摄像头，0 后置 */
    var cameraType = 1
        private set

    var cameraOrientation = 0
        private set

    var isSurfaceCreated = false
        private set

    fun onSurfaceCreated() {
        isSurfaceCreated = true
        onTrackingStatusChangedListener?.onTrackingStatusChanged(0)
    }

    fun onSurfaceDestroyed() {
        isSurfaceCreated = false
    }

    /** Returns the texture to show: the one given, as no effect is drawn. */
    fun onDrawFrame(textureId: Int, width: Int, height: Int): Int {
        return textureId
    }

    fun onCameraChange(cameraType: Int, cameraOrientation: Int) {
        this.cameraType = cameraType
        this.cameraOrientation = cameraOrientation
    }

    override fun onColorLevelSelected(level: Float) {
        colorLevel = level
    }

    override fun onCheekThinningSelected(level: Float) {
        cheekThinning = level
    }

    override fun onEyeEnlargeSelected(level: Float) {
        eyeEnlarging = level
    }

    override fun onIntensityChinSelected(level: Float) {
        intensityChin = level
    }

    /**
     * 人脸跟踪状态，status 为跟踪到的人脸数
     */
    interface OnTrackingStatusChangedListener {
        fun onTrackingStatusChanged(status: Int)
    }

    class Builder(context: Context) {
        private var inputTextureType = 0
        private var createEGLContext = false
        private var needReadBackImage = false
        private var needFaceBeauty = true
        private var onTrackingStatusChangedListener: OnTrackingStatusChangedListener? = null

        fun inputTextureType(type: Int): Builder {
            inputTextureType = type
            return this
        }

        fun createEGLContext(createEGLContext: Boolean): Builder {
            this.createEGLContext = createEGLContext
            return this
        }

        fun needReadBackImage(needReadBackImage: Boolean): Builder {
            this.needReadBackImage = needReadBackImage
            return this
        }

        fun setNeedFaceBeauty(needFaceBeauty: Boolean): Builder {
            this.needFaceBeauty = needFaceBeauty
            return this
        }

        fun setOnTrackingStatusChangedListener(listener: OnTrackingStatusChangedListener?): Builder {
            onTrackingStatusChangedListener = listener
            return this
        }

        fun build(): WXFURenderer = WXFURenderer(inputTextureType, createEGLContext, needReadBackImage,
            needFaceBeauty, onTrackingStatusChangedListener)
    }
}
