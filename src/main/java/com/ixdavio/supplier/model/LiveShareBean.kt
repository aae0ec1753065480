/*
 * Wraps a status code and message around one Data record whose five share fields are all strings.
 */
package com.ixdavio.supplier.model

class LiveShareBean {
    data class MainData(
        val code: Int,
        val `data`: Data,
        val message: String
    )

    data class Data(
        val mini_path: String,
        val pic_url: String,
        val share_title: String,
        val share_detail: String,
        val miniapp_app_or_id: String
    )
}
