package com.ixdavio.supplier.model

/**
 * The new API's plain answer to a live-room action (close, mute, notice): code 1001 on success and
 * a text in data to show.
 */
data class LiveClikBean(
    val code: Int,
    val `data`: String,
    val message: String
)
