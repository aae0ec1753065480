/*
 * Models a response whose data carries only a redirect_url string.
 */
package com.ixdavio.supplier.model

class ShareBrandBean {

    data class MainData (var data: Data, var status: Status)
    data class Data (var redirect_url: String)
}
