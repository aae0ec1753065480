/*
 * Nests MainData around a Status holding an error code, a description and a succeed flag.
 */
package com.ixdavio.supplier.model

class StatusBean{
    data class MainData(
        var status:Status
    )
    data class Status(
        var error_code:String,
        var error_desc:String,
        var succeed:Int
    )
}
