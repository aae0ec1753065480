/*
 * Nested immutable data classes describe one return record as a tree: MainData pairs a Data with a
 * Status, and Data bundles one BackInfo with lists of BackRate entries and Good items.
 */
package com.ixdavio.supplier.model

/**
 * The outer class has no members of its own and only groups the nested types.
 */
class CustomerServiceDetailBean {

    data class MainData(val data: Data, val status: Status)
    data class Data(val back_info: BackInfo, val back_rate: List<BackRate>, val goods: List<Good>)
    /**
     * Every field here is a String, including refund_money and the ids, so any arithmetic or
     * comparison needs parsing first.
     */
    data class BackInfo(val add_time: String,
                        val back_id:String,
                        val back_reason:String,
                        val back_sn: String,
                        val back_type :String,
                        val refund_money:String,
                        val status_back:String,
                        val status_refund:String
                        )

    data class BackRate(val rate :String ,
                        val content :String ,
                        val log_time:String ,
                        val add_time:String ,
                        val cancel_time:String
    )
    /**
     * Each Good has its own back_id and back_sn, the same field names that BackInfo uses.
     */
    data class Good(val add_time: String,
                    val back_goods_number:String,
                    val back_goods_price :String,
                    val back_id:String,
                    val back_sn:String,
                    val goods_attr:String,
                    val goods_id:String,
                    val goods_name:String,
                    val thumb:String,
                    val user_id:String
    )
}
