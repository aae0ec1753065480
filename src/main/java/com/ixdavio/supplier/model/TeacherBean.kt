/*
 * Nested mutable data holders with no logic: MainData pairs a Data record with a Status, and Data
 * embeds a District that stores a code and a matching _name field for each region level.
 */
package com.ixdavio.supplier.model

class TeacherBean{

    data class MainData(
            var data: Data,
            var status: Status)

    /**
     * Every property is non-nullable, so all values, including district, must be supplied at
     * construction.
     */
    data class Data(
            var birthday: String,
            var district: District,
            var headimg: String,
            var id: String,
            var name: String,
            var sex: String,
            var wxmp: String)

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
