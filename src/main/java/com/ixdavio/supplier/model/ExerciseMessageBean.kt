/*
 * Nests the message-list response shapes, where MainData holds a list of Data entries and a
 * Status.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class ExerciseMessageBean {
    data class MainData(
            var data: List<Data>,
            var status: Status
    )
    /**
     * Only this class implements Serializable, while MainData and Status do not.
     */
    data class Data(
            var push_content: String,
            var push_extras_name: String,
            var push_extras_value: String,
            var push_id: String,
            var push_status: Int,
            var push_title: String,
            var time: String
    ) : Serializable
    data class Status(
            var succeed: Int
    )
}
