/*
 * Models a response holding only a status: error code, description, succeed integer.
 */
package com.ixdavio.supplier.model

class UpdateBean {

    data class MainData(var status:Status)

    data class Status(var error_code:String,var error_desc: String,var succeed: Int)

}
