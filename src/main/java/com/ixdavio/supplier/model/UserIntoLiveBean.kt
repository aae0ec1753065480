/*
 * Data classes for a user-enters-live response: MainData wraps a status code, message and Data
 * payload, while Data nests Owner and an optional CardInfoBean.CardInfo. Data, Owner and InfoCard
 * are Parcelable through @Parcelize, so they can travel in Android bundles.
 */
package com.ixdavio.supplier.model

import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

class UserIntoLiveBean{

    /**
     * Unlike the nested classes below, MainData is not Parcelable; pass its Data onward instead.
     */
    data class MainData(

            var code: Int,
            var data: Data,
            var message: String)

    @Parcelize
    data class Data(

            var group_id: String,
            @JSONField(name="owner_supplier_status") var ownerSupplierStatus:String,
            var is_follow: Boolean,
            var owner: Owner,
            var count_product: String,
            var url: String,
            var is_stopped: Int,
            var member_num: Int,
            var info_card: CardInfoBean.CardInfo?,
            var praise_count: Int,
            var is_mute: Int,
            var gift_rank: Int,
            var fans_count: String) : Parcelable


    @Parcelize
    data class Owner(
            var headimg: String,
            var owner_id: String,
            var user_name: String) : Parcelable

    @Parcelize
    data class InfoCard(  //详情展示信息
            var title: String,
            var info_one: String,
            var info_two: String,
            var bg_info:Int): Parcelable//背景颜色
}
