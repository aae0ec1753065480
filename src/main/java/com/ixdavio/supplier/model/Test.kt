/*
 * Nested data classes describe one response, in which MainData pairs a Data payload with a Status
 * and Data groups four lists of items.
 */
package com.ixdavio.supplier.model

class Test {

    data class MainData(
        val `data`: Data,
        val status: Status
    )

    data class Data(
        val banner: List<Banner>,
        val banner_ad: List<BannerAd>,
        val category: List<Category>,
        val time: List<Time>
    )

    data class Category(
        val id: String,
        val image: Any,
        val img_url: String,
        val name: String,
        val url: String
    )

    data class Time(
        val cat_id: String,
        val cat_name: String,
        val time: String,
        val url: String
    )

    data class Banner(
        val ad_code: String,
        val ad_link: String,
        val ad_name: String,
        val is_belong: String
    )

    data class Status(
        val succeed: Int
    )
}
