/*
 * Plain data holders with no behaviour: MainData wraps a code, a message and one Data, which
 * groups a mutable FieldNew list, NoFree and Regions maps keyed by string, and one
 * ShippingAreaInfo.
 */
package com.ixdavio.supplier.model

class EditFareBean {

    data class MainData constructor(
        val code: Int,
        val data: Data,
        val message: String
    )

    /**
     * No field has a default, so every constructor call must supply all four.
     */
    data class Data constructor(
        var field_new: MutableList<FieldNew>,
        var no_free: HashMap<String, NoFree>,
        var regions: HashMap<String, Regions>,
        var shipping_area_info: ShippingAreaInfo
    )

    /**
     * Every field except region_name has a default, so region_name must always be passed.
     */
    data class FieldNew constructor(
        var free_money: String = "",
        var item_fee: String = "",
        var region_id: String = "",
        var region_name: RegionName,
        var step_fee: String = "",
        var type_key: Int = 0
    )

    data class RegionName constructor(
        var region_name: String = ""
    )

    data class NoFree constructor(
        var region_name: String = "",
        var region_id: String = ""
    )

    /**
     * check defaults to 0 when not given.
     */
    data class Regions constructor(
        var region_name: String = "",
        var region_id: String = "",
        var check: Int = 0
    )


    data class ShippingAreaInfo constructor(
        var configure: String = "",
        var fee_compute_mode: String = "",
        var shipping_area_id: String = "",
        var shipping_area_name: String = ""
    )


}
