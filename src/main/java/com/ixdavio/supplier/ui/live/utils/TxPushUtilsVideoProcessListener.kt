/*
 * Returns each incoming texture id unchanged, so frames pass through unprocessed; the face-point
 * and texture-destroyed callbacks do nothing.
 */
package com.ixdavio.supplier.ui.live.utils

import com.tencent.rtmp.TXLivePusher

internal class TxPushUtilsVideoProcessListener:TXLivePusher.VideoCustomProcessListener {
    override fun onTextureCustomProcess(textureId: Int, width: Int, height: Int): Int {
        return textureId
    }

    override fun onDetectFacePoints(p0: FloatArray?) {
    }

    override fun onTextureDestoryed() {
    }
}
