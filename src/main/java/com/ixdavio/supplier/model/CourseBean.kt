/*
 * Data classes for a course list response, grouped under an otherwise empty holder class.
 */
package com.ixdavio.supplier.model

class CourseBean {
    data class MainData(
        var `data`: List<Course>,
        var status: Status,
        var message: String
    )

    /**
     * One course entry; every property is a mutable var with no default value.
     */
    data class Course(
        var id: String,
        var title: String,
        var room_id: String,
        var title_img: String,
        var sort: Int,
        var url: String,
        var belong: Int,
        var lastId: String,
        var price: Double,
        var is_banner: Int,
        var is_buy: Int
    )
}
