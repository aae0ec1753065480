/*
 * Models share details, where MainData pairs a single Data record with a Status value.
 */
package com.ixdavio.supplier.model

class ShareBean {
    data class MainData(
        val `data`: Data,
        val status: Status
    )

    /**
     * Every field here, shop_id included, is a string.
     */
    data class Data(
        val goods_name: String,
        val goods_thumb: String,
        val goods_url: String,
        val mini_path: String,
        val shop_id: String
    )
}
