package com.ixdavio.supplier.utils.tool

/**
 * The form fields that several requests share.
 */
object CommonParamsHelp {

    /** The one field of the order actions: the order's id. */
    fun setMap_orderId(orderId: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["order_id"] = orderId ?: ""
        return map
    }
}
