/*
 * Data holders for a create-live-push response. MainData wraps a code and a message around Data,
 * which nests Owner and GiftInfo.
 */
package com.ixdavio.supplier.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

class CreateLivePushBean {

    data class MainData(val code: Int, val data: Data, val message: String)
    data class Data(
            val count_product: Int,
            val group_id: String,
            val owner: Owner,
            val gift_info: GiftInfo,
            val publish_url: String,
            val push_server: Int
    )

    @Parcelize
    data class Owner(val headimg: String, val user_name: String):Parcelable
    data class GiftInfo(val sun_count: Int, val star_count: Int, val rank: Int)
}
