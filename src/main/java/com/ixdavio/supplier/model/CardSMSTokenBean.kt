/*
 * Models a response holding one token string, plus a code and a message.
 */
package com.ixdavio.supplier.model

class CardSMSTokenBean {

    data class MainData(
        val data: Data,
        val code: Int,
        val message: String
    ){

    }

    data class Data(
        val token: String
    )

}
