/*
 * Nests the recommended-live response: MainData carries a code, a message and Data, whose lists
 * hold banner ads and goods.
 */
package com.ixdavio.supplier.model

class LiveRecommendShowBean {

    data class MainData(
        val code: Int,
        val data: Data,
        val message: String
    )
    data class Data(
        val banner_list: List<BannerAd>,
        val goods: List<Good>
    )

    /**
     * Each good points to a live room by a Long id, while its price stays a String.
     */
    data class Good(
        val goods_id: String,
        val goods_img: String,
        val goods_name: String,
        val live_room_id: Long,
        val shop_price: String
    )
}
