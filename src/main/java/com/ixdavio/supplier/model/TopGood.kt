/*
 * Holds one good's read-only fields, all Strings except the Int goods_id.
 */
package com.ixdavio.supplier.model

class TopGood(
    val active_info: String,
    val goods_id: Int,
    val goods_name: String,
    val market_price: String,
    val original_img: String,
    val promote_price: String,
    val shop_price: String,
    val split_money: String
)
