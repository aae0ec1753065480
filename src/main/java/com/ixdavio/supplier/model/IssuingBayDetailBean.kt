/*
 * Models a response envelope, where MainData holds a code, a message and a mutable list of Data
 * records with supplier text fields.
 */
package com.ixdavio.supplier.model

class IssuingBayDetailBean {
    data class MainData(
            var code:Int,
            var `data`: MutableList<Data>,
            var message: String
    )
    /**
     * Every field defaults to an empty string, so a Data can be built with no arguments.
     */
    data class Data(
            var address: String = "",
            var area: String = "",
            var belong: String = "",
            var chk_idcard_img: String = "",
            var explain_text: String = "",
            var is_check: String = "",
            var is_set: String = "",
            var name: String = "",
            var suppliers_desc: String = "",
            var suppliers_id: String = "",
            var suppliers_name: String = "",
            var tel: String = ""
    )


}
