package com.ixdavio.supplier.ui.live.utils

import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue

/**
 * Implements both constant interfaces and re-exposes every string key listed below by forwarding
 * to ConstantStringValue's own getter. The keys therefore read the same through a LiveHelperUtil
 * instance as through that interface's default, and the class adds no values of its own. Editing
 * one of these getters changes the key only for code that reads it through this class. Other
 * implementers of ConstantStringValue keep the interface default, so the two could then disagree
 * for the same key name.
 */
class LiveHelperUtil: ConstantIntValue, ConstantStringValue {

    /**
     * The super<ConstantStringValue> qualifier picks that interface's implementation explicitly.
     * With two supertypes, an unqualified super is ambiguous for any name both of them declare, so
     * keep the qualifier when adding or changing an entry. Each property here has only a custom
     * getter and no initializer, so Kotlin gives it no backing field. Every read calls the
     * interface getter again rather than returning a value cached when the instance was created.
     * The same pattern holds for every override that follows.
     */
    override val STR_BACK_TYPE: String
        get() = super<ConstantStringValue>.STR_BACK_TYPE
    override val STR_BANK_ACCOUNT: String
        get() = super<ConstantStringValue>.STR_BANK_ACCOUNT
    override val STR_BANK_ACCOUNT_NAME: String
        get() = super<ConstantStringValue>.STR_BANK_ACCOUNT_NAME
    override val STR_BANK_ID: String
        get() = super<ConstantStringValue>.STR_BANK_ID
    override val STR_BANK_NAME: String
        get() = super<ConstantStringValue>.STR_BANK_NAME
    override val STR_BANNED_STR: String
        get() = super<ConstantStringValue>.STR_BANNED_STR
    override val STR_BELONG: String
        get() = super<ConstantStringValue>.STR_BELONG
    override val STR_BINDING_WX: String
        get() = super<ConstantStringValue>.STR_BINDING_WX
    override val STR_BONUS_GOODS_LIST: String
        get() = super<ConstantStringValue>.STR_BONUS_GOODS_LIST
    override val STR_BONUS_ID: String
        get() = super<ConstantStringValue>.STR_BONUS_ID
    override val STR_BONUS_LIST: String
        get() = super<ConstantStringValue>.STR_BONUS_LIST
    override val STR_BONUS_LIST_COUNT: String
        get() = super<ConstantStringValue>.STR_BONUS_LIST_COUNT
    override val STR_BONUS_NUM: String
        get() = super<ConstantStringValue>.STR_BONUS_NUM
    override val STR_BONUS_ROOM_ID: String
        get() = super<ConstantStringValue>.STR_BONUS_ROOM_ID
    override val STR_BONUS_USE_ID: String
        get() = super<ConstantStringValue>.STR_BONUS_USE_ID
    override val STR_BRAND_GOODS: String
        get() = super<ConstantStringValue>.STR_BRAND_GOODS
    override val STR_BRAND_ID: String
        get() = super<ConstantStringValue>.STR_BRAND_ID
    override val STR_BRAND_VIEW: String
        get() = super<ConstantStringValue>.STR_BRAND_VIEW
    override val STR_CARD_FM: String
        get() = super<ConstantStringValue>.STR_CARD_FM
    override val STR_CARD_ID: String
        get() = super<ConstantStringValue>.STR_CARD_ID
    override val STR_CARD_INFO: String
        get() = super<ConstantStringValue>.STR_CARD_INFO
    override val STR_CARD_NO: String
        get() = super<ConstantStringValue>.STR_CARD_NO
    override val STR_CARD_ZM: String
        get() = super<ConstantStringValue>.STR_CARD_ZM
    /**
     * The property name is forwarded as written, run together as one word. Renaming it here
     * without renaming it in ConstantStringValue breaks the override, because an override must
     * match the interface member's name exactly.
     */
    override val STR_CASHABLEBALANCE: String
        get() = super<ConstantStringValue>.STR_CASHABLEBALANCE
    override val STR_CATEGORY_ID: String
        get() = super<ConstantStringValue>.STR_CATEGORY_ID
    override val STR_CATE_ID: String
        get() = super<ConstantStringValue>.STR_CATE_ID
    override val STR_CAT_ID: String
        get() = super<ConstantStringValue>.STR_CAT_ID
    override val STR_CAT_PARENT_ID: String
        get() = super<ConstantStringValue>.STR_CAT_PARENT_ID
    override val STR_CAT_PARENT_NAME: String
        get() = super<ConstantStringValue>.STR_CAT_PARENT_NAME
    override val STR_CHECK_CODE_WX: String
        get() = super<ConstantStringValue>.STR_CHECK_CODE_WX
    override val STR_CHECK_LIST: String
        get() = super<ConstantStringValue>.STR_CHECK_LIST
    override val STR_CHECK_OLD_PHONE: String
        get() = super<ConstantStringValue>.STR_CHECK_OLD_PHONE
    override val STR_CHINA_MONEY: String
        get() = super<ConstantStringValue>.STR_CHINA_MONEY
    override val STR_CLOUD_ADDRESS_OCR: String
        get() = super<ConstantStringValue>.STR_CLOUD_ADDRESS_OCR
    override val STR_CLOUD_ADDRESS_RESOLVE: String
        get() = super<ConstantStringValue>.STR_CLOUD_ADDRESS_RESOLVE
    override val STR_CODE: String
        get() = super<ConstantStringValue>.STR_CODE
    override val STR_COMPANY_NAME: String
        get() = super<ConstantStringValue>.STR_COMPANY_NAME
    override val STR_COMPOSITE_STATUS: String
        get() = super<ConstantStringValue>.STR_COMPOSITE_STATUS
    override val STR_CONTENT: String
        get() = super<ConstantStringValue>.STR_CONTENT
    override val STR_COUPON: String
        get() = super<ConstantStringValue>.STR_COUPON
    override val STR_COUPON_BEAN: String
        get() = super<ConstantStringValue>.STR_COUPON_BEAN
    override val STR_COVER: String
        get() = super<ConstantStringValue>.STR_COVER
    override val STR_COVER_URL: String
        get() = super<ConstantStringValue>.STR_COVER_URL
    override val STR_DATA: String
        get() = super<ConstantStringValue>.STR_DATA
    override val STR_DATE: String
        get() = super<ConstantStringValue>.STR_DATE
    override val STR_DELETE_ADDRESS: String
        get() = super<ConstantStringValue>.STR_DELETE_ADDRESS
    override val STR_DELETE_MATERIAL: String
        get() = super<ConstantStringValue>.STR_DELETE_MATERIAL
    override val STR_DELIVERY_ID: String
        get() = super<ConstantStringValue>.STR_DELIVERY_ID
    override val STR_DESC: String
        get() = super<ConstantStringValue>.STR_DESC
    override val STR_DIALOG_ONE: String
        get() = super<ConstantStringValue>.STR_DIALOG_ONE
    override val STR_DIAMOND_FORUM: String
        get() = super<ConstantStringValue>.STR_DIAMOND_FORUM
    override val STR_DIRECTION: String
        get() = super<ConstantStringValue>.STR_DIRECTION
    override val STR_DROP_KEYWORDS: String
        get() = super<ConstantStringValue>.STR_DROP_KEYWORDS
    override val STR_EDIT_ADDRESS: String
        get() = super<ConstantStringValue>.STR_EDIT_ADDRESS
    override val STR_EDIT_BINDING_SHOP: String
        get() = super<ConstantStringValue>.STR_EDIT_BINDING_SHOP
    override val STR_EDIT_NICK_NAME: String
        get() = super<ConstantStringValue>.STR_EDIT_NICK_NAME
    override val STR_EDIT_PASSWORD: String
        get() = super<ConstantStringValue>.STR_EDIT_PASSWORD
    override val STR_EDIT_PASSWORD_CHECK_PHONE: String
        get() = super<ConstantStringValue>.STR_EDIT_PASSWORD_CHECK_PHONE
    override val STR_EDIT_PHONE: String
        get() = super<ConstantStringValue>.STR_EDIT_PHONE
    override val STR_EDIT_PHONE_CHECK_PHONE: String
        get() = super<ConstantStringValue>.STR_EDIT_PHONE_CHECK_PHONE
    override val STR_EDIT_PSW: String
        get() = super<ConstantStringValue>.STR_EDIT_PSW
    override val STR_EDIT_SHOP: String
        get() = super<ConstantStringValue>.STR_EDIT_SHOP
    override val STR_EDIT_SHOP_BY_CODE: String
        get() = super<ConstantStringValue>.STR_EDIT_SHOP_BY_CODE
    override val STR_END_DATE: String
        get() = super<ConstantStringValue>.STR_END_DATE
    override val STR_EXCHANGE_COUPON: String
        get() = super<ConstantStringValue>.STR_EXCHANGE_COUPON
    override val STR_EXPLAIN_TEXT: String
        get() = super<ConstantStringValue>.STR_EXPLAIN_TEXT
    override val STR_FACE_CARD: String
        get() = super<ConstantStringValue>.STR_FACE_CARD
    override val STR_FIELD: String
        get() = super<ConstantStringValue>.STR_FIELD
    override val STR_FILE: String
        get() = super<ConstantStringValue>.STR_FILE
    override val STR_FINANCE_MANAGE: String
        get() = super<ConstantStringValue>.STR_FINANCE_MANAGE
    override val STR_FLAG: String
        get() = super<ConstantStringValue>.STR_FLAG
    override val STR_FOLLOW: String
        get() = super<ConstantStringValue>.STR_FOLLOW
    override val STR_FORCE: String
        get() = super<ConstantStringValue>.STR_FORCE
    override val STR_F_USER_ID: String
        get() = super<ConstantStringValue>.STR_F_USER_ID
    override val STR_GETSUBCATE: String
        get() = super<ConstantStringValue>.STR_GETSUBCATE
    override val STR_GETWELOVE: String
        get() = super<ConstantStringValue>.STR_GETWELOVE
    override val STR_GET_ALL_GOODS: String
        get() = super<ConstantStringValue>.STR_GET_ALL_GOODS
    override val STR_GET_CASH_APPLY: String
        get() = super<ConstantStringValue>.STR_GET_CASH_APPLY
    override val STR_GET_CASH_LIST: String
        get() = super<ConstantStringValue>.STR_GET_CASH_LIST
    override val STR_GET_STOREKEEPER: String
        get() = super<ConstantStringValue>.STR_GET_STOREKEEPER
    override val STR_GET_TIME: String
        get() = super<ConstantStringValue>.STR_GET_TIME
    override val STR_GIFT_INFO: String
        get() = super<ConstantStringValue>.STR_GIFT_INFO
    override val STR_GIFT_RANK: String
        get() = super<ConstantStringValue>.STR_GIFT_RANK
    override val STR_GIFT_TYPE: String
        get() = super<ConstantStringValue>.STR_GIFT_TYPE
    override val STR_GIVING_TYPE: String
        get() = super<ConstantStringValue>.STR_GIVING_TYPE
    override val STR_GOODS_ID: String
        get() = super<ConstantStringValue>.STR_GOODS_ID
    override val STR_GOODS_IDS: String
        get() = super<ConstantStringValue>.STR_GOODS_IDS
    override val STR_GOODS_INFO: String
        get() = super<ConstantStringValue>.STR_GOODS_INFO
    override val STR_GOODS_LIST: String
        get() = super<ConstantStringValue>.STR_GOODS_LIST
    override val STR_GOODS_MATERIAL_CHOICENESS_SHOW: String
        get() = super<ConstantStringValue>.STR_GOODS_MATERIAL_CHOICENESS_SHOW
    override val STR_GOODS_NUMBER: String
        get() = super<ConstantStringValue>.STR_GOODS_NUMBER
    override val STR_GOODS_PRICE: String
        get() = super<ConstantStringValue>.STR_GOODS_PRICE
    override val STR_GOODS_SORT: String
        get() = super<ConstantStringValue>.STR_GOODS_SORT
    override val STR_GOOD_IMG: String
        get() = super<ConstantStringValue>.STR_GOOD_IMG
    override val STR_GROUP_ID: String
        get() = super<ConstantStringValue>.STR_GROUP_ID
    override val STR_GROUP_INDEX: String
        get() = super<ConstantStringValue>.STR_GROUP_INDEX
    override val STR_GROUP_INFO: String
        get() = super<ConstantStringValue>.STR_GROUP_INFO
    override val STR_GROUP_NAME: String
        get() = super<ConstantStringValue>.STR_GROUP_NAME
    override val STR_GROUP_OFFICIAL: String
        get() = super<ConstantStringValue>.STR_GROUP_OFFICIAL
    override val STR_GROUP_SHOPKEEPER: String
        get() = super<ConstantStringValue>.STR_GROUP_SHOPKEEPER
    override val STR_HEADER_IMG: String
        get() = super<ConstantStringValue>.STR_HEADER_IMG
    override val STR_HEADIMG: String
        get() = super<ConstantStringValue>.STR_HEADIMG
    override val STR_HOW_TO_USE_TB: String
        get() = super<ConstantStringValue>.STR_HOW_TO_USE_TB
    /**
     * Like its neighbours, this key comes straight from the interface, so any router or lookup
     * built from it sees the same string whether it goes through this class or through
     * ConstantStringValue directly.
     */
    override val STR_HTTP_ROUTER: String
        get() = super<ConstantStringValue>.STR_HTTP_ROUTER
    override val STR_ID: String
        get() = super<ConstantStringValue>.STR_ID
    override val STR_IDCARD_LIST: String
        get() = super<ConstantStringValue>.STR_IDCARD_LIST
    override val STR_ID_BACK_IMG: String
        get() = super<ConstantStringValue>.STR_ID_BACK_IMG
    override val STR_ID_CODE: String
        get() = super<ConstantStringValue>.STR_ID_CODE
    override val STR_ID_FRONT_IMG: String
        get() = super<ConstantStringValue>.STR_ID_FRONT_IMG
    override val STR_ID_NUMBER: String
        get() = super<ConstantStringValue>.STR_ID_NUMBER
    override val STR_IMAGE: String
        get() = super<ConstantStringValue>.STR_IMAGE
    override val STR_IMAGE_QUALITY: String
        get() = super<ConstantStringValue>.STR_IMAGE_QUALITY
    override val STR_IMPASSWORD: String
        get() = super<ConstantStringValue>.STR_IMPASSWORD
    override val STR_IMUSERID: String
        get() = super<ConstantStringValue>.STR_IMUSERID
    override val STR_INDEX: String
        get() = super<ConstantStringValue>.STR_INDEX
    override val STR_INFO_CARD_ID: String
        get() = super<ConstantStringValue>.STR_INFO_CARD_ID
    override val STR_INFO_ID: String
        get() = super<ConstantStringValue>.STR_INFO_ID
    override val STR_INVITE: String
        get() = super<ConstantStringValue>.STR_INVITE
    override val STR_INVITE_INTRO: String
        get() = super<ConstantStringValue>.STR_INVITE_INTRO
    override val STR_INVITE_VIP: String
        get() = super<ConstantStringValue>.STR_INVITE_VIP
    override val STR_INVOICE_NO: String
        get() = super<ConstantStringValue>.STR_INVOICE_NO
    override val STR_ISGUIDE: String
        get() = super<ConstantStringValue>.STR_ISGUIDE
    override val STR_ISLIVEPAYRECORD: String
        get() = super<ConstantStringValue>.STR_ISLIVEPAYRECORD
    /**
     * This is the last forwarded key, and the list runs in alphabetical order of property name.
     * Keeping that order makes it easy to check each entry against the interface when members are
     * added.
     */
    override val STR_ISLOGIN: String
        get() = super<ConstantStringValue>.STR_ISLOGIN
}
