/*
 * Callback taking any object; @Throws makes Java callers handle JSONException.
 */
package com.ixdavio.supplier.view

import org.json.JSONException

interface ItemClikView {

    /**
     * 返回
     */
    @Throws(JSONException::class)
    fun payOrder(string: Any)


}
