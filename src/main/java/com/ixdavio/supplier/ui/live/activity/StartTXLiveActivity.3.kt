package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.view.View
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.view.IReturnHttpListener

// String-constant properties from ConstantStringValue, each one delegating to
// that interface's default value.
class StartTXLiveActivity : Activity(), View.OnClickListener, ConstantStringValue, ConstantIntValue,
        IReturnHttpListener {
    /**
     * The qualified super<ConstantStringValue> form ties this getter to ConstantStringValue's
     * default, even if another supertype of this class declares a member with the same name.
     * Without the qualifier, plain super would not compile in that case. This getter has no
     * backing field, so every read calls the interface default again. A change to that default
     * therefore shows up here with no edit to this class. Every override below follows the same
     * pattern and has the same dependency.
     */
    override val STR_LIVE_DATA: String
        get() = super<ConstantStringValue>.STR_LIVE_DATA

    override val STR_LIVE_CURRDAY_SHOWED: String
        get() = super<ConstantStringValue>.STR_LIVE_CURRDAY_SHOWED

    override val STR_LIVE_WATCH_PWD: String
        get() = super<ConstantStringValue>.STR_LIVE_WATCH_PWD

    override val STR_IMUSERID: String
        get() = super<ConstantStringValue>.STR_IMUSERID

    override val STR_PIDS: String
        get() = super<ConstantStringValue>.STR_PIDS

    override val STR_PIDS_Other: String
        get() = super<ConstantStringValue>.STR_PIDS_Other

    override val STR_OPEN_TXIM: String
        get() = super<ConstantStringValue>.STR_OPEN_TXIM

    override val STR_LOGIN: String
        get() = super<ConstantStringValue>.STR_LOGIN

    override val STR_R: String
        get() = super<ConstantStringValue>.STR_R

    override val STR_MOBILE_PHONE: String
        get() = super<ConstantStringValue>.STR_MOBILE_PHONE

    /**
     * Like every property here, STR_PASSWORD forwards only the constant defined in
     * ConstantStringValue. It holds no user input.
     */
    override val STR_PASSWORD: String
        get() = super<ConstantStringValue>.STR_PASSWORD

    override val STR_NAME: String
        get() = super<ConstantStringValue>.STR_NAME

    override val STR_PHONE: String
        get() = super<ConstantStringValue>.STR_PHONE

    override val STR_IMPASSWORD: String
        get() = super<ConstantStringValue>.STR_IMPASSWORD

    override val STR_IS_SUPPLIER: String
        get() = super<ConstantStringValue>.STR_IS_SUPPLIER

    override val STR_IS_TEST: String
        get() = super<ConstantStringValue>.STR_IS_TEST

    override val STR_IS_TEST_SERVER: String
        get() = super<ConstantStringValue>.STR_IS_TEST_SERVER

    override val STR_IS_DEFAULT: String
        get() = super<ConstantStringValue>.STR_IS_DEFAULT

    override val STR_RECEIVER_ID: String
        get() = super<ConstantStringValue>.STR_RECEIVER_ID

    override val STR_IS_NEW: String
        get() = super<ConstantStringValue>.STR_IS_NEW

    override val STR_NICK_NAME: String
        get() = super<ConstantStringValue>.STR_NICK_NAME

    /**
     * STR_NICKNAME and STR_NICK_NAME are two separate members, and each forwards to its own
     * default. Nothing here shows they return the same value, so one cannot stand in for the other
     * at a call site.
     */
    override val STR_NICKNAME: String
        get() = super<ConstantStringValue>.STR_NICKNAME

    override val STR_ORDER_AMOUNT: String
        get() = super<ConstantStringValue>.STR_ORDER_AMOUNT

    override val STR_INFO_ID: String
        get() = super<ConstantStringValue>.STR_INFO_ID

    override val STR_INFO_CARD_ID: String
        get() = super<ConstantStringValue>.STR_INFO_CARD_ID

    override val STR_INVITE_INTRO: String
        get() = super<ConstantStringValue>.STR_INVITE_INTRO

    override val STR_LOGO: String
        get() = super<ConstantStringValue>.STR_LOGO

    override val STR_INVITE: String
        get() = super<ConstantStringValue>.STR_INVITE

    override val STR_INVITE_VIP: String
        get() = super<ConstantStringValue>.STR_INVITE_VIP

    override val STR_REG_PROTOCOL: String
        get() = super<ConstantStringValue>.STR_REG_PROTOCOL

    override val STR_IS_LIVE_OVER: String
        get() = super<ConstantStringValue>.STR_IS_LIVE_OVER

    override val STR_LIVE_ROOM_ID: String
        get() = super<ConstantStringValue>.STR_LIVE_ROOM_ID

    override val STR_IS_MUTE: String
        get() = super<ConstantStringValue>.STR_IS_MUTE

    override val STR_P_USER_ID: String
        get() = super<ConstantStringValue>.STR_P_USER_ID

    override val STR_ROOM_GROUP_ID: String
        get() = super<ConstantStringValue>.STR_ROOM_GROUP_ID

    override val STR_ITEM: String
        get() = super<ConstantStringValue>.STR_ITEM

    override val STR_MESSAGE: String
        get() = super<ConstantStringValue>.STR_MESSAGE

    override val STR_NEW_NUMBER: String
        get() = super<ConstantStringValue>.STR_NEW_NUMBER

    /**
     * STR_ON and STR_OFF forward to two independent defaults. This class does nothing to keep them
     * distinct from each other.
     */
    override val STR_ON: String
        get() = super<ConstantStringValue>.STR_ON

    override val STR_OFF: String
        get() = super<ConstantStringValue>.STR_OFF

    override val STR_MSG_ITEM_ID: String
        get() = super<ConstantStringValue>.STR_MSG_ITEM_ID

    override val STR_MSG_TOKEN: String
        get() = super<ConstantStringValue>.STR_MSG_TOKEN

    override val STR_MSG_CODE: String
        get() = super<ConstantStringValue>.STR_MSG_CODE

    override val STR_KEYWORD: String
        get() = super<ConstantStringValue>.STR_KEYWORD

    override val STR_IS_BANNED: String
        get() = super<ConstantStringValue>.STR_IS_BANNED

    override val STR_IS_CANCEL: String
        get() = super<ConstantStringValue>.STR_IS_CANCEL

    override val STR_ISNEWLOGIN: String
        get() = super<ConstantStringValue>.STR_ISNEWLOGIN

    override val STR_IS_DELETE: String
        get() = super<ConstantStringValue>.STR_IS_DELETE

    override val STR_IS_COUPON: String
        get() = super<ConstantStringValue>.STR_IS_COUPON

    override val STR_IS_PASSWORD: String
        get() = super<ConstantStringValue>.STR_IS_PASSWORD

    override val STR_MIN_GOODS_AMOUNT: String
        get() = super<ConstantStringValue>.STR_MIN_GOODS_AMOUNT

    override val STR_PUSH_TYPE: String
        get() = super<ConstantStringValue>.STR_PUSH_TYPE

    override val STR_PUSH_SERVER: String
        get() = super<ConstantStringValue>.STR_PUSH_SERVER

    override val STR_NEWS_INFO: String
        get() = super<ConstantStringValue>.STR_NEWS_INFO

    override val STR_INDEX: String
        get() = super<ConstantStringValue>.STR_INDEX

    override val STR_MEMBER_NUM: String
        get() = super<ConstantStringValue>.STR_MEMBER_NUM

    override val STR_NUMBER: String
        get() = super<ConstantStringValue>.STR_NUMBER

    /**
     * STR_NUM, STR_NUMBER, STR_NEW_NUMBER and STR_MEMBER_NUM each forward to a different
     * ConstantStringValue member. They are not aliases of one another.
     */
    override val STR_NUM: String
        get() = super<ConstantStringValue>.STR_NUM

    override val STR_LIVE_CATEGORY_ID: String
        get() = super<ConstantStringValue>.STR_LIVE_CATEGORY_ID

    override val STR_OWNER_ID: String
        get() = super<ConstantStringValue>.STR_OWNER_ID

    override val STR_OWNER_INFO: String
        get() = super<ConstantStringValue>.STR_OWNER_INFO

    override val STR_MONTH_FINANCE_MANAGE: String
        get() = super<ConstantStringValue>.STR_MONTH_FINANCE_MANAGE

    override val STR_REC_ID: String
        get() = super<ConstantStringValue>.STR_REC_ID

    override val STR_RECOMMEND_GOODS_ID: String
        get() = super<ConstantStringValue>.STR_RECOMMEND_GOODS_ID

    override val STR_IS_SELECT_RECOMMEND: String
        get() = super<ConstantStringValue>.STR_IS_SELECT_RECOMMEND

    override val STR_ORDER: String
        get() = super<ConstantStringValue>.STR_ORDER

    override val STR_ORDER_SN: String
        get() = super<ConstantStringValue>.STR_ORDER_SN

    override val STR_ORDER_ID: String
        get() = super<ConstantStringValue>.STR_ORDER_ID

    override val STR_POSTSCRIPT: String
        get() = super<ConstantStringValue>.STR_POSTSCRIPT

    override val STR_ORDER_USER_ID: String
        get() = super<ConstantStringValue>.STR_ORDER_USER_ID

    override val STR_LINK: String
        get() = super<ConstantStringValue>.STR_LINK

    override val STR_IS_TEST_PLAY: String
        get() = super<ConstantStringValue>.STR_IS_TEST_PLAY

    override val STR_ISLOGIN: String
        get() = super<ConstantStringValue>.STR_ISLOGIN

    override val STR_LASTID: String
        get() = super<ConstantStringValue>.STR_LASTID

    /**
     * STR_LAST_ID is separate from STR_LASTID and forwards to its own default. Code reading one of
     * them does not see values stored under the other unless both defaults return the same string.
     */
    override val STR_LAST_ID: String
        get() = super<ConstantStringValue>.STR_LAST_ID

    override val STR_LAST_UPDATE: String
        get() = super<ConstantStringValue>.STR_LAST_UPDATE

    override val STR_REALNAME: String
        get() = super<ConstantStringValue>.STR_REALNAME

    /**
     * STR_REAL_NAME, STR_REALNAME and STR_REAL_NAME_ID are three distinct members. Keep each call
     * site on the one it already uses, because their defaults are defined independently.
     */
    override val STR_REAL_NAME: String
        get() = super<ConstantStringValue>.STR_REAL_NAME

    override val STR_REAL_NAME_ID: String
        get() = super<ConstantStringValue>.STR_REAL_NAME_ID

    override val STR_IS_SHARE: String
        get() = super<ConstantStringValue>.STR_IS_SHARE

    override val STR_IS_ANCHOR: String
        get() = super<ConstantStringValue>.STR_IS_ANCHOR

    override val STR_IS_WECHAT: String
        get() = super<ConstantStringValue>.STR_IS_WECHAT

    override val STR_OPENID: String
        get() = super<ConstantStringValue>.STR_OPENID

    override val STR_PROCESS_TYPE: String
        get() = super<ConstantStringValue>.STR_PROCESS_TYPE

    override val STR_IS_ONESELF: String
        get() = super<ConstantStringValue>.STR_IS_ONESELF

    override val STR_IS_SET: String
        get() = super<ConstantStringValue>.STR_IS_SET

    override val STR_ORDERS_INFO: String
        get() = super<ConstantStringValue>.STR_ORDERS_INFO

    override val STR_IS_ACTIVITY: String
        get() = super<ConstantStringValue>.STR_IS_ACTIVITY

    override val STR_IS_SEND_NOTI: String
        get() = super<ConstantStringValue>.STR_IS_SEND_NOTI

    /**
     * STR_KEYWORDS is a different member from STR_KEYWORD and keeps its own default value.
     */
    override val STR_KEYWORDS: String
        get() = super<ConstantStringValue>.STR_KEYWORDS

    override val STR_LUCKY_COUNT: String
        get() = super<ConstantStringValue>.STR_LUCKY_COUNT

    override val STR_PRAISE_COUNT: String
        get() = super<ConstantStringValue>.STR_PRAISE_COUNT

    override val STR_RECEIVE_BONUS: String
        get() = super<ConstantStringValue>.STR_RECEIVE_BONUS

    override val STR_ISVIPGOODS: String
        get() = super<ConstantStringValue>.STR_ISVIPGOODS

    override val STR_ISTOPIC: String
        get() = super<ConstantStringValue>.STR_ISTOPIC

    override val STR_MY_TRAINEE_TEACHER: String
        get() = super<ConstantStringValue>.STR_MY_TRAINEE_TEACHER

    override val STR_ISMYORDER: String
        get() = super<ConstantStringValue>.STR_ISMYORDER

    override val STR_ISLIVEPAYRECORD: String
        get() = super<ConstantStringValue>.STR_ISLIVEPAYRECORD

    override val STR_ISGUIDE: String
        get() = super<ConstantStringValue>.STR_ISGUIDE

    override val STR_MY_VIP: String
        get() = super<ConstantStringValue>.STR_MY_VIP

    override val STR_MY_MATERIAL_SHOW: String
        get() = super<ConstantStringValue>.STR_MY_MATERIAL_SHOW

    override val STR_MINE: String
        get() = super<ConstantStringValue>.STR_MINE

    override val STR_MONEY: String
        get() = super<ConstantStringValue>.STR_MONEY

    override val STR_MEDIA_FORMAT: String
        get() = super<ConstantStringValue>.STR_MEDIA_FORMAT

    override val STR_PUBLISH_MATERIAL: String
        get() = super<ConstantStringValue>.STR_PUBLISH_MATERIAL

    override val STR_PRICE: String
        get() = super<ConstantStringValue>.STR_PRICE

    override val STR_PAY_CODE: String
        get() = super<ConstantStringValue>.STR_PAY_CODE

    override val STR_MAIN_NEWS: String
        get() = super<ConstantStringValue>.STR_MAIN_NEWS

    override val STR_RELEVANCE_WX: String
        get() = super<ConstantStringValue>.STR_RELEVANCE_WX

    override val STR_QRCODEIMG: String
        get() = super<ConstantStringValue>.STR_QRCODEIMG

    override val STR_PERSONAL_INFO: String
        get() = super<ConstantStringValue>.STR_PERSONAL_INFO

    override val STR_MATERIAL_ID: String
        get() = super<ConstantStringValue>.STR_MATERIAL_ID

    override val STR_MATERIAL: String
        get() = super<ConstantStringValue>.STR_MATERIAL

    override val STR_MATERIAL_DESC: String
        get() = super<ConstantStringValue>.STR_MATERIAL_DESC

    override val STR_INVOICE_NO: String
        get() = super<ConstantStringValue>.STR_INVOICE_NO

    override val STR_REF: String
        get() = super<ConstantStringValue>.STR_REF

}
