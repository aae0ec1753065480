/*
 * Nested data classes hold an after-sale application payload: MainData carries Data and a Status,
 * and Data pairs the Back limits with the list of goods.
 */
package com.ixdavio.supplier.model

class ApplyAfterSaleBean {

    data class MainData(
        val data: Data,
        val status: Status
    )

    data class Data(
        val back: Back,
        val goods: List<Good>
    )

    /**
     * Quantities and prices are Strings, so they must be parsed before any arithmetic.
     */
    data class Good(
        val goods_attr: String,
        val goods_id: String,
        val goods_name: String,
        val goods_number: String,
        val goods_price: String,
        val goods_thumb: String,
        val shipping_status: String,
        val split_money: String
    )


    data class Back(
        val back_number: Int,
        val back_reason: List<BackReason>,
        val max_back_amount: String
    )

    data class BackReason(
        val content: String,
        val reason_id: String
    )
}
