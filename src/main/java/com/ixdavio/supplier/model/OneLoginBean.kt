/*
 * MainData pairs a code and message with a Data payload carrying is_register, msg, tbb_code and
 * user_phone.
 */
package com.ixdavio.supplier.model

class OneLoginBean {

    data class MainData(
        val code: Int,
        val data: Data,
        val message: String
    )

    data class Data(
        val is_register: Int,
        val msg: String,
        val tbb_code: String,
        val user_phone: String
    )

}
