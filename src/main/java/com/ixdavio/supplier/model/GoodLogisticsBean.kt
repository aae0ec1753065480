/*
 * Holds the shape of a JSON response for fastjson to fill through the JSONField keys. MainData is
 * the envelope, with a code, a message and a list of Data rows. Each Data row carries one goods
 * record, with flat string fields.
 */
package com.ixdavio.supplier.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * Has no members of its own and only groups the two nested classes, which Kotlin makes static so
 * they can be built without an outer instance.
 */
class GoodLogisticsBean {
    /**
     * Every parameter has a default, so the JVM class also gets a no-argument constructor. A key
     * missing from the JSON leaves 0, an empty list or an empty string rather than null.
     */
    data class MainData(
        @JSONField(name = "code")
        val code: Int = 0,
        @JSONField(name = "data")
        val data: List<Data> = emptyList(),
        @JSONField(name = "message")
        val message: String = ""
    )

    /**
     * Numeric-looking values such as prices and counts stay strings, so callers must parse them.
     * statusBack and isSelection are the only var fields, and isSelection has no JSONField key.
     * Changing either of them on a row changes its data-class equals and hashCode.
     */
    data class Data(
        @JSONField(name = "back_status")
        val backStatus: String = "",
        @JSONField(name = "distrib_money")
        val distribMoney: String = "",
        @JSONField(name = "formated_goods_price")
        val formatedGoodsPrice: String = "",
        @JSONField(name = "formated_subtotal")
        val formatedSubtotal: String = "",
        @JSONField(name = "goods_attr")
        val goodsAttr: String = "",
        @JSONField(name = "goods_id")
        val goodsId: String = "",
        @JSONField(name = "goods_name")
        val goodsName: String = "",
        @JSONField(name = "goods_number")
        val goodsNumber: String = "",
        @JSONField(name = "goods_price")
        val goodsPrice: String = "",
        @JSONField(name = "goods_sn")
        val goodsSn: String = "",
        @JSONField(name = "goods_split_money")
        val goodsSplitMoney: String = "",
        @JSONField(name = "goods_thumb")
        val goodsThumb: String = "",
        @JSONField(name = "is_back")
        val isBack: String = "",
        @JSONField(name = "live_id")
        val liveId: String = "",
        @JSONField(name = "market_price")
        val marketPrice: String = "",
        @JSONField(name = "new_distrib_money")
        val newDistribMoney: String = "",
        @JSONField(name = "product_id")
        val productId: String = "",
        @JSONField(name = "rec_id")
        val recId: String = "",
        @JSONField(name = "redirect_url")
        val redirectUrl: String = "",
        @JSONField(name = "relay_money")
        val relayMoney: String = "",
        @JSONField(name = "relay_user_id")
        val relayUserId: String = "",
        @JSONField(name = "shop_user_id")
        val shopUserId: String = "",
        @JSONField(name = "special_type")
        val specialType: String = "",
        @JSONField(name = "split_money")
        val splitMoney: String = "",
        @JSONField(name = "status_back")
        var statusBack: String = "",
        var isSelection: Boolean = false
    )
}
