/*
 * Holds a tree of mutable data classes: MainData pairs a Data record with a Status, and Data holds
 * lists of Forum and MaterialThumbImg entries alongside the user's scalar fields.
 */
package com.ixdavio.supplier.model

class UserBean {

    data class MainData(var data: Data,
                        var status: Status)

    /**
     * Some counts are typed Int and others String, while cash_cfg and myincome_total are typed
     * Any, so callers must check or cast those two before use.
     */
    data class Data(var bonus_nub: Int,
                    var cash_cfg: Any,
                    var choiceness_nub: String,
                    var forum: List<Forum>,
                    var headimg: String,
                    var id: String,
                    var material_nub: String,
                    var material_thumb_img: List<MaterialThumbImg>,
                    var myincome_total: Any,
                    var myuncome: String,
                    var tb_nub: String,
                    var unread_news: String,
                    var user_money: String,
                    var user_name: String,
                    var welove: Int
    )

    data class Status(var succeed: Int)


    data class Forum(var cate_id: String,
                     var cate_name: String,
                     var logo: String)

    data class MaterialThumbImg(var first_img: String)
}
