/*
 * Nested data classes form one payload: MainData wraps Data with a code and message, and Data
 * holds banner ads and school groups of course articles.
 */
package com.ixdavio.supplier.model

class SchoolHomeBean {
    /**
     * sort is only stored here; nothing in this class orders groups by it.
     */
    data class SchoolGroup(
            var id: Int,
            var name: String,
            var article: ArrayList<CourseBean.Course>,
            var logo: String,
            var sort: Int)

    data class Data(
            var banner: ArrayList<BannerAd>,
            var group: ArrayList<SchoolGroup>)

    data class MainData(
        var data: Data,
        var code: Int,
        var message: String
    )
}
