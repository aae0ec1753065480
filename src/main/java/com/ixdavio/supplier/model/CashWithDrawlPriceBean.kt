/*
 * Models a response giving one lowest value as a Double, with a code and a message.
 */
package com.ixdavio.supplier.model

class CashWithDrawlPriceBean {

    data class MainData(
        val `data`: Data,
        val code: Int,
        val message: String
    )

    data class Data(
        val lowest: Double
    )

}
