/*
 * Response with a code, a message and a list of untyped data.
 */
package com.ixdavio.supplier.model

class RetunBean {
    data class MainData(
            val code: Int,
            val data: List<Any>,
            val message: String
    )

}
