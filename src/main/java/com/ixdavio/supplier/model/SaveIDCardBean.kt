/*
 * MainData wraps a Status and a Data holding a single msg string.
 */
package com.ixdavio.supplier.model

class SaveIDCardBean {
    data class MainData(val data: Data, val status: Status)
    data class Data(val msg: String)
}
