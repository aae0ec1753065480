/*
 * Immutable nested data classes model a response: MainData pairs a Data block of counts, most with
 * a matching target, and a Status.
 */
package com.ixdavio.supplier.model

class OATeamUserBean {
    data class MainData (val data: Data, val status: Status)
    data class Data (val all_manage_sum:Int, val all_manage_sum_target:Int,
                     val com_sum:Int,
                     val manage_sum:Int, val manage_sum_target:Int,
                     val shops_reach_sum:Int, val shops_reach_sum_target:Int)
}
