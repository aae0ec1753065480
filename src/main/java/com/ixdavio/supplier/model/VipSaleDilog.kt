/*
 * Nested data classes mirror a response payload: MainData pairs one Data record of shop text
 * fields with a Status value.
 */
package com.ixdavio.supplier.model


class VipSaleDilog{

        data class MainData(
        val `data`: Data,
        val status: Status
    )

    data class Data(
        val qrcodeimg: String,
        val shop_code: String,
        val shop_desc: String,
        val shop_headimg: String,
        val shop_img: String,
        val shop_name: String,
        val shopkeeper_phone: String
    )
}
