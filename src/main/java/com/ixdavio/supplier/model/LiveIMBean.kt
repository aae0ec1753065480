/*
 * Models live room chat messages. A MainData envelope pairs a Data payload with a sign string.
 * Data holds an itemType, the room id, a url and one Message. Message keeps every per-event field
 * and gives each a default, so it can be built from any subset of values. @Parcelize makes Message
 * Parcelable, so it can travel in Android bundles. The companion builds a Data for a chat line
 * composed on the device.
 */
package com.ixdavio.supplier.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

class LiveIMBean {

    data class MainData(val data: Data, val sign: String)

    data class Data(var itemType: Int, val message: Message, val room_id: String, val url: String)

    /**
     * Every parameter has a default, so a Message can be created with no arguments at all. Only
     * headimg and is_anchor are nullable, so only those two can hold null instead of their
     * defaults.
     */
    @Parcelize
    data class Message(val member_num: Int = 0, // 房间人数
                       val praise_count:Int = 0, // 点赞数
                       val room_id: String = "", // 房间号
                       var user_id: String = "", // 用户名
                       var nick_name: String = "", // 用户昵称
                       var headimg: String? = "", // 头像
                       var show_message: String = "", // 展示的信息
                       var userIdentity: Int = 0, // 用户身份
                       var is_anchor: Boolean? = false,
                       val total_time: Long = 0L, //总时长
                       val star_count: Int = 0,  //星星数量
                       val sun_count: Int = 0,   //太阳数量
                       val rank: Int = 0,
                       val gift_type: Int = 0, //礼物类型

                       val num:Int = 0, //礼物数量
                       val bonus_room_id: String = "", // 红包房间号
                       val type_id: String = "", // 红包类型
                       val type_name:String = "", // 红包类型名
                       val type_money: String = "0.0",

                       val is_supplier_all:Int = 0 , //是否全部商品同品同质
                       val send_type:Int = 0 , // 发放方式
                       val use_start_date:String = "", //使用日期
                       val use_end_date:String = "", //使用日期

                       val time:Int = 5, //禁言时间

                       val bonus_use_con:String = "", //使用限制

                       val info_card_id:String = "", //名片id
                       val site:String = "0,0", //坐标 为了占位用
                       val status_display:Int = 1, //是否展示

                       val number_count:Long = 0L,
                       val punish_info:String = ""
    ) : Parcelable {

        // Only the user and room fields are included
        override fun toString(): String {
            // Only member_num through total_time are printed. star_count and every field after it
            // are left out.
            return "Message(member_num=$member_num, praise_count=$praise_count, room_id='$room_id', user_id='$user_id', nick_name='$nick_name', headimg='$headimg', show_message='$show_message', userIdentity=$userIdentity, is_anchor=$is_anchor, total_time=$total_time)"
        }
    }

    companion object {

        /**
         * The time argument goes into total_time, not into Message.time, so the mute time stays at
         * its default of 5. The result always has itemType 1 and an empty url, and fields such as
         * type_money keep their defaults ("0.0").
         */
        fun createNewData(user_id: String, nickname: String, headimg: String, is_anchor: Boolean, time: Long, room_id: String, message: String) = Data(1, Message(user_id = user_id, nick_name = nickname, headimg = headimg, show_message = message, is_anchor = is_anchor, total_time = time),room_id, "")
    }
}
