/*
 * Nests two immutable data classes: MainData pairs a code and message with one Data record of
 * times, URLs, counts and totals.
 */
package com.ixdavio.supplier.model

class LiveHistoryBean {
    data class MainData(
        val code: Int,
        val `data`: Data,
        val message: String
    )

    /**
     * Times and max_number are kept as strings, so they must be parsed before any arithmetic.
     */
    data class Data(
        val cover: String,
        val end_time: String,
        val goods_click_count: Int,
        val goods_order_count: Int,
        val max_number: String,
        val play_url: String,
        val praise_count: Int,
        val share_count: Int,
        val start_time: String,
        val total_sale: Double,
        val yongji_count: Int,
        val yongji_total: Double
    )
}
