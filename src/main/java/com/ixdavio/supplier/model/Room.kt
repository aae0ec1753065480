/*
 * Data class pairing a room id with its live video status string.
 */
package com.ixdavio.supplier.model

data class Room(
        var roomId: String,//直播间编号
        var liveVideoStatus: String
)
