/*
 * Mutable data classes form a nested tree: MainData holds Data and a Status, and Data holds
 * profile strings plus a District, with no logic beyond Kotlin's generated members.
 */
package com.ixdavio.supplier.model

class MineBean {
    data class MainData(var data : Data,var status : Status)
    data class Data(var birthday : String,var district : District,var headimg : String,
                    var id : String,var name : String,var sex : String,var wxmp : String)
    /**
     * Each of four region levels appears twice, as a bare field and a matching _name field.
     */
    data class District(var city : String,var city_name : String,var country : String,
                        var country_name : String,var district : String,var district_name : String,
                        var province : String,var province_name : String)
}
