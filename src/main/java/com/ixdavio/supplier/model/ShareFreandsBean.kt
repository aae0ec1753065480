/*
 * Data classes model a goods response; MainData's status uses the nested Status, holding an Int
 * succeed.
 */
package com.ixdavio.supplier.model

class ShareFreandsBean {

    data class MainData (var data: Data, var status: Status)
    data class Status (var succeed: Int)
    data class Data (var goods_name: String, var goods_thumb: String, var goods_url: String, var mini_path: String, var shop_id: String)

}
