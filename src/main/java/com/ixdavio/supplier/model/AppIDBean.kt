/*
 * Nested immutable data classes: MainData wraps a Data payload with message and code strings.
 */
package com.ixdavio.supplier.model

class AppIDBean{
    data class MainData(val data: Data, val message: String, val code: String)
    /**
     * Every field is a non-null String, so split_money_scale and new_split_money must be converted
     * before any numeric use.
     */
    data class Data(val AZ_WXAPPID: String,
                    val AZ_WXAPPSECRET: String,
                    val AZ_TXIMAPPID: String,
                    val AZ_TXIMAPPIDDEBUG: String,
                    val AZ_TXLICENCEURL: String,
                    val AZ_SYAPPID: String,
                    val AZ_SYAPPKEY: String,
                    val split_money_scale: String,
                    val new_split_money: String)
}
