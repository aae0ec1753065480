/*
 * Nested data classes mirroring a withdrawal-record response: MainData holds a list of Data
 * entries plus a Status carrying an Int succeed value.
 */
package com.ixdavio.supplier.model

class WithdrawRecordBean {
    data class MainData(
            val data: List<Data>,
            val status: Status
    )

    data class Status(
            val succeed: Int
    )

    /**
     * Every field, amount and poundage included, is a String, so callers parse numbers themselves.
     */
    data class Data(
            val add_time: String,
            val amount: String,
            val cash_status: String,
            val id: String,
            val poundage: String,
            val process_type: String,
            val user_note: String
    )
}
