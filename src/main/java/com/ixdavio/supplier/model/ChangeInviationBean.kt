/*
 * Models a response whose single Data object carries shop and user identifiers, all as strings,
 * next to a Status holding an integer succeed code.
 */
package com.ixdavio.supplier.model

class ChangeInviationBean {

    data class MainData(
        val `data`: Data,
        val status: Status
    )

    data class Status(
        val succeed: Int
    )

    data class Data(
        val mobile_phone: String,
        val parent_id: String,
        val shop_code: String,
        val shop_id: String,
        val shop_name: String,
        val user_id: String
    )

}
