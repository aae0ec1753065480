/*
 * Mutable holder of one String plus a nullable type and duration, both starting null.
 */
package com.ixdavio.supplier.model

class GoodsImgBean {

    var type : Int? = null



    var alerdayIMG : String = ""

    var duration : Long? = null


}
