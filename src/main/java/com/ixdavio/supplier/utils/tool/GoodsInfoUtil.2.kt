package com.ixdavio.supplier.utils.tool

import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue

// String constant accessors, each forwarding to the default implementation of
// the ConstantStringValue interface.
object GoodsInfoUtil : ConstantIntValue,ConstantStringValue {

    /**
     * The super<ConstantStringValue> qualifier makes each getter run the default body that
     * ConstantStringValue supplies. A bare super is only accepted when exactly one supertype
     * provides the member, and this object has two supertypes. Each getter has no backing field,
     * so the default is evaluated again on every read and nothing is cached here. Members of
     * ConstantIntValue are not overridden in this object. Because a non-abstract object must
     * implement everything, every one of them has to carry its own default in that interface.
     * Since the object is a singleton that implements both interfaces, it can be passed anywhere
     * either interface type is expected.
     */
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
    override val STR_CASHABLEBALANCE: String
        get() = super<ConstantStringValue>.STR_CASHABLEBALANCE
    /**
     * STR_CATEGORY_ID, STR_CATE_ID and STR_CAT_ID are three separate members, each forwarding to
     * its own default. They are not aliases, so one cannot be swapped for another at a call site
     * without checking what the interface returns for each.
     */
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
    /**
     * STR_EDIT_PASSWORD, STR_EDIT_PASSWORD_CHECK_PHONE and STR_EDIT_PSW each forward to a separate
     * interface member. Renaming or merging one leaves the others unchanged.
     */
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
    /**
     * STR_F_USER_ID keeps the exact spelling declared in ConstantStringValue. An override must
     * match that name, or it fails to compile as an override.
     */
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
    /**
     * STR_GOODS_ID and STR_GOODS_IDS differ only by the trailing S and are distinct members.
     * Choosing the wrong one still compiles, because both are plain Strings.
     */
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
    /**
     * STR_HEADER_IMG and STR_HEADIMG are separate members with separate defaults. Code reading one
     * is not affected by changes to the other.
     */
    override val STR_HEADER_IMG: String
        get() = super<ConstantStringValue>.STR_HEADER_IMG
    override val STR_HEADIMG: String
        get() = super<ConstantStringValue>.STR_HEADIMG
    override val STR_HOW_TO_USE_TB: String
        get() = super<ConstantStringValue>.STR_HOW_TO_USE_TB
    override val STR_HTTP_ROUTER: String
        get() = super<ConstantStringValue>.STR_HTTP_ROUTER
    /**
     * STR_ID, STR_ID_CODE, STR_ID_NUMBER and STR_INFO_CARD_ID are four independent accessors. Each
     * returns only what its own interface default returns.
     */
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
    /**
     * The STR_IS* names without an underscore and the STR_IS_* names with one are unrelated
     * members. For example, STR_ISLOGIN and a hypothetical STR_IS_LOGIN would not share a value
     * through this object.
     */
    override val STR_ISGUIDE: String
        get() = super<ConstantStringValue>.STR_ISGUIDE
    override val STR_ISLIVEPAYRECORD: String
        get() = super<ConstantStringValue>.STR_ISLIVEPAYRECORD
    override val STR_ISLOGIN: String
        get() = super<ConstantStringValue>.STR_ISLOGIN
    override val STR_ISMYORDER: String
        get() = super<ConstantStringValue>.STR_ISMYORDER
    override val STR_ISNEWLOGIN: String
        get() = super<ConstantStringValue>.STR_ISNEWLOGIN
    override val STR_ISTOPIC: String
        get() = super<ConstantStringValue>.STR_ISTOPIC
    override val STR_ISVIPGOODS: String
        get() = super<ConstantStringValue>.STR_ISVIPGOODS
    override val STR_IS_ACTIVITY: String
        get() = super<ConstantStringValue>.STR_IS_ACTIVITY
    override val STR_IS_ANCHOR: String
        get() = super<ConstantStringValue>.STR_IS_ANCHOR
    override val STR_IS_BANNED: String
        get() = super<ConstantStringValue>.STR_IS_BANNED
    override val STR_IS_CANCEL: String
        get() = super<ConstantStringValue>.STR_IS_CANCEL
    override val STR_IS_COUPON: String
        get() = super<ConstantStringValue>.STR_IS_COUPON
    override val STR_IS_DEFAULT: String
        get() = super<ConstantStringValue>.STR_IS_DEFAULT
    override val STR_IS_DELETE: String
        get() = super<ConstantStringValue>.STR_IS_DELETE
    override val STR_IS_LIVE_OVER: String
        get() = super<ConstantStringValue>.STR_IS_LIVE_OVER
    override val STR_IS_MUTE: String
        get() = super<ConstantStringValue>.STR_IS_MUTE
    override val STR_IS_NEW: String
        get() = super<ConstantStringValue>.STR_IS_NEW
    override val STR_IS_ONESELF: String
        get() = super<ConstantStringValue>.STR_IS_ONESELF
    override val STR_IS_PASSWORD: String
        get() = super<ConstantStringValue>.STR_IS_PASSWORD
    override val STR_IS_SELECT_RECOMMEND: String
        get() = super<ConstantStringValue>.STR_IS_SELECT_RECOMMEND
    override val STR_IS_SEND_NOTI: String
        get() = super<ConstantStringValue>.STR_IS_SEND_NOTI
    /**
     * Any member added to ConstantStringValue with a default is inherited here automatically, even
     * without a forwarding override. An override added here must keep the String type and the
     * qualified super call, or it stops returning the interface's value.
     */
    override val STR_IS_SET: String
        get() = super<ConstantStringValue>.STR_IS_SET


}
