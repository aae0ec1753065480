/*
 * Models a response whose data payload carries only an integer stream id.
 */
package com.ixdavio.supplier.model

class CreateLiveBean {
    data class MainData(val code: Int,
                        val data: Data,
                        val message: String)

    data class Data(val streamId: Int)
}
