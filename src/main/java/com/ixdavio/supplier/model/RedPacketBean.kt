/*
 * Holds a red packet response: MainData wraps a code and message around the Data payload.
 */
package com.ixdavio.supplier.model

/**
 * 红包
 */
class RedPacketBean {

    data class MainData(
        val code: Int,
        val data: Data,
        val message: String
    )

    data class Data(
            var luck_left_count: Int,
            var is_share:Boolean,
            var money: Double) //代表剩余抽取次数 与  金额

}
