/*
 * Wraps a payment response whose Data carries one prepay string beside a Status.
 */
package com.ixdavio.supplier.model

class PayBean {
    data class MainData(
        val data: Data,
        val status: Status
    )

    data class Data(
        val prepay: String
    )
}
