package com.ixdavio.supplier.utils.tool

import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue

// Overrides that return the default string constants of ConstantStringValue,
// each one delegating to that interface's default implementation.
class GoodsInfoUtil : ConstantIntValue, ConstantStringValue {
    /**
     * Each property has a custom getter and no backing field, so the class holds no state of its
     * own. Every read calls the ConstantStringValue default again and returns whatever that
     * default returns at that moment. Changing a value in ConstantStringValue therefore changes it
     * here too, with no edit to this file. The qualified super<ConstantStringValue> always picks
     * that interface's body. If ConstantIntValue also declares a member of the same name with a
     * body, Kotlin makes the class override it, and an unqualified super call would be ambiguous.
     * In that case deleting one of these overrides is a compile error, not a no-op. Members of
     * ConstantIntValue that are not overridden here keep that interface's defaults. A member added
     * to ConstantStringValue with a default body works without an entry here.
     */
    override val STR_AMOUNT: String
        get() = super<ConstantStringValue>.STR_AMOUNT
    override val STR_AMOUNTDAY: String
        get() = super<ConstantStringValue>.STR_AMOUNTDAY
    override val STR_AMOUNTSWITCH: String
        get() = super<ConstantStringValue>.STR_AMOUNTSWITCH
    override val STR_ANCHOR_ID: String
        get() = super<ConstantStringValue>.STR_ANCHOR_ID
    override val STR_APP_ID: String
        get() = super<ConstantStringValue>.STR_APP_ID
    /**
     * STR_APP_ID and STR_APP_ID_ are two separate members, and each delegates on its own. The code
     * here gives no sign that their values match, so one cannot stand in for the other at a call
     * site.
     */
    override val STR_APP_ID_: String
        get() = super<ConstantStringValue>.STR_APP_ID_
    override val STR_APP_LICENSE: String
        get() = super<ConstantStringValue>.STR_APP_LICENSE
    override val STR_APP_URL: String
        get() = super<ConstantStringValue>.STR_APP_URL
    override val STR_ARM: String
        get() = super<ConstantStringValue>.STR_ARM
    override val STR_ASK_NUM: String
        get() = super<ConstantStringValue>.STR_ASK_NUM
    override val STR_ATTR: String
        get() = super<ConstantStringValue>.STR_ATTR
    override val STR_ATTR_SHOW_NAME: String
        get() = super<ConstantStringValue>.STR_ATTR_SHOW_NAME
    override val STR_AUTHOR: String
        get() = super<ConstantStringValue>.STR_AUTHOR
    override val STR_AVIS_VIDEO: String
        get() = super<ConstantStringValue>.STR_AVIS_VIDEO
    override val STR_BACK_MUSIC: String
        get() = super<ConstantStringValue>.STR_BACK_MUSIC
    override val STR_BANNER_GO_TO: String
        get() = super<ConstantStringValue>.STR_BANNER_GO_TO
    override val STR_BONUS: String
        get() = super<ConstantStringValue>.STR_BONUS
    override val STR_BONUS_ID: String
        get() = super<ConstantStringValue>.STR_BONUS_ID
    override val STR_BONUS_SN: String
        get() = super<ConstantStringValue>.STR_BONUS_SN
    override val STR_BONUS_STATUS: String
        get() = super<ConstantStringValue>.STR_BONUS_STATUS
    override val STR_BONUS_TYPE_ID: String
        get() = super<ConstantStringValue>.STR_BONUS_TYPE_ID
    override val STR_BONUS_TYPE_NAME: String
        get() = super<ConstantStringValue>.STR_BONUS_TYPE_NAME
    override val STR_BUY_NET: String
        get() = super<ConstantStringValue>.STR_BUY_NET
    override val STR_BUY_NET_VIDEO: String
        get() = super<ConstantStringValue>.STR_BUY_NET_VIDEO
    override val STR_BUY_RISK: String
        get() = super<ConstantStringValue>.STR_BUY_RISK
    override val STR_CANCEL: String
        get() = super<ConstantStringValue>.STR_CANCEL
    override val STR_CASH: String
        get() = super<ConstantStringValue>.STR_CASH
    override val STR_CASH_DO_NOT: String
        get() = super<ConstantStringValue>.STR_CASH_DO_NOT
    override val STR_CAT_ID: String
        get() = super<ConstantStringValue>.STR_CAT_ID
    override val STR_CAT_REC_ID: String
        get() = super<ConstantStringValue>.STR_CAT_REC_ID
    override val STR_CELLPHONE: String
        get() = super<ConstantStringValue>.STR_CELLPHONE
    override val STR_C_TYPE: String
        get() = super<ConstantStringValue>.STR_C_TYPE
    override val STR_CUR_DATA: String
        get() = super<ConstantStringValue>.STR_CUR_DATA
    override val STR_DESC_PRICE: String
        get() = super<ConstantStringValue>.STR_DESC_PRICE
    override val STR_DEVICE_ID: String
        get() = super<ConstantStringValue>.STR_DEVICE_ID
    override val STR_DYNAMIC_TAB: String
        get() = super<ConstantStringValue>.STR_DYNAMIC_TAB
    override val STR_E: String
        get() = super<ConstantStringValue>.STR_E
    override val STR_EXCHANGE_NUM: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_NUM
    override val STR_EXCHANGE_SCALEE: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_SCALEE
    override val STR_EXCHANGE_TO_CASH: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_TO_CASH
    override val STR_EXCHANGE_TO_CASH_TOTAL: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_TO_CASH_TOTAL
    override val STR_EXCHANGE_TO_MOBILE: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_TO_MOBILE
    override val STR_EXCHANGE_TO_MOBILE_TOTAL: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_TO_MOBILE_TOTAL
    override val STR_EXCHANGE_TO_MONTH: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_TO_MONTH
    override val STR_EXCHANGE_TO_MONTH_TOTAL: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_TO_MONTH_TOTAL
    override val STR_EXPRESS_ID: String
        get() = super<ConstantStringValue>.STR_EXPRESS_ID
    override val STR_EXPRESS_NAME: String
        get() = super<ConstantStringValue>.STR_EXPRESS_NAME
    /**
     * STR_EXPRESS_NAME2 is a member of its own, apart from STR_EXPRESS_NAME, and reads its own
     * default. Renaming or merging the two would change whichever callers rely on the separate
     * value.
     */
    override val STR_EXPRESS_NAME2: String
        get() = super<ConstantStringValue>.STR_EXPRESS_NAME2
    override val STR_EX_GIVE: String
        get() = super<ConstantStringValue>.STR_EX_GIVE
    override val STR_FEEDBACK_ID: String
        get() = super<ConstantStringValue>.STR_FEEDBACK_ID
    override val STR_FINANCE_CREDIT: String
        get() = super<ConstantStringValue>.STR_FINANCE_CREDIT
    override val STR_FINANCE_CREDIT_DETAIL: String
        get() = super<ConstantStringValue>.STR_FINANCE_CREDIT_DETAIL
    override val STR_FINANCE_DEPOSIT: String
        get() = super<ConstantStringValue>.STR_FINANCE_DEPOSIT
    override val STR_FINANCE_DEPOSIT_DETAIL: String
        get() = super<ConstantStringValue>.STR_FINANCE_DEPOSIT_DETAIL
    override val STR_FINANCE_DEPOSIT_DETAIL_STATUS: String
        get() = super<ConstantStringValue>.STR_FINANCE_DEPOSIT_DETAIL_STATUS
    override val STR_FINANCE_SCALEE_DETAIL: String
        get() = super<ConstantStringValue>.STR_FINANCE_SCALEE_DETAIL
    override val STR_FINANCE_SCALEE_DETAIL_STATUS: String
        get() = super<ConstantStringValue>.STR_FINANCE_SCALEE_DETAIL_STATUS
    override val STR_FINANCE_SCALEE_DETAIL_USABLE_MONEY: String
        get() = super<ConstantStringValue>.STR_FINANCE_SCALEE_DETAIL_USABLE_MONEY
    override val STR_FIRST_RUN: String
        get() = super<ConstantStringValue>.STR_FIRST_RUN
    override val STR_GIVE_INTEGRAL: String
        get() = super<ConstantStringValue>.STR_GIVE_INTEGRAL
    override val STR_GIVE_NUM: String
        get() = super<ConstantStringValue>.STR_GIVE_NUM
    override val STR_GLOBAL_VALUE: String
        get() = super<ConstantStringValue>.STR_GLOBAL_VALUE
    override val STR_GO_OUT: String
        get() = super<ConstantStringValue>.STR_GO_OUT
    override val STR_GO_TO_COPY: String
        get() = super<ConstantStringValue>.STR_GO_TO_COPY
    override val STR_GO_TO_COPY_AND_SEND: String
        get() = super<ConstantStringValue>.STR_GO_TO_COPY_AND_SEND
    override val STR_GOODS_AMOUNT: String
        get() = super<ConstantStringValue>.STR_GOODS_AMOUNT
    override val STR_GOODS_ATTR: String
        get() = super<ConstantStringValue>.STR_GOODS_ATTR
    override val STR_GOODS_ID: String
        get() = super<ConstantStringValue>.STR_GOODS_ID
    override val STR_GOODS_NUMBER: String
        get() = super<ConstantStringValue>.STR_GOODS_NUMBER
    override val STR_GOODS_SN: String
        get() = super<ConstantStringValue>.STR_GOODS_SN
    override val STR_GOODS_THUMB: String
        get() = super<ConstantStringValue>.STR_GOODS_THUMB
    override val STR_H5: String
        get() = super<ConstantStringValue>.STR_H5
    override val STR_HEAD: String
        get() = super<ConstantStringValue>.STR_HEAD
    override val STR_HEAD_IMG: String
        get() = super<ConstantStringValue>.STR_HEAD_IMG
    override val STR_HTTP: String
        get() = super<ConstantStringValue>.STR_HTTP
    override val STR_ID: String
        get() = super<ConstantStringValue>.STR_ID
    override val STR_INCOME: String
        get() = super<ConstantStringValue>.STR_INCOME
    override val STR_INDIAN: String
        get() = super<ConstantStringValue>.STR_INDIAN
    override val STR_IOS: String
        get() = super<ConstantStringValue>.STR_IOS
    override val STR_IS: String
        get() = super<ConstantStringValue>.STR_IS
    override val STR_IS_DEFAULT: String
        get() = super<ConstantStringValue>.STR_IS_DEFAULT
    override val STR_IS_LIVE: String
        get() = super<ConstantStringValue>.STR_IS_LIVE
    override val STR_IS_PLAY: String
        get() = super<ConstantStringValue>.STR_IS_PLAY
    override val STR_IS_SHARE: String
        get() = super<ConstantStringValue>.STR_IS_SHARE
    override val STR_IS_SUPPLIER: String
        get() = super<ConstantStringValue>.STR_IS_SUPPLIER
    override val STR_IS_TEST: String
        get() = super<ConstantStringValue>.STR_IS_TEST
    override val STR_IS_TEST_PLAY: String
        get() = super<ConstantStringValue>.STR_IS_TEST_PLAY
    override val STR_IS_TEST_SERVER: String
        get() = super<ConstantStringValue>.STR_IS_TEST_SERVER
    override val STR_IS_WECHAT: String
        get() = super<ConstantStringValue>.STR_IS_WECHAT
    override val STR_ITEM: String
        get() = super<ConstantStringValue>.STR_ITEM
    override val STR_KEYWORD: String
        get() = super<ConstantStringValue>.STR_KEYWORD
    /**
     * STR_KEYWORD and STR_KEYWORDS differ by one letter but are distinct members. Each returns its
     * own interface default, so a typo between them still compiles and silently reads the other
     * value.
     */
    override val STR_KEYWORDS: String
        get() = super<ConstantStringValue>.STR_KEYWORDS
    override val STR_LASTID: String
        get() = super<ConstantStringValue>.STR_LASTID
    /**
     * STR_LASTID and STR_LAST_ID are separate members with separate defaults. Nothing here ties
     * them together, so keep callers on the name they already use.
     */
    override val STR_LAST_ID: String
        get() = super<ConstantStringValue>.STR_LAST_ID
    override val STR_LAST_UPDATE: String
        get() = super<ConstantStringValue>.STR_LAST_UPDATE
    override val STR_LINK: String
        get() = super<ConstantStringValue>.STR_LINK
    override val STR_LIVE_CATEGORY_ID: String
        get() = super<ConstantStringValue>.STR_LIVE_CATEGORY_ID
    override val STR_LIVE_CURRDAY_SHOWED: String
        get() = super<ConstantStringValue>.STR_LIVE_CURRDAY_SHOWED
    override val STR_LIVE_DATA: String
        get() = super<ConstantStringValue>.STR_LIVE_DATA
    override val STR_LIVE_ROOM_ID: String
        get() = super<ConstantStringValue>.STR_LIVE_ROOM_ID
    override val STR_LIVE_WATCH_PWD: String
        get() = super<ConstantStringValue>.STR_LIVE_WATCH_PWD
    override val STR_LOGIN: String
        get() = super<ConstantStringValue>.STR_LOGIN
    override val STR_LOGO: String
        get() = super<ConstantStringValue>.STR_LOGO
    override val STR_LUCKY_COUNT: String
        get() = super<ConstantStringValue>.STR_LUCKY_COUNT
    override val STR_MAIN_NEWS: String
        get() = super<ConstantStringValue>.STR_MAIN_NEWS
    override val STR_MATERIAL: String
        get() = super<ConstantStringValue>.STR_MATERIAL
    override val STR_MATERIAL_DESC: String
        get() = super<ConstantStringValue>.STR_MATERIAL_DESC
    override val STR_MATERIAL_ID: String
        get() = super<ConstantStringValue>.STR_MATERIAL_ID
    override val STR_MEDIA_FORMAT: String
        get() = super<ConstantStringValue>.STR_MEDIA_FORMAT
    override val STR_MEMBER_NUM: String
        get() = super<ConstantStringValue>.STR_MEMBER_NUM
    override val STR_MESSAGE: String
        get() = super<ConstantStringValue>.STR_MESSAGE
    override val STR_MINE: String
        get() = super<ConstantStringValue>.STR_MINE
    override val STR_MIN_GOODS_AMOUNT: String
        get() = super<ConstantStringValue>.STR_MIN_GOODS_AMOUNT
    override val STR_MOBILE_PHONE: String
        get() = super<ConstantStringValue>.STR_MOBILE_PHONE
    override val STR_MONEY: String
        get() = super<ConstantStringValue>.STR_MONEY
    override val STR_MONTH_FINANCE_MANAGE: String
        get() = super<ConstantStringValue>.STR_MONTH_FINANCE_MANAGE
    override val STR_MSG_CODE: String
        get() = super<ConstantStringValue>.STR_MSG_CODE
    override val STR_MSG_ITEM_ID: String
        get() = super<ConstantStringValue>.STR_MSG_ITEM_ID
    override val STR_MSG_TOKEN: String
        get() = super<ConstantStringValue>.STR_MSG_TOKEN
    override val STR_MY_MATERIAL_SHOW: String
        get() = super<ConstantStringValue>.STR_MY_MATERIAL_SHOW
    override val STR_MY_TRAINEE_TEACHER: String
        get() = super<ConstantStringValue>.STR_MY_TRAINEE_TEACHER
    override val STR_MY_VIP: String
        get() = super<ConstantStringValue>.STR_MY_VIP
    override val STR_NAME: String
        get() = super<ConstantStringValue>.STR_NAME
    override val STR_NEWS_INFO: String
        get() = super<ConstantStringValue>.STR_NEWS_INFO
    override val STR_NEW_NUMBER: String
        get() = super<ConstantStringValue>.STR_NEW_NUMBER
    override val STR_NICKNAME: String
        get() = super<ConstantStringValue>.STR_NICKNAME
    /**
     * STR_NICKNAME and STR_NICK_NAME are both overridden and each forwards to its own default.
     * Mixing them up compiles without complaint, so choose by the exact name the caller expects.
     */
    override val STR_NICK_NAME: String
        get() = super<ConstantStringValue>.STR_NICK_NAME
    override val STR_NUM: String
        get() = super<ConstantStringValue>.STR_NUM
    override val STR_NUMBER: String
        get() = super<ConstantStringValue>.STR_NUMBER
    override val STR_OFF: String
        get() = super<ConstantStringValue>.STR_OFF
    override val STR_ON: String
        get() = super<ConstantStringValue>.STR_ON
    override val STR_OPENID: String
        get() = super<ConstantStringValue>.STR_OPENID
    override val STR_OPEN_TXIM: String
        get() = super<ConstantStringValue>.STR_OPEN_TXIM
    override val STR_ORDER: String
        get() = super<ConstantStringValue>.STR_ORDER
    override val STR_ORDERS_INFO: String
        get() = super<ConstantStringValue>.STR_ORDERS_INFO
    override val STR_ORDER_AMOUNT: String
        get() = super<ConstantStringValue>.STR_ORDER_AMOUNT
    override val STR_ORDER_ID: String
        get() = super<ConstantStringValue>.STR_ORDER_ID
    override val STR_ORDER_SN: String
        get() = super<ConstantStringValue>.STR_ORDER_SN
    override val STR_ORDER_USER_ID: String
        get() = super<ConstantStringValue>.STR_ORDER_USER_ID
    override val STR_OWNER_ID: String
        get() = super<ConstantStringValue>.STR_OWNER_ID
    override val STR_OWNER_INFO: String
        get() = super<ConstantStringValue>.STR_OWNER_INFO
    override val STR_PASSWORD: String
        get() = super<ConstantStringValue>.STR_PASSWORD
    override val STR_PAY_CODE: String
        get() = super<ConstantStringValue>.STR_PAY_CODE
    override val STR_PERSONAL_INFO: String
        get() = super<ConstantStringValue>.STR_PERSONAL_INFO
    override val STR_PHONE: String
        get() = super<ConstantStringValue>.STR_PHONE
    override val STR_PIDS: String
        get() = super<ConstantStringValue>.STR_PIDS
    override val STR_PIDS_Other: String
        get() = super<ConstantStringValue>.STR_PIDS_Other
    override val STR_POSTSCRIPT: String
        get() = super<ConstantStringValue>.STR_POSTSCRIPT
    override val STR_PRAISE_COUNT: String
        get() = super<ConstantStringValue>.STR_PRAISE_COUNT
    override val STR_PRICE: String
        get() = super<ConstantStringValue>.STR_PRICE
    override val STR_PROCESS_TYPE: String
        get() = super<ConstantStringValue>.STR_PROCESS_TYPE
    override val STR_PUBLISH_MATERIAL: String
        get() = super<ConstantStringValue>.STR_PUBLISH_MATERIAL
    override val STR_PUSH_SERVER: String
        get() = super<ConstantStringValue>.STR_PUSH_SERVER
    override val STR_PUSH_TYPE: String
        get() = super<ConstantStringValue>.STR_PUSH_TYPE
    override val STR_P_USER_ID: String
        get() = super<ConstantStringValue>.STR_P_USER_ID
    override val STR_QRCODEIMG: String
        get() = super<ConstantStringValue>.STR_QRCODEIMG
    override val STR_R: String
        get() = super<ConstantStringValue>.STR_R
    override val STR_REALNAME: String
        get() = super<ConstantStringValue>.STR_REALNAME
    /**
     * STR_REALNAME, STR_REAL_NAME and STR_REAL_NAME_ID are three distinct members, each forwarding
     * independently. Equal values between any two of them are not guaranteed by this class.
     */
    override val STR_REAL_NAME: String
        get() = super<ConstantStringValue>.STR_REAL_NAME
    override val STR_REAL_NAME_ID: String
        get() = super<ConstantStringValue>.STR_REAL_NAME_ID
    override val STR_RECEIVER_ID: String
        get() = super<ConstantStringValue>.STR_RECEIVER_ID
    override val STR_RECEIVE_BONUS: String
        get() = super<ConstantStringValue>.STR_RECEIVE_BONUS
    override val STR_RECOMMEND_GOODS_ID: String
        get() = super<ConstantStringValue>.STR_RECOMMEND_GOODS_ID
    override val STR_REC_ID: String
        get() = super<ConstantStringValue>.STR_REC_ID
    override val STR_REF: String
        get() = super<ConstantStringValue>.STR_REF
    override val STR_REG_PROTOCOL: String
        get() = super<ConstantStringValue>.STR_REG_PROTOCOL
    override val STR_RELEVANCE_WX: String
        get() = super<ConstantStringValue>.STR_RELEVANCE_WX
    override val STR_ROOM_GROUP_ID: String
        get() = super<ConstantStringValue>.STR_ROOM_GROUP_ID
    override val STR_ROOM_ID: String
        get() = super<ConstantStringValue>.STR_ROOM_ID
    override val STR_SEARCH_USER_ID: String
        get() = super<ConstantStringValue>.STR_SEARCH_USER_ID
    override val STR_SELECT_SHOP_BY_CODE: String
        get() = super<ConstantStringValue>.STR_SELECT_SHOP_BY_CODE
    override val STR_SEND_TYPE: String
        get() = super<ConstantStringValue>.STR_SEND_TYPE
    override val STR_SERVICE_CHARGE: String
        get() = super<ConstantStringValue>.STR_SERVICE_CHARGE
    override val STR_SHARE: String
        get() = super<ConstantStringValue>.STR_SHARE
    override val STR_SHIPPING_ID: String
        get() = super<ConstantStringValue>.STR_SHIPPING_ID
    override val STR_SHIPPING_NAME: String
        get() = super<ConstantStringValue>.STR_SHIPPING_NAME
    override val STR_SHIPPING_STATUS: String
        get() = super<ConstantStringValue>.STR_SHIPPING_STATUS
    override val STR_SHIPPING_TIME_END: String
        get() = super<ConstantStringValue>.STR_SHIPPING_TIME_END
    override val STR_SHOPORSUPPLIER: String
        get() = super<ConstantStringValue>.STR_SHOPORSUPPLIER
    override val STR_SHOP_CODE: String
        get() = super<ConstantStringValue>.STR_SHOP_CODE
    override val STR_SHOP_DESC: String
        get() = super<ConstantStringValue>.STR_SHOP_DESC
    override val STR_SHOP_HEADIMG: String
        get() = super<ConstantStringValue>.STR_SHOP_HEADIMG
    override val STR_SHOP_ID: String
        get() = super<ConstantStringValue>.STR_SHOP_ID
    override val STR_SHOP_IMG: String
        get() = super<ConstantStringValue>.STR_SHOP_IMG
    override val STR_SHOP_NAME: String
        get() = super<ConstantStringValue>.STR_SHOP_NAME
    override val STR_SHOP_PRICE: String
        get() = super<ConstantStringValue>.STR_SHOP_PRICE
    override val STR_SHOP_WILL_CLOSE: String
        get() = super<ConstantStringValue>.STR_SHOP_WILL_CLOSE
    override val STR_SHOWACTIVE: String
        get() = super<ConstantStringValue>.STR_SHOWACTIVE
    override val STR_SID: String
        get() = super<ConstantStringValue>.STR_SID
    override val STR_SIGN: String
        get() = super<ConstantStringValue>.STR_SIGN
    override val STR_SITE: String
        get() = super<ConstantStringValue>.STR_SITE
    override val STR_SIZE: String
        get() = super<ConstantStringValue>.STR_SIZE
    override val STR_SORT: String
        get() = super<ConstantStringValue>.STR_SORT
    override val STR_SORT_SPLIT_MONEY: String
        get() = super<ConstantStringValue>.STR_SORT_SPLIT_MONEY
    override val STR_SPEC: String
        get() = super<ConstantStringValue>.STR_SPEC
    override val STR_SPLIT_MONEY_SCALEE: String
        get() = super<ConstantStringValue>.STR_SPLIT_MONEY_SCALEE
    override val STR_SPLIT_NEW_MONEY: String
        get() = super<ConstantStringValue>.STR_SPLIT_NEW_MONEY
    override val STR_STARTTIME: String
        get() = super<ConstantStringValue>.STR_STARTTIME
    override val STR_START_DATE: String
        get() = super<ConstantStringValue>.STR_START_DATE
    override val STR_STATE: String
        get() = super<ConstantStringValue>.STR_STATE
    override val STR_STATUS: String
        get() = super<ConstantStringValue>.STR_STATUS
    override val STR_STATUS_DISPLAY: String
        get() = super<ConstantStringValue>.STR_STATUS_DISPLAY
    override val STR_STORE_MINE: String
        get() = super<ConstantStringValue>.STR_STORE_MINE
    override val STR_STORE_NAME: String
        get() = super<ConstantStringValue>.STR_STORE_NAME
    override val STR_STREAMID: String
        get() = super<ConstantStringValue>.STR_STREAMID
    override val STR_STREAM_PUBLISH_URL: String
        get() = super<ConstantStringValue>.STR_STREAM_PUBLISH_URL
    override val STR_SUPPLIERS_ID: String
        get() = super<ConstantStringValue>.STR_SUPPLIERS_ID
    override val STR_SUPPLIER_ADRESS_BEAN: String
        get() = super<ConstantStringValue>.STR_SUPPLIER_ADRESS_BEAN
    override val STR_SUPPLIER_BOND: String
        get() = super<ConstantStringValue>.STR_SUPPLIER_BOND
    override val STR_SUPPLIER_ID: String
        get() = super<ConstantStringValue>.STR_SUPPLIER_ID
    override val STR_SUPPLIER_TYPE: String
        get() = super<ConstantStringValue>.STR_SUPPLIER_TYPE
    override val STR_SY_APP_ID: String
        get() = super<ConstantStringValue>.STR_SY_APP_ID
    override val STR_SY_APP_KEY: String
        get() = super<ConstantStringValue>.STR_SY_APP_KEY
    /**
     * STR_S_ROOM_ID is a separate member from STR_ROOM_ID, STR_LIVE_ROOM_ID and STR_ROOM_GROUP_ID.
     * Each reads its own default, so they are not interchangeable here.
     */
    override val STR_S_ROOM_ID: String
        get() = super<ConstantStringValue>.STR_S_ROOM_ID
    override val STR_TB_ID: String
        get() = super<ConstantStringValue>.STR_TB_ID
}
