/*
 * Holds a goods record for editing: MainData wraps a numeric code, a message and one Data, which
 * in turn holds color, size, description image and product lists; none of the classes has logic.
 */
package com.ixdavio.supplier.model

class GoodsEditBean {

    data class MainData(
        val code: Int,
        val `data`: Data,
        val message: String
    )

    /**
     * Every scalar field defaults to an empty string, so only the five lists must be given, and
     * all fields are var. Prices, stock and limits are strings, so any arithmetic must parse them
     * first.
     */
    data class Data(
        var cat_id: String="",
        var cat_name: String="",
        var distrib_money: String="",
        var goods_color: List<GoodsColor>,
        var goods_desc_json: List<GoodsDescJson>,
        var goods_id: String="",
        var goods_img: List<String>,
        var goods_name: String="",
        var goods_size: List<GoodsSize>,
        var market_price: String="",
        var products: List<Product>,
        var shipping_area_id: String="",
        var shipping_area_name: String="",
        var shipping_area_free_name: String="",
        var shop_price: String="",
        var supplier_id: String="",
        var shipping_area_free_id: String="",
        var suppliers_id: String="",
        var suppliers_name: String="",
        var goods_color_name: String="",
        var goods_size_name: String="",
        var goods_number: String="",
        var is_buy: String="",
        var buymax: String="",
        var norms: String="",
        var remarks: String=""
    )

    /**
     * Same fields as GoodsSize plus attr_img.
     */
    data class GoodsColor(
        val attr_img: String,
        val attr_price: String,
        val attr_value: String,
        val goods_attr_id: String,
        val goods_id: String
    )

    /**
     * Dimensions are the only Int fields here besides MainData.code.
     */
    data class GoodsDescJson(
        val height: Int,
        val url: String,
        val width: Int
    )

    data class GoodsSize(
        val attr_price: String,
        val attr_value: String,
        val goods_attr_id: String,
        val goods_id: String
    )

    /**
     * All fields, product_number included, are strings.
     */
    data class Product(
        val product_id: String,
        val goods_attr: String,
        val product_name: String,
        val product_number: String,
        val product_sn: String
    )
}
