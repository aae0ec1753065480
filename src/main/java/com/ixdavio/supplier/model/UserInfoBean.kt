/*
 * Nested data classes model a shop profile reply: MainData pairs a Data payload of shop fields
 * with a Status code.
 */
package com.ixdavio.supplier.model

class UserInfoBean {
    data class MainData(
        var  data: Data,
        var  status: Status
    )

    data class Status(
        var  succeed: Int
    )

    /**
     * All fields are non-null Strings, so constructing a Data requires a value for each one.
     */
    data class Data(
        var  qrcodeimg: String,
        var shop_code: String,
        var shop_desc: String,
        var  shop_headimg: String,
        var  shop_img: String,
        var  shop_name: String,
        var shopkeeper_phone: String
    )
}
