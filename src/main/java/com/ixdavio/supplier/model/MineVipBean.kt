/*
 * Models a member profile response as nested data classes: MainData pairs one Data payload with a
 * Status, and Data holds the profile fields.
 */
package com.ixdavio.supplier.model

class MineVipBean {

    data class MainData(
        val data: Data,
        val status: Status
    )

    /**
     * Most counts are Strings, but bonus_nub, unread_news and is_push_show are Int; only chat_info
     * is var, so it alone can be reassigned.
     */
    data class Data(
        val await_pay_num: String,
        val await_ship_num: String,
        val bonus_nub: Int,
        val headimg: String,
        val id: String,
        val invite_shop_name: String,
        val mobile_phone: String,
        val shipped_num: String,
        val tb_nub: String,
        val unread_news: Int,
        val user_name: String,
        val wx_nick_name: String,
        val chat_id: String,
        val identity: String,
        val wx_headimgurl: String,
        val back_order_num: String,
        val pushHandsUrl: String,
        val user_money: String,
        val is_push_show: Int,
        var chat_info: QiyuChatInfo
    )

}
