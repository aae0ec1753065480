/*
 * Describes a paged list response: MainData carries a page of Data items, their Paginated counts
 * and a Status succeed flag, all as mutable data-class properties.
 */
package com.ixdavio.supplier.model

class ReceiveCouponBean {
    data class MainData(
        var data: List<Data>,
        var paginated: Paginated,
        var status: Status
    )

    /**
     * Prices are strings, while promote_price, share_url and tag are typed Any and may hold any
     * value.
     */
    data class Data(
        var goods_id: String,
        var img: String,
        var market_price: String,
        var name: String,
        var number: String,
        var promote_price: Any,
        var share_url: Any,
        var shop_price: String,
        var tag: Any,
        var url: String
    )

    data class Paginated(
        var count: Int,
        var more: Int,
        var total: Int
    )

    data class Status(
        var succeed: Int
    )
}
