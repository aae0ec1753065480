/*
 * Groups plain data classes for one response: MainData pairs a status with a Data block, which
 * holds three lists of seven-day category, goods and visit records.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class VisitBean {
    data class MainData(
        val data: Data,
        val status: Status
    )

    data class Data(
        val sevenDaysHotCate: List<SevenDaysHotCate>,
        val sevenDaysHotGoods: List<SevenDaysHotGood>,
        val sevenDaysVisit: List<SevenDaysVisit>
    )

    data class SevenDaysHotGood(
        val goods_id: String,
        val goods_name: String,
        val goods_thumb: String,
        val page_view: String,
        val user_view: String
    )

    /**
     * The only record in this group that implements Serializable.
     */
    data class SevenDaysHotCate(
        val cat_id: String,
        val cat_name: String,
        val cat_parent_id: String,
        val cat_parent_name: String,
        val type_img: String
    ):Serializable

    /**
     * Unlike the other records, these fields are var, and both view counts may be null.
     */
    data class SevenDaysVisit(
            var current_time: String,
            var page_view: String?,
            var user_view: String?
    )

}
