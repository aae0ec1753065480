/*
 * Nests data classes for one response: MainData pairs a Data payload with a Status, and Data
 * carries the banner, category and time lists.
 */
package com.ixdavio.supplier.model

class ShouYeBean {
    data class MainData(
        var data: Data,
        var status: Status
    )

    /**
     * Of these lists only banner_ad may be null, so it needs a null check before use.
     */
    data class Data(
        var banner: ArrayList<BannerAd>,
        var banner_ad: List<BannerAd>?,
        var category: List<Category>,
        var time: List<Time>
    )

    data class Category(
        var id: String,
        var image: String,
        var img_url: String,
        var name: String,
        var url: String
    )

    data class Time(
        var cat_id: String,
        var cat_name: String,
        var time: String,
        var url: String
    )

}
