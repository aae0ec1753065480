/*
 * Carries an immutable pair of a head image and a nickname, both non-null strings.
 */
package com.ixdavio.supplier.model

class UserInfo(
        val headimg: String,
        val nick_name: String
)
