package com.ixdavio.supplier.ui.dialog

import android.view.View
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

// Overrides that pass each string constant of ConstantStringValue through to
// that interface's default implementation.
class DialogBuyListFragment() : BaseDialog(), View.OnClickListener, IReturnHttpListener,  ConstantStringValue, ConstantIntValue {
    /**
     * Each getter here has no backing field, so every read goes back to the inherited default. A
     * value changed in the interface shows up here without touching this class.
     */
    override val STR_STATE: String
        get() = super.STR_STATE
    /**
     * A plain super compiles only while exactly one supertype supplies a body for the member. If
     * another supertype ever supplies one under the same name, the call has to name its source as
     * super<Type>.
     */
    override val STR_STATUS: String
        get() = super.STR_STATUS
    /**
     * The declared type must stay String. A val override may narrow the inherited type but not
     * widen it, so String? would not compile.
     */
    override val STR_STATUS_DISPLAY: String
        get() = super.STR_STATUS_DISPLAY
    override val STR_STORE_MINE: String
        get() = super.STR_STORE_MINE
    override val STR_STORE_NAME: String
        get() = super.STR_STORE_NAME
    override val STR_STREAMID: String
        get() = super.STR_STREAMID
    override val STR_STREAM_PUBLISH_URL: String
        get() = super.STR_STREAM_PUBLISH_URL
    override val STR_SUPPLIER_BOND: String
        get() = super.STR_SUPPLIER_BOND
    override val STR_SUPPLIER_ADRESS_BEAN: String
        get() = super.STR_SUPPLIER_ADRESS_BEAN
    override val STR_SUPPLIERS_ID: String
        get() = super.STR_SUPPLIERS_ID
    override val STR_START_DATE: String
        get() = super.STR_START_DATE
    override val STR_STARTTIME: String
        get() = super.STR_STARTTIME
    override val STR_SPLIT_NEW_MONEY: String
        get() = super.STR_SPLIT_NEW_MONEY
    override val STR_SPLIT_MONEY_SCALEE: String
        get() = super.STR_SPLIT_MONEY_SCALEE
    override val STR_SPEC: String
        get() = super.STR_SPEC
    override val STR_SORT_SPLIT_MONEY: String
        get() = super.STR_SORT_SPLIT_MONEY
    override val STR_SORT: String
        get() = super.STR_SORT
    override val STR_SIZE: String
        get() = super.STR_SIZE
    override val STR_SITE: String
        get() = super.STR_SITE
    override val STR_SIGN: String
        get() = super.STR_SIGN
    override val STR_SID: String
        get() = super.STR_SID
    override val STR_SHOWACTIVE: String
        get() = super.STR_SHOWACTIVE
    override val STR_SHOP_WILL_CLOSE: String
        get() = super.STR_SHOP_WILL_CLOSE
    override val STR_SHOP_PRICE: String
        get() = super.STR_SHOP_PRICE
    override val STR_SHOP_NAME: String
        get() = super.STR_SHOP_NAME
    override val STR_SHOP_IMG: String
        get() = super.STR_SHOP_IMG
    override val STR_SHOP_ID: String
        get() = super.STR_SHOP_ID
    override val STR_SHOP_HEADIMG: String
        get() = super.STR_SHOP_HEADIMG
    override val STR_SHOP_DESC: String
        get() = super.STR_SHOP_DESC
    override val STR_SHOP_CODE: String
        get() = super.STR_SHOP_CODE
    override val STR_SHOPORSUPPLIER: String
        get() = super.STR_SHOPORSUPPLIER
    override val STR_SHIPPING_TIME_END: String
        get() = super.STR_SHIPPING_TIME_END
    override val STR_SHIPPING_STATUS: String
        get() = super.STR_SHIPPING_STATUS
    override val STR_SHIPPING_NAME: String
        get() = super.STR_SHIPPING_NAME
    override val STR_SHIPPING_ID: String
        get() = super.STR_SHIPPING_ID
    override val STR_SHARE: String
        get() = super.STR_SHARE
    override val STR_SERVICE_CHARGE: String
        get() = super.STR_SERVICE_CHARGE
    override val STR_SEND_TYPE: String
        get() = super.STR_SEND_TYPE
    override val STR_SELECT_SHOP_BY_CODE: String
        get() = super.STR_SELECT_SHOP_BY_CODE
    override val STR_SEARCH_USER_ID: String
        get() = super.STR_SEARCH_USER_ID
    override val STR_ROOM_ID: String
        get() = super.STR_ROOM_ID
    override val STR_ROOM_GROUP_ID: String
        get() = super.STR_ROOM_GROUP_ID
    override val STR_RELEVANCE_WX: String
        get() = super.STR_RELEVANCE_WX
    override val STR_REG_PROTOCOL: String
        get() = super.STR_REG_PROTOCOL
    override val STR_REF: String
        get() = super.STR_REF
    override val STR_REC_ID: String
        get() = super.STR_REC_ID
    override val STR_RECOMMEND_GOODS_ID: String
        get() = super.STR_RECOMMEND_GOODS_ID
    override val STR_RECEIVE_BONUS: String
        get() = super.STR_RECEIVE_BONUS
    override val STR_RECEIVER_ID: String
        get() = super.STR_RECEIVER_ID
    override val STR_REAL_NAME_ID: String
        get() = super.STR_REAL_NAME_ID
    /**
     * STR_REAL_NAME and STR_REALNAME are separate members, each passing through its own inherited
     * value. Nothing here makes them equal, so they cannot be treated as one key.
     */
    override val STR_REAL_NAME: String
        get() = super.STR_REAL_NAME
    override val STR_REALNAME: String
        get() = super.STR_REALNAME
    override val STR_R: String
        get() = super.STR_R
    override val STR_QRCODEIMG: String
        get() = super.STR_QRCODEIMG
    override val STR_P_USER_ID: String
        get() = super.STR_P_USER_ID
    override val STR_PUSH_TYPE: String
        get() = super.STR_PUSH_TYPE
    override val STR_PUSH_SERVER: String
        get() = super.STR_PUSH_SERVER
    override val STR_PUBLISH_MATERIAL: String
        get() = super.STR_PUBLISH_MATERIAL
    override val STR_PROCESS_TYPE: String
        get() = super.STR_PROCESS_TYPE
    override val STR_PRICE: String
        get() = super.STR_PRICE
    override val STR_PRAISE_COUNT: String
        get() = super.STR_PRAISE_COUNT
    override val STR_POSTSCRIPT: String
        get() = super.STR_POSTSCRIPT
    /**
     * The mixed-case name is kept exactly, because an override must match the inherited member's
     * name.
     */
    override val STR_PIDS_Other: String
        get() = super.STR_PIDS_Other
    override val STR_PIDS: String
        get() = super.STR_PIDS
    override val STR_PHONE: String
        get() = super.STR_PHONE
    override val STR_PERSONAL_INFO: String
        get() = super.STR_PERSONAL_INFO
    override val STR_PAY_CODE: String
        get() = super.STR_PAY_CODE
    override val STR_PASSWORD: String
        get() = super.STR_PASSWORD
    override val STR_OWNER_INFO: String
        get() = super.STR_OWNER_INFO
    override val STR_OWNER_ID: String
        get() = super.STR_OWNER_ID
    override val STR_ORDER_USER_ID: String
        get() = super.STR_ORDER_USER_ID
    override val STR_ORDER_SN: String
        get() = super.STR_ORDER_SN
    override val STR_ORDER_ID: String
        get() = super.STR_ORDER_ID
    override val STR_ORDER_AMOUNT: String
        get() = super.STR_ORDER_AMOUNT
    override val STR_ORDERS_INFO: String
        get() = super.STR_ORDERS_INFO
    override val STR_ORDER: String
        get() = super.STR_ORDER
    override val STR_OPEN_TXIM: String
        get() = super.STR_OPEN_TXIM
    override val STR_OPENID: String
        get() = super.STR_OPENID
    override val STR_OFF: String
        get() = super.STR_OFF
    override val STR_ON: String
        get() = super.STR_ON
    override val STR_NUMBER: String
        get() = super.STR_NUMBER
    override val STR_NUM: String
        get() = super.STR_NUM
    /**
     * STR_NICK_NAME and STR_NICKNAME are two members with independent values, like STR_NUMBER and
     * STR_NUM above.
     */
    override val STR_NICK_NAME: String
        get() = super.STR_NICK_NAME
    override val STR_NICKNAME: String
        get() = super.STR_NICKNAME
    override val STR_NEW_NUMBER: String
        get() = super.STR_NEW_NUMBER
    override val STR_NEWS_INFO: String
        get() = super.STR_NEWS_INFO
    override val STR_NAME: String
        get() = super.STR_NAME
    override val STR_MY_VIP: String
        get() = super.STR_MY_VIP
    override val STR_MY_TRAINEE_TEACHER: String
        get() = super.STR_MY_TRAINEE_TEACHER
    override val STR_MY_MATERIAL_SHOW: String
        get() = super.STR_MY_MATERIAL_SHOW
    override val STR_MSG_TOKEN: String
        get() = super.STR_MSG_TOKEN
    override val STR_MSG_ITEM_ID: String
        get() = super.STR_MSG_ITEM_ID
    override val STR_MSG_CODE: String
        get() = super.STR_MSG_CODE
    override val STR_MONTH_FINANCE_MANAGE: String
        get() = super.STR_MONTH_FINANCE_MANAGE
    override val STR_MONEY: String
        get() = super.STR_MONEY
    override val STR_MOBILE_PHONE: String
        get() = super.STR_MOBILE_PHONE
    override val STR_MIN_GOODS_AMOUNT: String
        get() = super.STR_MIN_GOODS_AMOUNT
    override val STR_MINE: String
        get() = super.STR_MINE
    override val STR_MESSAGE: String
        get() = super.STR_MESSAGE
    override val STR_MEMBER_NUM: String
        get() = super.STR_MEMBER_NUM
    override val STR_MEDIA_FORMAT: String
        get() = super.STR_MEDIA_FORMAT
    override val STR_MATERIAL_ID: String
        get() = super.STR_MATERIAL_ID
    override val STR_MATERIAL_DESC: String
        get() = super.STR_MATERIAL_DESC
    override val STR_MATERIAL: String
        get() = super.STR_MATERIAL
    override val STR_MAIN_NEWS: String
        get() = super.STR_MAIN_NEWS
    override val STR_LUCKY_COUNT: String
        get() = super.STR_LUCKY_COUNT
    override val STR_LOGO: String
        get() = super.STR_LOGO
    override val STR_LOGIN: String
        get() = super.STR_LOGIN
    override val STR_LIVE_WATCH_PWD: String
        get() = super.STR_LIVE_WATCH_PWD
    override val STR_LIVE_ROOM_ID: String
        get() = super.STR_LIVE_ROOM_ID
    override val STR_LIVE_DATA: String
        get() = super.STR_LIVE_DATA
    override val STR_LIVE_CURRDAY_SHOWED: String
        get() = super.STR_LIVE_CURRDAY_SHOWED
    override val STR_LIVE_CATEGORY_ID: String
        get() = super.STR_LIVE_CATEGORY_ID
    override val STR_LINK: String
        get() = super.STR_LINK
    override val STR_LAST_UPDATE: String
        get() = super.STR_LAST_UPDATE
    /**
     * STR_LAST_ID and STR_LASTID are each read from their own default. Swapping one for the other
     * changes which inherited string a caller gets.
     */
    override val STR_LAST_ID: String
        get() = super.STR_LAST_ID
    override val STR_LASTID: String
        get() = super.STR_LASTID
    /**
     * STR_KEYWORDS and STR_KEYWORD are distinct members. Nothing here ties their values together.
     */
    override val STR_KEYWORDS: String
        get() = super.STR_KEYWORDS
    override val STR_KEYWORD: String
        get() = super.STR_KEYWORD
    override val STR_ITEM: String
        get() = super.STR_ITEM
    override val STR_IS_WECHAT: String
        get() = super.STR_IS_WECHAT
}
