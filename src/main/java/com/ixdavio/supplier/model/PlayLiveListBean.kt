/*
 * Defines a list response: a wrapper holding a code, a message and a list of entries, plus a
 * parcelable entry type whose fields are all strings.
 */
package com.ixdavio.supplier.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

class PlayLiveListBean {
    data class MainData(
        val code: String,
        var data: ArrayList<Data>,
        val message: String
    )

    @Parcelize
    data class Data(
        var cover: String = "",
        var createTime: String = "",
        var gId: String = "",
        var id: String = "",
        var is_stopped: String = "",
        var lastId: String = "",
        var maxMemberNum: String = "",
        var mediaFormat: String = "",
        var memberNum: String = "",
        var now_time: String = "",
        var praise: String = "",
        var start_time: String = "",
        var streamId: String = "",
        var title: String = "",
        var uId: String = "",
        var userId: String = "",
        var userName: String = "",
        var userPortrait: String = ""
    ): Parcelable
}
