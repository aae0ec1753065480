/*
 * MaiData wraps a code, message and Data holding Material items, while Goods keeps mutable product
 * fields, with split_money as its only Double.
 */
package com.ixdavio.supplier.model

class MaterialNewBean(
) {
    data class MaiData(
        val data: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val material: List<Material>
    )

    data class Goods(
        var goods_id: String,
        var goods_name: String,
        var goods_thumb: String,
        var now_price: String,
        var split_money: Double
    )
}
