/*
 * Nested data classes model a payment response, where MainData wraps Data, which holds Prepay
 * fields and an html_url.
 */
package com.ixdavio.supplier.model

class PayEntity{
    data class MainData(var data: Data,var status: Status)
    data class Data(var prepay:Prepay,var html_url:String)
    /**
     * Backticks let the Kotlin keyword package serve as a property name; every field, timestamp
     * included, is a String.
     */
    data class Prepay(var appid: String,var noncestr: String ,var `package`: String, var partnerid:String,
                      var prepayid: String, var sign: String, var timestamp: String)
}
