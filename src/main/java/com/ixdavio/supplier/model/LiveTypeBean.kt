/*
 * Data holders for a response with a code, a message and a payload carrying a push server number
 * and publish URL.
 */
package com.ixdavio.supplier.model

class LiveTypeBean {
    data class MainData(
        val data: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val push_server: Int,
        val publish_url: String
    )
}
