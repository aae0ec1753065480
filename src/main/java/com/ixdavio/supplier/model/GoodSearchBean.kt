/*
 * Models the search page response: Hot words, old strings and a status.
 */
package com.ixdavio.supplier.model

class GoodSearchBean {


    /**
     * 搜索页数据
     */
    data class MainData(
        var data: Data,
        var status: Status
    )

    /**
     * MainData's status resolves to this nested Status.
     */
    data class Status(
        var succeed: Int
    )

    data class Data(
        var hot: MutableList<Hot>,
        var old: MutableList<String>,
    )

    data class Hot(
            var words: String
    )
}
