/*
 * Pairs a Status with Data holding one url string for an image.
 */
package com.ixdavio.supplier.model

class AddImageBean {
    data class MainData(
        val data: Data,
        val status: Status
    )

    data class Data(
        val url: String
    )
}
