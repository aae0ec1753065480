/*
 * MainData wraps a Data string list with a code and message, and all fields are read-only.
 */
package com.ixdavio.supplier.model

import java.util.ArrayList

class ExpressListBean {
    data class MainData(
            val `data`: Data,
            val code: Int,
            val message: String
    )
    data class Data(
            val list: ArrayList<String>
    )
}
