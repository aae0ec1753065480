/*
 * Models a response of supplier address records plus a code and a message; unlike the other Data
 * class, explain_text here is non-null and the records are not Parcelable.
 */
package com.ixdavio.supplier.model

class SupplierAdressInfoBean {
    data class MainData(
        val data: List<Data>,
        val code:Int,
        val message:String
    )
    data class Data(
        val address: String,
        val explain_text:String,
        val is_set:String,
        val name: String,
        val suppliers_id: String,
        val tel: String
    )
}
