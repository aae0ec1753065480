package com.fenteno.util.live

import android.content.Context

/**
 * @描述：七牛推流的美颜滤镜
 * No face-effects library can be had here, so this filter keeps the levels the beauty seek bars
 * set and hands every frame on unchanged: onDrawFrame returns the texture it was given and
 * onPreviewFrame leaves the camera data as it is.
 */
class FURenderer private constructor(val inputTextureType: Int) {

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

    /** 0 后置摄像头，1 前置 */
    var cameraFacing = 0
        private set

    /** true between onSurfaceCreated/loadItems and onSurfaceDestroyed/destroyItems */
    var isRunning = false
        private set

    fun onSurfaceCreated() {
        isRunning = true
    }

    fun onSurfaceDestroyed() {
        isRunning = false
    }

    fun loadItems(cameraFacing: Int) {
        this.cameraFacing = cameraFacing
        isRunning = true
    }

    fun destroyItems() {
        isRunning = false
    }

    /** 切换摄像头 */
    fun onCameraChange() {
        cameraFacing = if (cameraFacing == 1) 0 else 1
    }

    /** Returns the texture to show: the one given, as no effect is drawn. */
    fun onDrawFrame(texId: Int, width: Int, height: Int, matrix: FloatArray?): Int {
        return texId
    }

    /** Returns false: the preview data was not changed. */
    fun onPreviewFrame(data: ByteArray?, width: Int, height: Int, rotation: Int, format: Int, timestamp: Long): Boolean {
        return false
    }

    fun onColorLevelSelected(level: Float) {
        colorLevel = level
    }

    fun onCheekThinSelected(level: Float) {
        cheekThinning = level
    }

    fun onEnlargeEyeSelected(level: Float) {
        eyeEnlarging = level
    }

    fun onChinLevelSelected(level: Float) {
        intensityChin = level
    }

    class Builder(context: Context) {
        private var inputTextureType = 0

        /** 0 普通纹理，1 相机 OES 纹理 */
        fun inputTextureType(type: Int): Builder {
            inputTextureType = type
            return this
        }

        fun build(): FURenderer = FURenderer(inputTextureType)
    }

    companion object {

        /** Set up once by the application; there is no effects library to load. */
        @JvmStatic
        fun initFURenderer(context: Context) {
        }
    }
}
