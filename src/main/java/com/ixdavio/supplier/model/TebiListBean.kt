/*
 * Nested data classes in which MainData holds a Status and a Data, and Data wraps one Tb.
 */
package com.ixdavio.supplier.model

class TebiListBean {

    data class MainData(var data: Data, var status: Status)
    data class Status(var succeed: Int)
    data class Data(var tb: Tb)
    data class Tb(var expired: String,
                  var inactive: String,
                  var unused: String
    )

}
