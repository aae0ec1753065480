/*
 * MainData nests an order Data holding two string fields and a Status holding an Int succeed.
 */
package com.ixdavio.supplier.model

class CommitOrderBean {
    data class MainData(
            val data: Data,
            val status: Status
    )

    data class Data(
            val order_id: String,
            val order_sn: String
    )

    data class Status(
            val succeed: Int
    )
}
