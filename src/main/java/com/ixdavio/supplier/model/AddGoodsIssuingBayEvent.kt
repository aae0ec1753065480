/*
 * Holds a suppliers_id and its name, both starting as empty strings.
 */
package com.ixdavio.supplier.model

class AddGoodsIssuingBayEvent {
    var suppliers_id: String = ""
    var suppliers_id_name: String = ""
}
