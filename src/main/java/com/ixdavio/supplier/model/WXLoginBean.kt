/*
 * Mutable holder of login token fields; as it is not a data class, it gets no generated equals.
 */
package com.ixdavio.supplier.model

class WXLoginBean(
        var access_token: String,
        var expires_in: Int,
        var openid: String,
        var refresh_token: String,
        var scope: String,
        var unionid: String
                  ) {
}
