/*
 * Has the same three fields and defaults as GoodsProducts, but as its own class.
 */
package com.ixdavio.supplier.model

class GoodsSize {

    var attr_value : String = ""

    var product_number : Int = 0

    var product_id : String = ""
}
