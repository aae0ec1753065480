/*
 * Nested plain data classes, where a MainData holds a Data and a Status, and each Data carries a
 * list of SingleGood records.
 */
package com.ixdavio.supplier.model

class ShopManagerSingleBean {


    data class MainData(
        val `data`: Data,
        val status: Status
    )

    data class Data(
        val singleGoods: List<SingleGood>
    )

    /**
     * Prices, goods_number and split_money are all Strings, so any arithmetic or comparison needs
     * parsing first.
     */
    data class SingleGood(
        val goods_id: String,
        val goods_img: String,
        val goods_name: String,
        val goods_thumb: String,
        val id: String,
        val goods_number: String,
        val market_price: String,
        val promote_price: String,
        val shop_price: String,
        val split_money: String,
        val tag: List<String>,
        val url: String
    )
}
