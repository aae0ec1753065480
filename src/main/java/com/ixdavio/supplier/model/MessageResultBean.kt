package com.ixdavio.supplier.model

/**
 * The answer to muting or unmuting a viewer: is_cancel "1" when the mute was lifted.
 */
class MessageResultBean {
    data class MainData(
        val code: Int,
        val `data`: Data,
        val message: String
    )

    data class Data(
        val is_cancel: String,
        val to_user_id: String
    )
}
