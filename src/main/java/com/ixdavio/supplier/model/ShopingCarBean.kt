/*
 * MainData pairs a code and message with a Data holding cart_number.
 */
package com.ixdavio.supplier.model

class ShopingCarBean {
    data class MainData(
        val data: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val cart_number: Int
    )
}
