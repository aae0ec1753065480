package com.ixdavio.supplier.model

/**
 * 获取图片的大小
 */
class ImageSize(
    val height: String,  //图片高度
    val width: String   //图片宽度
)
