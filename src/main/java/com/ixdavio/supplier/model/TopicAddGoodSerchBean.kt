/*
 * Nested data classes model a paged goods search response: goods items, paging counts and a
 * success flag.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class TopicAddGoodSerchBean {
        data class MainData(var data:List<Data>,var paginated:Paginated,var status: Status)

        data class Paginated(var count: Int, var more: Int, var total: Int)

        data class Status(var succeed: Int)

        /**
         * Only this class implements Serializable; prices and flags stay strings.
         */
        data class Data(var goods_id: String,var img: String,var is_onshelf: String,var make_money: String,var market_price: String,var name: String,var number: String,var promote_price: String,var share_url: String,var shop_price: String,var tag: List<String>,var url: String):Serializable
}
