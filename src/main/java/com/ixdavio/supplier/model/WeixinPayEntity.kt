/*
 * Nested data classes mirroring a payment response: MainData holds Data and a status, and Data
 * pairs a Prepay field set with html_url.
 */
package com.ixdavio.supplier.model


class WeixinPayEntity {

    data class MainData(
            var data:Data,
            var status:Status
    )

    data class Data(
            var prepay: Prepay,
            var html_url: String
    )

    data class Prepay(
            var appid: String,
            var noncestr: String,
            var `package`: String,
            var partnerid: String,
            var prepayid: String,
            var sign: String,
            var timestamp: String
    )
}
