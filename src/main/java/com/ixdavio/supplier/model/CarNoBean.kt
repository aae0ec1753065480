/*
 * Models a response that carries one cart number string alongside a status.
 */
package com.ixdavio.supplier.model

class CarNoBean {
    data class MainData(
        var data: Data,
        var status: Status
    )

    data class Data(
        var cart_number: String
    )

}
