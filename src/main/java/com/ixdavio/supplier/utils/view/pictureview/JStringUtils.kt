package com.ixdavio.supplier.utils.view.pictureview

/**
 * @描述：预览背景色
 */
object JStringUtils {

    /**
     * Black at the given opacity (0 to 1) as "#AARRGGBB", e.g. 0.5 gives "#7F000000".
     */
    @JvmStatic
    fun getBlackAlphaBg(alpha: Float): String {
        val value = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return String.format("#%02X000000", value)
    }
}
