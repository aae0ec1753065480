/*
 * Data holders for a response pairing a Status with a list of shipment records, each holding goods
 * images, invoice number, shipping name, state and text.
 */
package com.ixdavio.supplier.model

class LoginsticeBean {
    data class MainData(
        val data: List<Data>,
        val status: Status
    )

    data class Data(
        val goods_img: List<String>,
        val invoice_no: String,
        val shipping_name: String,
        val state: String,
        val text: String
    )

}
