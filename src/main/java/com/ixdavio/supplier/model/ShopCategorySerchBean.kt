/*
 * MainData holds a list of category Data records plus a Status, with every id kept as a string.
 */
package com.ixdavio.supplier.model

class ShopCategorySerchBean {
    data class MainData(
        val `data`: List<Data>,
        val status: Status
    )

    data class Data(
        val cat_id: String,
        val cat_name: String,
        val parent_id: String
    )
}
