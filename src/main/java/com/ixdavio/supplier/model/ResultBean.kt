/*
 * Pairs a Data payload of address id and message with a Status.
 */
package com.ixdavio.supplier.model

class ResultBean {

    data class MainData(
        var data: Data,
        var status: Status
    )

    data class Data(
        var address_id: Int,
        var msg: String
    )

}
