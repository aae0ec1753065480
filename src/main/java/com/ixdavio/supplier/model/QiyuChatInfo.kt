/*
 * Holds a chat's name, image string and numeric group, all as mutable properties.
 */
package com.ixdavio.supplier.model

data class QiyuChatInfo(
        var chat_name: String,
        var chat_img: String,
        var chat_group: Long)
