/*
 * Models a nested category response: MainData pairs a Status with a list of Data, and each Data
 * holds its own list of Children.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class CategorySearchBean {

    data class MainData(
        var data: List<Data>,
        var status: Status
    )

    data class Status(
        var succeed: Int
    )

    /**
     * Data and Children implement Serializable; MainData and Status do not.
     */
    data class Data(
        var ischecked: Boolean,
        var active: String,
        var children: List<Children>,
        var id: String,
        var name: String,
        var normal: String
    ):Serializable
    data class Children(
        var cat_ico: String,
        var id: String,
        var name: String
    ):Serializable
}
