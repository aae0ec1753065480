/*
 * Holds category entries, plus a wrapper that pairs a list of them with a code and a message.
 */
package com.ixdavio.supplier.model

class GoodsCategoryBean{

    /**
     * Every field has a default, so Data() can be built with no arguments.
     */
    data class Data( var cat_id: String = "",
                    var cat_name: String = "",
                    var parent_id: String = "",
                      var isChecked: Boolean = false)

    data class MainData(
            val code: Int,
            val data: List<Data>,
            val message: String
    )


}
