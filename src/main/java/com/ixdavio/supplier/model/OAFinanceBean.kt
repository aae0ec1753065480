/*
 * Nests finance records: MainData wraps a list of Data with a status, and each Data pairs a
 * Balance and an Estimate under a time string.
 */
package com.ixdavio.supplier.model

class OAFinanceBean {

    data class MainData(
            val data: List<Data>,
            val status: Status
    )

    data class Data(
            val balance: Balance,
            val estimate: Estimate,
            val time: String
    )

    data class Balance(
            val mo_bole_reward: String,
            val mo_team_reward: String,
            val mo_train_reward: String,
            val provide_money: String,
            val provide_revenue: String,
            val provide_status: String
    )

    /**
     * Carries the same three reward fields as Balance, without the provide fields.
     */
    data class Estimate(
            val mo_bole_reward: String,
            val mo_team_reward: String,
            val mo_train_reward: String
    )
}
