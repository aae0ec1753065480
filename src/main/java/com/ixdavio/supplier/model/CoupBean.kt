/*
 * Nested mutable data classes: MainData wraps Data (holding Bonus) and Status.
 */
package com.ixdavio.supplier.model

class CoupBean {

    data class MainData(var data :Data,var status:Status)
    data class Data(var bonus: Bonus)
    data class Bonus(var expired: String,var unused:String)
    data class Status(var succeed: Int)

}
