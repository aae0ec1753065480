/*
 * Wraps a response pairing a Status with Data holding one face_card string.
 */
package com.ixdavio.supplier.model

//身份证正面照反面照
class IDCardImageBean {
    data class MainData(
        val `data`: Data,
        val status: Status
    )
    data class Data(
        val face_card: String
    )
}
