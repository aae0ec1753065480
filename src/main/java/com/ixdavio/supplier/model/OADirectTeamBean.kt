/*
 * Holds per-user counts of direct and team shops, with the user's id, name and rank, all as
 * strings; MainData pairs a list of these with a status.
 */
package com.ixdavio.supplier.model

class OADirectTeamBean {

    data class MainData(
            val data: List<Data>,
            var status: Status
    )

    data class Data(
            val direct_shops_sum: String,
            val direct_shops_valid_sum: String,
            val team_shops_sum: String,
            val team_valid_sum: String,
            val user_id: String,
            val user_name: String,
            val user_rank: String
    )
}
