/*
 * Data classes describe a search payload: MainData carries a list of Data items alongside a code
 * and message.
 */
package com.ixdavio.supplier.model

class SearchResultBean {
    /**
     * Prices and split_money are held as strings rather than numbers; is_onshelf is the only field
     * that can be reassigned after construction.
     */
    data class Data(
        val ghost_count: Int,
        val goods_id: String,
        val img: String,
        var is_onshelf: String,
        val market_price: String,
        val name: String,
        val number: Int,
        val promote_price: String,
        val shop_price: String,
        val split_money: String,
        val tag: List<String>
    )

    data class MainData(
        val `data`: List<Data>,
        val code: Int,
        val message: String
    )
}
