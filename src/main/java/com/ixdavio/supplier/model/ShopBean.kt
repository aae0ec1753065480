/*
 * Describes a response as immutable data classes: MainData wraps one Data record with an integer
 * code and message, and Data nests two lists of records.
 */
package com.ixdavio.supplier.model

class ShopBean {
    data class MainData(
        val `data`: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val certification: String,
        val company_name: String,
        val corporateIntro: String,
        val goods_count: Int,
        val rank_id: Int,
        val supplier_id: Int,
        val supplier_img: String,
        val supplier_name: String,
        val top_goods: List<TopGood>,
        val user_id: Int,
        val zhizhao: List<Zhizhao>
    )

    /**
     * One list entry: an image string paired with its name.
     */
    data class Zhizhao(
        val img: String,
        val name: String
    )
}
