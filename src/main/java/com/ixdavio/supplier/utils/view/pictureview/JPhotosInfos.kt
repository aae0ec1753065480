package com.ixdavio.supplier.utils.view.pictureview

import android.graphics.Rect

import java.io.Serializable

/**
 * @描述：缩略图在屏幕上的位置
 * Where the tapped thumbnail sits on screen (px), so the viewer can grow the picture out of it
 * and shrink it back into it.
 */
class JPhotosInfos : Serializable {
    var left = 0
    var top = 0
    var width = 0
    var height = 0

    fun build(rect: Rect): JPhotosInfos {
        left = rect.left
        top = rect.top
        width = rect.width()
        height = rect.height()
        return this
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
