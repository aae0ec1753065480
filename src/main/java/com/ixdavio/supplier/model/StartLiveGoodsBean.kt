/*
 * Nested data classes describe one payload. MainData carries a code, a message and a Data, which
 * pairs a list of Good entries with products typed from ChooseGoodsBean. AttrGoodsInfo nests
 * Specification, which nests a list of Value.
 */
package com.ixdavio.supplier.model

class StartLiveGoodsBean {
    data class MainData(
            val code: Int,
            val `data`: Data,
            val message: String
    )

    data class Data(
            val goods: List<Good>,
            val products: ArrayList<ChooseGoodsBean.Product>
    )

    /**
     * Most Good fields are var, so a Good can be edited in place, for example by flipping
     * isSelection. Only sales_count, total_price and goods_number stay fixed once built.
     */
    data class Good(
            var goods_id: Int,
            var goods_img: String,
            var goods_name: String,
            var promote_price: String,
            val sales_count: Int,
            var shop_price: String,
            val total_price: Double,
            val goods_number: Double,
            var introducing: Int,
            var isSelection: Boolean
    )

    data class AttrGoodsInfo(
            val attr_num: List<Any>,
            val specification: List<Specification>
    )

    data class Specification(
            val attr_id: String,
            val attr_type: String,
            val name: String,
            val values: List<Value>
    )

    data class Value(
            val format_price: String,
            val goods_attr_thumb: Any,
            val id: String,
            val label: String,
            val price: String
    )
}
