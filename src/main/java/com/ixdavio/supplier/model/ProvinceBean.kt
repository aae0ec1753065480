/*
 * Models a response that wraps a list of shipping areas, each with selection flags.
 */
package com.ixdavio.supplier.model

class ProvinceBean {
    data class MainData(
        var code: Int,
        var data: Data,
        var message: String
    )

    data class Data(
        var shipping_area_list: List<ShippingArea>
    )

    /**
     * isCanSelect defaults to true. isChecked must always be given.
     */
    data class ShippingArea(
        var region_id: String,
        var region_name: String,
        var isChecked: Boolean,
        var isCanSelect: Boolean = true
    )


}
