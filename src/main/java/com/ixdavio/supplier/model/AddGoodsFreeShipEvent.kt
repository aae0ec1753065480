/*
 * Holds a free-shipping area's id and name, both starting as empty strings.
 */
package com.ixdavio.supplier.model

class AddGoodsFreeShipEvent {
    var shipping_area_free_id: String = ""
    var shipping_area_free_id_name: String = ""
}
