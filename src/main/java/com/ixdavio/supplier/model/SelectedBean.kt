/*
 * Declares nested data classes forming a tree: MainData wraps Data, whose lists group Good entries
 * that each carry their own GoodsInfo list.
 */
package com.ixdavio.supplier.model

class SelectedBean {

    /**
     * All properties are var, so equals and hashCode follow current values, and mutating an
     * instance already stored in a hash set or map breaks its lookup.
     */
    data class MainData(
            var data: Data,
            var status: Status
    )

    data class Data(
            var ad : List<BannerAd>,
            var bottom : Bottom,
            var forum : List<Forum>,
            var goods : List<Good>
    )

    data class Good(
            var cate_id : String,
            var cate_name : String,
            var goods_info : List<GoodsInfo>
    )

    /**
     * shop_price and the other numeric-looking fields are Strings and buymax is Any, so callers
     * convert or type-check them before arithmetic.
     */
    data class GoodsInfo(
            var buymax : Any,
            var goods_id : String,
            var goods_name : String,
            var goods_number : String,
            var goods_thumb : String,
            var is_one_step : String,
            var shop_price : String,
            var suppliers_id : String
    )

    data class Forum(
            var cate_id : String,
            var cate_name : String,
            var diamond_ad : String
    )

    data class Bottom(
            var cart_money : String,
            var min_order_money : String
    )


}
