/*
 * Groups two data classes for an address result: MainData pairs one Data address record with a
 * Status, and both are declared as nested classes.
 */
package com.ixdavio.supplier.model

class EdiAdressBean {
    data class MainData(
        var data: Data,
        var status: Status
    )

    /**
     * Every property is a non-null String in the primary constructor, so Kotlin callers must pass
     * all twenty-three values; equals and hashCode compare every one.
     */
    data class Data(
        var address: String,
        var address_id: String,
        var address_name: String,
        var address_status: String,
        var best_time: String,
        var city: String,
        var city_name: String,
        var consignee: String,
        var country: String,
        var default_address_id: String,
        var district: String,
        var district_name: String,
        var email: String,
        var id_back_img: String,
        var id_front_img: String,
        var idcode: String,
        var mobile: String,
        var province: String,
        var province_name: String,
        var sign_building: String,
        var tel: String,
        var user_id: String,
        var zipcode: String
    )
}
