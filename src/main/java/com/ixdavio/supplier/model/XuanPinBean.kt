/*
 * Nested mutable data classes describe one payload: MainData pairs a Data with a Status, and Data
 * groups non-null lists of entries.
 */
package com.ixdavio.supplier.model

class XuanPinBean {
    data class MainData(
        var data: Data,
        var status: Status
    )

    /**
     * The banner, iframe and banner_ad lists all use the same BannerAd element type.
     */
    data class Data(
        var banner: List<BannerAd>,
        var iframe: List<BannerAd>,
        var banner_ad: List<BannerAd>,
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
