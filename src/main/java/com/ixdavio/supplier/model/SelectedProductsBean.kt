/*
 * Nested data classes model a response: MainData wraps a code, a message and a Data payload of ad
 * lists, a cart count and Time entries.
 */
package com.ixdavio.supplier.model

class SelectedProductsBean {
    data class MainData(
        val data: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val banner: ArrayList<BannerAd>,
        val cart_number: Int,
        val default_search: String,
        val iframe: List<BannerAd>,
        val menu_list: List<BannerAd>,
        val mid_ad: List<BannerAd>,
        val mid_banner: List<BannerAd>,
        val time: List<Time>
    )

    /**
     * desc is the only var, so it can change after construction.
     */
    data class Time(
        val cat_id: String,
        val cat_name: String,
        val now_time: Long,
        val time: String,
        var desc:String
    )

}
