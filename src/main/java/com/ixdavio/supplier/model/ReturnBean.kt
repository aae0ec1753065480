/*
 * Response carrying only a Status: error code, description and an Int succeed value.
 */
package com.ixdavio.supplier.model

class ReturnBean {

    data class MainData(
        var status: Status
    )


    data class Status(
        var error_code: String,
        var error_desc: String,
        var succeed: Int
    )


}
