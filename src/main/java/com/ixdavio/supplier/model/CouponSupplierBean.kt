/*
 * Holds coupon payloads together with a code and message string, either nested one level as
 * MainData → Data.bonus_list or as a flat list in SendListData. Coupon is the shared element type
 * and is Parcelable, so it can travel through Android Bundles and Intents.
 */
package com.ixdavio.supplier.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

class CouponSupplierBean {
    data class MainData(var data: Data, var code: String, var message: String)
    /**
     * Unlike MainData, the coupon list sits directly in data, with no Data wrapper.
     */
    data class SendListData(var data: ArrayList<Coupon>, var code: String, var message: String)
    data class Data(var bonus_list: ArrayList<Coupon>)

    @Parcelize
    data class Coupon(
            var type_id: String,
            var type: Int,
            var type_name: String,
            var type_money: String,
            var is_supplier_all: Int,
            var send_type: Int,
            var min_goods_amount: String,
            var supplier_id: String,
            //bonus parameter
            var bonus_num: Int,
            var use_start_date: String,
            var use_end_date: String,
            var coupon_num: Int,
            var user_bonus_max: Int,
            var act_bonus_ext: String,
            var goods_name: String,
            var receive_num: Int,
            var used_num: Int,
            var end_num: Int,
            var shenyu_num: Int,
            var bonus_room_id: String,
            var is_receive: Int,
            var is_selection: Boolean,
            var bonus_id: String,
            var bonus_money_formated: String,
            var used_time: String,
            var bonus_use_time: String,
            var countdown: String,
            var bonus_use_con: String): Parcelable
}
