/*
 * Models a search list result, where MainData pairs a code and a message with a list of Data
 * entries, one for each goods item.
 */
package com.ixdavio.supplier.model

class SerchListBean {
    data class MainData(
        val `data`: List<Data>,
        val code: Int,
        val message: String
    )

    /**
     * The three price fields are kept as strings, while split_money is an integer.
     */
    data class Data(
        val ghost_count: Int,
        val goods_id: Int,
        val img: String,
        val is_onshelf: String,
        val market_price: String,
        val name: String,
        val number: Int,
        val promote_price: String,
        val shop_price: String,
        val split_money: Int,
        val tag: String
    )
}
