/*
 * Groups nested data classes into one tree: MainData holds a Data payload and a Status, and Data
 * pairs a count with a list of Tb records.
 */
package com.ixdavio.supplier.model

class TebiItemBean {

    data class MainData(var data: Data, var status: Status)
    data class Status(var succeed: Int)
    data class Data(var count: Int, var tb: List<Tb>)
    /**
     * Every field, amounts and times included, is a String.
     */
    data class Tb(var end_time: String,
                  var id: String,
                  var order_id: String,
                  var show_type: String,
                  var start_time: String,
                  var tb_min_amount: String,
                  var tb_money: String,
                  var tb_state: String,
                  var type_id: String,
                  var type_name: String,
                  var use_time: String,
                  var user_id: String
    )

}
