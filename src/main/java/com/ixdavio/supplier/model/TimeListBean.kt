/*
 * Nested data classes describe one response: MainData holds a code, a message and a Data, which
 * carries goods, brand entries, a category id and a TimeInfo.
 */
package com.ixdavio.supplier.model

class TimeListBean {
    data class MainData(
        val `data`: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val brand: List<Any>,
        val cat_id: Int,
        val goods: List<Good>,
        val show_message: String,
        val time_info: TimeInfo
    )

    /**
     * current_time is an Int, but start_time and end_time are Strings.
     */
    data class TimeInfo(
        val current_time: Int,
        val end_time: String,
        val start_time: String
    )

    /**
     * Prices, ids and counts are Strings here, except ghost_count, which is an Int.
     */
    data class Good(
        val cat_id: String,
        val ghost_count: Int,
        val goods_name: String,
        val goods_number: String,
        val goods_thumb: String,
        val id: String,
        val is_onshelf: String,
        val promote_price: String,
        val shop_price: String,
        val split_money: String,
        val tag: List<String>
    )
}
