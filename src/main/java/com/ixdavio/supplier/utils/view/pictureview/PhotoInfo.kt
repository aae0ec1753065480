package com.ixdavio.supplier.utils.view.pictureview

/**
 * @描述：预览的图片
 */
class PhotoInfo {
    /** 图片地址 */
    var photoPath: String = ""
}
