/*
 * Nested data classes model a response envelope (code, message, data) whose goods list carries
 * each good's coupons, its prices as strings, and its specification groups with their selectable
 * values.
 */
package com.ixdavio.supplier.model

class LiveGoodsBean {

    data class MainData(
            val code: Int,
            val `data`: Data,
            val message: String
    )

    data class Data(
            val goods: ArrayList<Good>
    )

    /**
     * All prices here are strings, so any arithmetic must parse them first; bonus_info reuses the
     * coupon type from CouponSupplierBean.
     */
    data class Good(
            val bonus_info: ArrayList<CouponSupplierBean.Coupon>,
            val attr_goods_info: AttrGoodsInfo,
            val goods_id: Int,
            val goods_img: String,
            val is_recommend: Int,
            val goods_name: String,
            val goods_number: Int,
            val promote_price: String,
            val split_money: String,
            val sales_count: Int,
            val shop_price: String,
            val total_price: String
    )

    data class AttrGoodsInfo(
            val attr_num: HashMap<String, String>,
            val specification: List<Specification>
    )

    /**
     * Each specification holds its selectable options in values.
     */
    data class Specification(
            val attr_id: String,
            val attr_type: String,
            val name: String,
            val values: List<Value>
    )

    data class Value(
            val format_price: String,
            val goods_attr_thumb: String,
            val id: String,
            val label: String,
            val price: String
    )
}
