/*
 * Models card details returned either as one card or as a list, each wrapped with a code and a
 * message; each card is Parcelable, so it can be passed between Android components.
 */
package com.ixdavio.supplier.model

import android.annotation.SuppressLint
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize

class CardInfoBean {

    /**
     * Every field has a default, so a card can be built with no arguments.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class CardInfo (
        var card_id :String = "",
        var title :String = "",
        var info_one : String = "",
        var info_two :String = "",
        var bg_info :Int = -1,
        var info_card_id :String = "",
        var site :String = "0.72,0.02",
        var status_display :Int = 1
    ): Parcelable

    data class MainListData(
        val code: Int,
        val `data`: ArrayList<CardInfo>,
        val message: String
    )

    data class MainData(
        val code: Int,
        val `data`: CardInfo,
        val message: String
    )

}
