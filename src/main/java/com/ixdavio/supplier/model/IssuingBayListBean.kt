/*
 * Models a response in which MainData carries an integer code, a message and a list of Data
 * records made only of text fields.
 */
package com.ixdavio.supplier.model

class IssuingBayListBean {
    data class  MainData(
        val code: Int,
        val data: List<Data>,
        val message: String
    )

    /**
     * Every field defaults to an empty string, so Data() can be built with no arguments.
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
