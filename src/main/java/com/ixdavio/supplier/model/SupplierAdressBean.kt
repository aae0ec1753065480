/*
 * Models a response carrying supplier address records plus a code and a message.
 */
package com.ixdavio.supplier.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

class SupplierAdressBean {
    data class MainData(
        val data: List<Data>,
        val code:Int,
        val message:String
    )
    @Parcelize
    @SuppressLint("ParcelCreator")
    data class Data(
        val address: String,
        val name: String,
        val suppliers_id: String,
        val tel: String,
        val is_set:String,
        val explain_text:String?
    ):Parcelable
}
