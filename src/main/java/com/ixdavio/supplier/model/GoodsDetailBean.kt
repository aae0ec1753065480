/*
 * Holds nested immutable data classes that describe one goods detail result: MainData pairs the
 * Data payload with a Status, and Data refers to the smaller classes for specifications, shipping,
 * material, video and promotions. Every property is a val, so changing a value means calling copy.
 * Nullable types mark the values that may be absent.
 */
package com.ixdavio.supplier.model

/**
 * Has no properties or methods of its own and only groups the nested classes, so code refers to
 * them as GoodsDetailBean.Data and the like.
 */
class GoodsDetailBean {
    /**
     * buy_notice:购买须知
     * goods_guarantee:售后服务
     */

    data class MainData(val data: Data,val status:Status)

    /**
     * Most counts, prices and flags are typed String, while ghost_count and now_time are Int and
     * split_money is Double, so code must convert the string values before doing arithmetic on
     * them.
     */
    data class Data(
            val buy_notice: String,
            val cart_number:String?,
            val default_attr_img: String,
            val desc: String,
            val format:String?,
            val ghost_count:Int,
            val goods_desc: String,
            val goods_desc_array: List<GoodsDescArray>,
            val goods_guarantee: String,
            val goods_name: String,
            val goods_number: String,
            val goods_sn: String,
            val goods_video: GoodsVideo,
            val start_buy_num: String,
            val id: String,
            val img: ArrayList<String>,
            val attr_num: HashMap<String, String>,
            val is_diamond: String,
            val is_shipping: String,
            val limit_number: String,
            val limited_buy_num: String,
            val market_price: String,
            val material: Material,
            val now_time: Int,
            val pictures: List<String>?,
            val product_specification: List<ProductSpecification>?,
            val promote_end_date: String,
            val promote_price:String?,
            val promote_start_date: String,
            val promotion: List<Promotion>,
            val properties: List<Property>,
            val sell_number: String,
            val shipping: Shipping,
            val shop_price: String,
            val special_buy_status: SpecialBuyStatus?,
            val specification: List<Specification>,
            val split_money: Double,
            val suppliers_area: String
    )

    data class Property(
            val name: String,
            val value: String
    )

    /**
     * Each specification carries its selectable options as a list of Value entries.
     */
    data class Specification(
            val attr_id: String,
            val attr_type: String,
            val name: String,
            val value: List<Value>
    )

    /**
     * Keeps price both as given and as format_price, so code can show the formatted text without
     * reformatting it.
     */
    data class Value(
            val format_price: String,
            val goods_attr_thumb: String,
            val id: String,
            val label: String,
            val price: String
    )

    /**
     * special_buy_status : 显示特殊商品类型
     */
    data class SpecialBuyStatus(val allow_buy_time: String, val end_time: String, val start_time: String,
                                /** tag_name : 显示定制商品描述*/
                                val tag_name: List<String>)

    data class Shipping(
            /**
             * receive_goods : 提货网点
             * shipping_depot : 发货地
             */
            val receive_goods: String,
            val shipping_depot: String)

    data class Material(
            val material_desc: String,
            val material_img: List<String>,
            val total: String
    )

    /**
     * Both URLs are nullable, so a goods item may come without a video or without a cover image.
     */
    data class GoodsVideo(val video_cover_url: String?,val video_url: String?)

    /**
     * 活动信息
     */
    data class Promotion(
            val act_name: String,// 活动名称
            val act_type: String,//  活动类型
            val time:String//活动时间范围
    )
}
