/*
 * Models a bank card list response: MainData wraps code, message and a mutable list of Data
 * entries.
 */
package com.ixdavio.supplier.model

class BankListBean {
    data class MainData(
        var data: ArrayList<Data>,
        val code: Int,
        val message: String
    )

    /**
     * isSelect defaults to false and, being var like is_default, holds selection state that can
     * change in place.
     */
    data class Data(
        val bank_bg_img: String,
        val bank_id: String,
        val bank_logo: String,
        val bank_name: String,
        val card_id: String,
        val card_no: String,
        val real_name: String,
        var isSelect: Boolean = false,
        var is_default: Int
    )
}
