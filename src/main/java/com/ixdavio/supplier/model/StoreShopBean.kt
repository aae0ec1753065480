/*
 * Nests the store's data classes: MainData wraps a succeed flag and Data, which carries the cart
 * totals and a list of goods.
 */
package com.ixdavio.supplier.model

class StoreShopBean {
    //店铺的数据回调
    data class MainData(
        var data:Data,
        var status: Status
    )
    data class Status(
        var succeed:Int
    )
    data class Data(
        var bottom:Bottom,
        var diamond_name:String,
        var goods_info:List<GoodsInfo>
    )
    /**
     * cart_money defaults to the string "0" when not given; both amounts are kept as strings.
     */
    data class Bottom(
        var cart_money:String="0",
        var min_order_money:String
    )
    //商品列表
    data class GoodsInfo(
        var buymax:String,
        var goods_id:String,
        var goods_name:String,
        var goods_number:String,
        var goods_thumb:String,
        var is_one_step:String,
        var shop_price:String,
        var suppliers_id:String
    )
}
