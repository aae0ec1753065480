/*
 * Holds a chat message payload, where MainData wraps one MESSAGE under a data field and MESSAGE
 * carries the sender's avatar, name, anchor flag and text.
 */
package com.ixdavio.supplier.model

class CustomMsg {

    data class MainData(

        var data: MESSAGE

    )

    /**
     * userIdentity and userId have defaults, so callers can omit them.
     */
    data class MESSAGE(
        var headimg: String,
        var is_anchor: Boolean,
        var nick_name: String,
        var show_message: String,
        var userIdentity: Int = 0,
        var userId: String = ""
    ) {
        override fun toString(): String {
            return "MESSAGE(headimg='$headimg', is_anchor=$is_anchor, nick_name='$nick_name', show_message='$show_message', userIdentity=$userIdentity, userId='$userId')"
        }
    }
}
