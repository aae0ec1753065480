/*
 * Mutable holder of two Strings defaulting to empty and an Int defaulting to 0.
 */
package com.ixdavio.supplier.model

class GoodsProducts {

    var attr_value: String = ""

    var product_number: Int = 0

    var product_id: String = ""
}
