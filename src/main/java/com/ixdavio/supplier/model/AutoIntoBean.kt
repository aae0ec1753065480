/*
 * Declares two logic-free data classes: MainData pairs one Data with a Status, and Data holds
 * province, city and county fields plus contact strings.
 */
package com.ixdavio.supplier.model

class AutoIntoBean {
    /**
     * All fields are non-null mutable Strings, so each must be given when constructing.
     */
    data class Data(
        var city_id: String,
        var city_name: String,
        var city_shortname: String,
        var county_id: String,
        var county_name: String,
        var county_shortname: String,
        var detail: String,
        var mobile: String,
        var name: String,
        var note: String,
        var original: String,
        var phone: String,
        var province_id: String,
        var province_name: String,
        var province_shortname: String
    )

    data class MainData(
        var data: Data,
        var status: Status
    )
}
