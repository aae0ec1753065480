package com.fenteno.util.live

/**
 * @描述：美颜参数控制
 * The levels the beauty seek bars set, each a fraction where 0 is off.
 */
interface OnFUControlListener {

    /** 美白 */
    fun onColorLevelSelected(level: Float)

    /** 瘦脸 */
    fun onCheekThinningSelected(level: Float)

    /** 大眼 */
    fun onEyeEnlargeSelected(level: Float)

    /** 下巴 */
    fun onIntensityChinSelected(level: Float)
}
