/*
 * Groups a list of Data items with a Status. Every constructor field is required and non-null.
 */
package com.ixdavio.supplier.model

class BranBean {
    data class MainData(
        var data: List<Data>,
        var status: Status
    )

    data class Data(
        var id: String,
        var img: String,
        var logo: String,
        var name: String,
        var sell_number: String,
        var url: String,
        var is_onshelf: String
    )
}
