/*
 * Models a response where MainData pairs a link string with a succeed status.
 */
package com.ixdavio.supplier.model

class ShareLinkBean {
    data class MainData(
        var data: Data,
        var status: Status
    )

    data class Status(
        var succeed: Int
    )

    data class Data(
        var link: String
    )
}
