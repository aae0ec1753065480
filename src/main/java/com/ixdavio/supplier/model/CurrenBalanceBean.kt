/*
 * Data holders for a balance response. MainData pairs Data with a Status, and Data holds a list of
 * Record entries plus one MoneyInfo.
 */
package com.ixdavio.supplier.model

import java.util.ArrayList

class CurrenBalanceBean {

    data class MainData(
            var data: Data,
            var status:Status
    )
    data class Data(
            var record_list: ArrayList<Record>,
            var money_info: MoneyInfo
    )
    data class Record(
            var change_desc: String,
            var change_time: String,
            var change_type: String,
            var user_money: String,
            var frozen_money: String
    )
    /**
     * The money amounts are Strings but service_charge is a Double, so the amounts must be parsed
     * before any arithmetic with it.
     */
    data class MoneyInfo(
            var user_money: String,
            var frozen_money: String,
            var service_charge: Double
    )
}
