/*
 * Mutable holder of four String attributes, each starting as an empty string.
 */
package com.ixdavio.supplier.model

class GoodsColor {
    var attr_value : String = ""
    var attr_price : String = ""
    var attr_img : String = ""
    var goods_attr_id : String = ""
}
