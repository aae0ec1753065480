/*
 * Groups immutable data classes describing a response that carries a list of per-user monthly
 * reward rows alongside a Status.
 */
package com.ixdavio.supplier.model

class OAFinanceMonthBean {
    data class MainData(val data: List<Data>, val status: Status)
    data class Data(
        val bole_reward: Double,
        val oa_level: String,
        val shop_id: String,
        val sum_reward: Double,
        val team_reward: Double,
        val train_reward: String,
        val user_id: String,
        val user_name: String,
        val user_rank: String
    )
}
