/*
 * Models a bank list response: MainData carries code, message and the entries, and only Data is
 * Serializable.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class BankCardBean {
    data class MainData(
        val `data`: List<Data>,
        val code: Int,
        val message: String
    )

    data class Data(
        val bank_id: Int,
        val bg_img: String,
        val info: String,
        val logo: String,
        val name: String,
        val status: Int
    ):Serializable

}
