/*
 * Pairs a Status with Data, which holds a single shopHelp string.
 */
package com.ixdavio.supplier.model

class AboutUsBean {
    data class MainData(
        var data: AboutUsBean.Data,
        var status: Status
    )

    data class Data(
        var shopHelp: String
    )

}
