/*
 * Models the user-center prize status response, where Data carries sun, star and luck counts and
 * two messages.
 */
package com.ixdavio.supplier.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

class GiftInfoBean {

    /**
     * 用户中心奖品状态
     */
    data class MainData(
        val code: Int,
        val data: Data,
        val message: String
    )

    /**
     * 用户中心奖品状态
     */
    @Parcelize
    data class Data(
        var sun_count: Int,
        var star_count: Int,
            var luck_count: Int,
            var msg1: String,
            var msg2: String
    ):Parcelable
}
