/*
 * Data classes for a message payload: MainData pairs a Status with a Data, which holds a title and
 * a list of Message records.
 */
package com.ixdavio.supplier.model

import java.io.Serializable
import java.util.ArrayList

class NewMessageBean {
    data class MainData(
            var data: Data,
            var status: Status)

    data class Status(var succeed:Int)

    /**
     * Serializing a Data also serializes each Message in list, so Message has to stay
     * Serializable.
     */
    data class Data(
            var title: String,
            var list: ArrayList<Message>):Serializable

    data class Message(
            var push_content: String,
            var push_extras_name: String,
            var push_extras_value: String,
            var push_id: String,
            var push_status: Int,
            var push_title: String,
            var time: String):Serializable
}
