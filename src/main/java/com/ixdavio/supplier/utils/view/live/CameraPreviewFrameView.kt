package com.ixdavio.supplier.utils.view.live

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

/**
 * @描述：七牛推流的相机预览
 * The GL surface the Qiniu streaming manager draws the camera preview into.
 */
class CameraPreviewFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs)
