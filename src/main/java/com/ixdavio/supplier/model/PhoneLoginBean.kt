/*
 * Holds plain data classes with no behaviour of their own: MainData pairs a Data record with a
 * Status, and Data nests a District.
 */
package com.ixdavio.supplier.model

class PhoneLoginBean {

    data class MainData(
        var data: Data,
        var status: Status
    )

    /**
     * Every property is a non-null var with no default, so all twenty must be supplied at
     * construction; is_register is the only Int.
     */
    data class Data(

        var birthday: String,
        var district: District,
        var headimg: String,
        var identity: String,
        var imPassword: String,
        var imUserId: String,
        var is_register: Int,
        var is_supplier: String,
        var name: String,
        var nick_name: String,
        var phone: String,
        var sid: String,
        var uid: String,
        var user_rank: String,
        var user_name: String,
        var wx_headimgurl: String,
        var wxmp: String,
        var wx_nick_name: String,
        var tbb_code: String,
        var user_phone: String
    )

    /**
     * Each of the four levels has a plain field plus a matching _name field, such as city and
     * city_name.
     */
    data class District(
        var city: String,
        var city_name: String,
        var country: String,
        var country_name: String,
        var district: String,
        var district_name: String,
        var province: String,
        var province_name: String
    )
}
