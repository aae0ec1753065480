/*
 * Serializable mutable holder of shipping address and delivery fields, each starting as an empty
 * string until assigned.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class WaitShippingAddressBean : Serializable {
    var address : String = ""
    var consignee : String = ""
    var mobile : String = ""
    var shipping_name : String = ""
    var shipping_no : String = ""
    var delivery_id : String = ""
}
