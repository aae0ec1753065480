/*
 * Groups two data classes: MainData pairs a list of Data records with one Status.
 */
package com.ixdavio.supplier.model

class RealNameListBean {
    data class  MainData(
            val data :List<Data>,
            val status: Status
    )

    /**
     * Every field is a String, including is_set and user_id.
     */
    data class Data(
            val card_fm: String,
            val card_id: String,
            val card_zm: String,
            val id_number: String,
            val is_set: String,
            val name: String,
            val user_id: String
    )
}
