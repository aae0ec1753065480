/*
 * Float constants for tab styling: indicator bar height and three text sizes (normal, slightly
 * smaller, slightly larger).
 */
package com.ixdavio.supplier.utils.tool

object TablayoutConfig {

    /**
     * 导航栏条形指示器高度
     */
    val INDICATOR_HEIGHT = 4f

    /**
     * 文字正常放大
     */
    val INDICATOR_TEXT_SIZE = 15f

    /**
     * 文字偏小
     */
    val INDICATOR_TEXT_SIZE02 = 14.8f

    /**
     * 文字偏大
     */
    val INDICATOR_TEXT_SIZE03 = 15.5f
}
