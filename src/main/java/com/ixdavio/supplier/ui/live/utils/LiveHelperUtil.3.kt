package com.ixdavio.supplier.ui.live.utils

import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue

// Overrides the string constant properties, each delegating to the
// ConstantStringValue default implementation.
class LiveHelperUtil : ConstantIntValue, ConstantStringValue {
    /**
     * Each override is a getter with no backing field, so every read calls the ConstantStringValue
     * default again and returns whatever that default yields at that moment. Nothing is cached
     * here. Members of ConstantIntValue are not overridden in this class and are inherited
     * unchanged.
     */
    override val STR_ISMYORDER: String
        get() = super.STR_ISMYORDER
    /**
     * Unqualified super compiles only while exactly one of the two interfaces supplies a body for
     * the member. If ConstantIntValue declares one of these names with an implementation, the call
     * must become super<ConstantStringValue> to keep reading the string default.
     */
    override val STR_ISNEWLOGIN: String
        get() = super.STR_ISNEWLOGIN
    /**
     * Removing any of these overrides leaves the same inherited default in effect. The super call
     * shows a default body exists, so reads would return the same value.
     */
    override val STR_ISTOPIC: String
        get() = super.STR_ISTOPIC
    override val STR_ISVIPGOODS: String
        get() = super.STR_ISVIPGOODS
    override val STR_IS_ACTIVITY: String
        get() = super.STR_IS_ACTIVITY
    override val STR_IS_ANCHOR: String
        get() = super.STR_IS_ANCHOR
    override val STR_IS_BANNED: String
        get() = super.STR_IS_BANNED
    override val STR_IS_CANCEL: String
        get() = super.STR_IS_CANCEL
    override val STR_IS_COUPON: String
        get() = super.STR_IS_COUPON
    override val STR_IS_DEFAULT: String
        get() = super.STR_IS_DEFAULT
    override val STR_IS_DELETE: String
        get() = super.STR_IS_DELETE
    override val STR_IS_LIVE_OVER: String
        get() = super.STR_IS_LIVE_OVER
    override val STR_IS_MUTE: String
        get() = super.STR_IS_MUTE
    override val STR_IS_NEW: String
        get() = super.STR_IS_NEW
    override val STR_IS_ONESELF: String
        get() = super.STR_IS_ONESELF
    override val STR_IS_PASSWORD: String
        get() = super.STR_IS_PASSWORD
    override val STR_IS_SELECT_RECOMMEND: String
        get() = super.STR_IS_SELECT_RECOMMEND
    override val STR_IS_SEND_NOTI: String
        get() = super.STR_IS_SEND_NOTI
    override val STR_IS_SET: String
        get() = super.STR_IS_SET
    override val STR_IS_SHARE: String
        get() = super.STR_IS_SHARE
    override val STR_IS_SUPPLIER: String
        get() = super.STR_IS_SUPPLIER
    override val STR_IS_TEST: String
        get() = super.STR_IS_TEST
    override val STR_IS_TEST_PLAY: String
        get() = super.STR_IS_TEST_PLAY
    override val STR_IS_TEST_SERVER: String
        get() = super.STR_IS_TEST_SERVER
    override val STR_IS_WECHAT: String
        get() = super.STR_IS_WECHAT
    override val STR_ITEM: String
        get() = super.STR_ITEM
    /**
     * STR_KEYWORD and STR_KEYWORDS are separate members with separate defaults. The names alone do
     * not show whether they hold the same value, so check which one the receiving side expects.
     */
    override val STR_KEYWORD: String
        get() = super.STR_KEYWORD
    override val STR_KEYWORDS: String
        get() = super.STR_KEYWORDS
    override val STR_LASTID: String
        get() = super.STR_LASTID
    /**
     * STR_LASTID and STR_LAST_ID are distinct members that each read their own default. One cannot
     * stand in for the other without comparing both values.
     */
    override val STR_LAST_ID: String
        get() = super.STR_LAST_ID
    override val STR_LAST_UPDATE: String
        get() = super.STR_LAST_UPDATE
    override val STR_LINK: String
        get() = super.STR_LINK
    override val STR_LIVE_CATEGORY_ID: String
        get() = super.STR_LIVE_CATEGORY_ID
    override val STR_LIVE_CURRDAY_SHOWED: String
        get() = super.STR_LIVE_CURRDAY_SHOWED
    override val STR_LIVE_DATA: String
        get() = super.STR_LIVE_DATA
    override val STR_LIVE_ROOM_ID: String
        get() = super.STR_LIVE_ROOM_ID
    override val STR_LIVE_WATCH_PWD: String
        get() = super.STR_LIVE_WATCH_PWD
    override val STR_LOGIN: String
        get() = super.STR_LOGIN
    override val STR_LOGO: String
        get() = super.STR_LOGO
    override val STR_LUCKY_COUNT: String
        get() = super.STR_LUCKY_COUNT
    override val STR_MAIN_NEWS: String
        get() = super.STR_MAIN_NEWS
    override val STR_MATERIAL: String
        get() = super.STR_MATERIAL
    override val STR_MATERIAL_DESC: String
        get() = super.STR_MATERIAL_DESC
    override val STR_MATERIAL_ID: String
        get() = super.STR_MATERIAL_ID
    override val STR_MEDIA_FORMAT: String
        get() = super.STR_MEDIA_FORMAT
    override val STR_MEMBER_NUM: String
        get() = super.STR_MEMBER_NUM
    override val STR_MESSAGE: String
        get() = super.STR_MESSAGE
    override val STR_MINE: String
        get() = super.STR_MINE
    override val STR_MIN_GOODS_AMOUNT: String
        get() = super.STR_MIN_GOODS_AMOUNT
    override val STR_MOBILE_PHONE: String
        get() = super.STR_MOBILE_PHONE
    override val STR_MONEY: String
        get() = super.STR_MONEY
    override val STR_MONTH_FINANCE_MANAGE: String
        get() = super.STR_MONTH_FINANCE_MANAGE
    override val STR_MSG_CODE: String
        get() = super.STR_MSG_CODE
    override val STR_MSG_ITEM_ID: String
        get() = super.STR_MSG_ITEM_ID
    override val STR_MSG_TOKEN: String
        get() = super.STR_MSG_TOKEN
    override val STR_MY_MATERIAL_SHOW: String
        get() = super.STR_MY_MATERIAL_SHOW
    override val STR_MY_TRAINEE_TEACHER: String
        get() = super.STR_MY_TRAINEE_TEACHER
    override val STR_MY_VIP: String
        get() = super.STR_MY_VIP
    override val STR_NAME: String
        get() = super.STR_NAME
    override val STR_NEWS_INFO: String
        get() = super.STR_NEWS_INFO
    override val STR_NEW_NUMBER: String
        get() = super.STR_NEW_NUMBER
    override val STR_NICKNAME: String
        get() = super.STR_NICKNAME
    /**
     * This member and STR_NICKNAME are independent, and each delegates to its own default.
     */
    override val STR_NICK_NAME: String
        get() = super.STR_NICK_NAME
    override val STR_NUM: String
        get() = super.STR_NUM
    override val STR_NUMBER: String
        get() = super.STR_NUMBER
    override val STR_OFF: String
        get() = super.STR_OFF
    override val STR_ON: String
        get() = super.STR_ON
    override val STR_OPENID: String
        get() = super.STR_OPENID
    override val STR_OPEN_TXIM: String
        get() = super.STR_OPEN_TXIM
    override val STR_ORDER: String
        get() = super.STR_ORDER
    override val STR_ORDERS_INFO: String
        get() = super.STR_ORDERS_INFO
    override val STR_ORDER_AMOUNT: String
        get() = super.STR_ORDER_AMOUNT
    override val STR_ORDER_ID: String
        get() = super.STR_ORDER_ID
    override val STR_ORDER_SN: String
        get() = super.STR_ORDER_SN
    override val STR_ORDER_USER_ID: String
        get() = super.STR_ORDER_USER_ID
    override val STR_OWNER_ID: String
        get() = super.STR_OWNER_ID
    override val STR_OWNER_INFO: String
        get() = super.STR_OWNER_INFO
    override val STR_PASSWORD: String
        get() = super.STR_PASSWORD
    override val STR_PAY_CODE: String
        get() = super.STR_PAY_CODE
    override val STR_PERSONAL_INFO: String
        get() = super.STR_PERSONAL_INFO
    override val STR_PHONE: String
        get() = super.STR_PHONE
    override val STR_PIDS: String
        get() = super.STR_PIDS
    /**
     * The mixed-case name has to match the declaration in ConstantStringValue exactly. A
     * misspelled name with override on it overrides nothing and fails to compile.
     */
    override val STR_PIDS_Other: String
        get() = super.STR_PIDS_Other
    override val STR_POSTSCRIPT: String
        get() = super.STR_POSTSCRIPT
    override val STR_PRAISE_COUNT: String
        get() = super.STR_PRAISE_COUNT
    override val STR_PRICE: String
        get() = super.STR_PRICE
    override val STR_PROCESS_TYPE: String
        get() = super.STR_PROCESS_TYPE
    override val STR_PUBLISH_MATERIAL: String
        get() = super.STR_PUBLISH_MATERIAL
    override val STR_PUSH_SERVER: String
        get() = super.STR_PUSH_SERVER
    override val STR_PUSH_TYPE: String
        get() = super.STR_PUSH_TYPE
    override val STR_P_USER_ID: String
        get() = super.STR_P_USER_ID
    override val STR_QRCODEIMG: String
        get() = super.STR_QRCODEIMG
    override val STR_R: String
        get() = super.STR_R
    override val STR_REALNAME: String
        get() = super.STR_REALNAME
    /**
     * This member and STR_REALNAME are independent, and each delegates to its own default.
     */
    override val STR_REAL_NAME: String
        get() = super.STR_REAL_NAME
    override val STR_REAL_NAME_ID: String
        get() = super.STR_REAL_NAME_ID
    override val STR_RECEIVER_ID: String
        get() = super.STR_RECEIVER_ID
    override val STR_RECEIVE_BONUS: String
        get() = super.STR_RECEIVE_BONUS
    override val STR_RECOMMEND_GOODS_ID: String
        get() = super.STR_RECOMMEND_GOODS_ID
    override val STR_REC_ID: String
        get() = super.STR_REC_ID
    override val STR_REF: String
        get() = super.STR_REF
    override val STR_REG_PROTOCOL: String
        get() = super.STR_REG_PROTOCOL
    override val STR_RELEVANCE_WX: String
        get() = super.STR_RELEVANCE_WX
    override val STR_ROOM_GROUP_ID: String
        get() = super.STR_ROOM_GROUP_ID
    override val STR_ROOM_ID: String
        get() = super.STR_ROOM_ID
    override val STR_SEARCH_USER_ID: String
        get() = super.STR_SEARCH_USER_ID
    override val STR_SELECT_SHOP_BY_CODE: String
        get() = super.STR_SELECT_SHOP_BY_CODE
    override val STR_SEND_TYPE: String
        get() = super.STR_SEND_TYPE
    override val STR_SERVICE_CHARGE: String
        get() = super.STR_SERVICE_CHARGE
    override val STR_SHARE: String
        get() = super.STR_SHARE
    override val STR_SHIPPING_ID: String
        get() = super.STR_SHIPPING_ID
    override val STR_SHIPPING_NAME: String
        get() = super.STR_SHIPPING_NAME
    override val STR_SHIPPING_STATUS: String
        get() = super.STR_SHIPPING_STATUS
    override val STR_SHIPPING_TIME_END: String
        get() = super.STR_SHIPPING_TIME_END
    override val STR_SHOPORSUPPLIER: String
        get() = super.STR_SHOPORSUPPLIER
    override val STR_SHOP_CODE: String
        get() = super.STR_SHOP_CODE
    override val STR_SHOP_DESC: String
        get() = super.STR_SHOP_DESC
    override val STR_SHOP_HEADIMG: String
        get() = super.STR_SHOP_HEADIMG
    override val STR_SHOP_ID: String
        get() = super.STR_SHOP_ID
    override val STR_SHOP_IMG: String
        get() = super.STR_SHOP_IMG
    override val STR_SHOP_NAME: String
        get() = super.STR_SHOP_NAME
    override val STR_SHOP_PRICE: String
        get() = super.STR_SHOP_PRICE
    override val STR_SHOP_WILL_CLOSE: String
        get() = super.STR_SHOP_WILL_CLOSE
    override val STR_SHOWACTIVE: String
        get() = super.STR_SHOWACTIVE
    override val STR_SID: String
        get() = super.STR_SID
    override val STR_SIGN: String
        get() = super.STR_SIGN

}
