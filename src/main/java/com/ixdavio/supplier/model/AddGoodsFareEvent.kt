/*
 * Holds a shipping area's id and name, both starting as empty strings.
 */
package com.ixdavio.supplier.model

class AddGoodsFareEvent {
    var shipping_area_id: String = ""
    var shipping_area_name: String = ""
}
