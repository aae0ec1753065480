/*
 * Holds mutable fields, starting product_number at 0 and the rest as empty strings.
 */
package com.ixdavio.supplier.model

class ItemSpecBean {
    var product_number = 0
    var product_id = ""
    var attr_value = ""
    var attr_price = ""
    var attr_img = ""
    var goods_attr_id = ""
}
