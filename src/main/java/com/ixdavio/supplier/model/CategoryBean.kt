/*
 * Holds goods records as plain Kotlin data classes with no logic: MainData wraps a list of Data
 * items together with a Status.
 */
package com.ixdavio.supplier.model

class CategoryBean {

    /**
     * All fields are non-null vars, so holders can replace them after construction.
     */
    data class MainData(
            var data :List<Data> ,
            var status: Status)

    /**
     * Only carries the Int succeed value; nothing here checks which values are allowed.
     */
    data class Status(var succeed :Int)

    /**
     * Stock, prices and ids are Strings, so callers must parse them before any arithmetic.
     */
    data class Data(  var cat_id :String //商品分类ID
                        , var ghost_count :Int //落单数量
                        , var goods_img :String //商品大图
                        , var goods_name :String //商品名称
                        , var goods_number :String //商品库存
                        , var goods_thumb :String //商品缩略图
                        , var id :String //商品ID
                        , var market_price :String //商品售价
                        , var promote_price :String //商品促销价
                        , var shop_price :String //商品进货价
                        , var tag :List<String> //商品标签
                        , var url :String //商品分享链接
                        , var split_money  :String
                        , var is_onshelf  :String
                        , var share_url  :String)


}
