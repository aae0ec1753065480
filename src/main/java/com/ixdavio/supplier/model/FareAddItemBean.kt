/*
 * Holds one fare rule as mutable strings, including the fare amounts, and each starts empty.
 */
package com.ixdavio.supplier.model

class FareAddItemBean {
    var regions_add_name: String = ""
    var regions_add: String = ""
    var perFare:String = ""       // 默认首重运费
    var outPerFare:String = ""       // 默认续重运费
    var freeFile:String = ""  // 默认包邮满足的首件数量
}
