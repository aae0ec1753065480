/*
 * Holds a large shared set of fixed strings. Most are lowercase snake_case keys; a few are
 * camelCase or capitalised, some are display texts, and one method returns a list of order status
 * codes. Each value is a default getter on an interface property with no backing field, so any
 * implementing class reads it by bare name and each read yields the same literal. Interface
 * members are open, so an implementer may override a getter and change the value only for its own
 * code. The one mutable piece is the companion's liveBuyROOMID, a single process-wide string. No
 * member calls another, so no call order is required.
 */
package com.ixdavio.supplier.constans

/**用来统一存放string
 */
interface ConstantStringValue {
    /**
     * Keys are compared as exact, case-sensitive strings, so reading and writing through the same
     * property keeps both sides on one key. This is the only value that starts with the str_
     * prefix used in the property names.
     */
    val STR_IS_TEST: String
        get() = "str_is_test"

    /**
     * The value reverses the word order of the property name, giving "new_split_money". Only the
     * value reaches whatever map or request uses it.
     */
    val STR_SPLIT_NEW_MONEY: String
        get() = "new_split_money"

    val STR_SORT: String
        get() = "sort"

    /**
     * "user_id" never equals STR_USERID ("userid") or the prefixed f_, uf_, to_, p_, order_ and
     * search_ variants below. A caller must pick the exact spelling the other side expects.
     */
    val STR_USER_ID: String
        get() = "user_id"
    val STR_ID: String
        get() = "id"
    /**
     * "token" is distinct from STR_MSG_TOKEN, STR_ACCESSTOKEN ("accessToken") and STR_ACCESS_TOKEN
     * ("access_token"). These are four separate keys that never match one another.
     */
    val STR_TOKEN: String
        get() = "token"
    val STR_APP_TYPE: String
        get() = "app_type"
    /**
     * The SP_ prefix on these four names, unlike STR_, changes nothing in behaviour. They are
     * plain strings like every other member.
     */
    val SP_SUPPLIER_GUIDE: String
        get() = "is_supplier_guide"
    val SP_CREATE_LIVE_GUIDE: String
        get() = "is_create_live_guide"
    val SP_LIVE_SETTING_INFO: String
        get() = "sp_live_setting_info"
    val SP_LIVE_CATEGORY_LIST: String
        get() = "sp_live_category_list"
    val STR_DELETE_MATERIAL: String
        get() = "delete_material"

    /**
     * This is the first of the back_ keys. STR_BACK_ID, STR_BACK_AUTH, STR_BACK_ORDER_URL and
     * STR_BACK_INFO further down share the same prefix but are independent values.
     */
    val STR_BACK_TYPE: String
        get() = "back_type"
    val STR_TITLE: String
        get() = "title"
    val STR_PHONE: String
        get() = "phone"
    val STR_BACK_MONEY: String
        get() = "back_money"
    val STR_BACK_REASON: String
        get() = "back_reason"
    val STR_BACK_POSTSCRIPT: String
        get() = "back_postscript"
    val STR_ADDRESS_ID: String
        get() = "address_id"
    val STR_STATUS: String
        get() = "status"
    val STR_TYPE: String
        get() = "type"
    val STR_ORDER_ID: String
        get() = "order_id"
    val STR_AD_ID: String
        get() = "ad_id"
    val STR_REC_ID: String
        get() = "rec_id"
    val STR_CAT_ID: String
        get() = "cat_id"
    /**
     * "supplier_id" differs by one letter from STR_SUPPLIERS_ID ("suppliers_id"), so a lookup with
     * one misses data stored under the other.
     */
    val STR_SUPPLIER_ID: String
        get() = "supplier_id"
    val STR_DATE: String
        get() = "date"
    /**
     * The value is camelCase ("getSubCate"). Its capital letters are part of the key and must
     * match exactly.
     */
    val STR_GETSUBCATE: String
        get() = "getSubCate"
    val STR_COUPON_BEAN: String
        get() = "coupon_bean"
    val STR_ACCESSTOKEN: String
        get() = "accessToken"
    val STR_GETWELOVE: String
        get() = "getwelove"
    val STR_EXCHANGE_COUPON: String
        get() = "exchange_coupon"
    val STR_TOPIC_ID: String
        get() = "topic_id"
    val STR_CAT_PARENT_ID: String
        get() = "cat_parent_id"
    val STR_IS_COUPON: String
        get() = "is_coupon"
    val STR_GOODS_ID: String
        get() = "goods_id"
    val STR_APPID: String
        get() = "appId"
    val STR_PASSWORD: String
        get() = "password"
    val STR_COVER: String
        get() = "cover"
    /**
     * ITEMTYPE and INFO drop the STR_ prefix. The naming has no effect on how they are read.
     */
    val ITEMTYPE: String
        get() = "itemType"
    val INFO: String
        get() = "info"
    val STR_CATE_ID: String
        get() = "cate_id"
    val STR_WHOSBUYER: String
        get() = "whosBuyer"
    /**
     * "pids" differs from STR_PIDS ("pIds") only in letter case. A case-sensitive map therefore
     * holds them as two different entries.
     */
    val STR_PIDS_Other: String
        get() = "pids"
    val STR_ISTOPIC: String
        get() = "isTopic"
    val STR_SHOPORSUPPLIER: String
        get() = "ShopOrSupplier"
    val STR_SHOWACTIVE: String
        get() = "showActive"
    val STR_REF: String
        get() = "ref"
    val STR_SHOP_IMG: String
        get() = "shop_img"
    val STR_FIELD: String
        get() = "field"
    val STR_NAME: String
        get() = "name"
    val STR_PAY_CODE: String
        get() = "pay_code"
    val STR_ALL: String
        get() = "all"
    val STR_ORDER: String
        get() = "order"
    /**
     * STR_DESC and STR_ASC are uppercase values. An equals check against "desc" or "asc" fails,
     * while equalsIgnoreCase would match.
     */
    val STR_DESC: String
        get() = "DESC"
    val STR_ASC: String
        get() = "ASC"
    //系统通知
    val STR_NEWS_INFO: String
        get() = "news_info"
    //我的注册协议
    val STR_REG_PROTOCOL: String
        get() = "reg_protocol"
    //用户协议
    val STR_USER_PROTOCOL: String
        get() = "user_protocol"
    //关于我们
    val STR_ABOUT_US: String
        get() = "about_us"
    //会员说明
    val STR_INVITE_VIP: String
        get() = "invite_vip"
    //怎么使用特抱抱
    val STR_HOW_TO_USE_TB: String
        get() = "how_to_use_tb"
    //会员权益说明
    val STR_INFO_CARD_ID: String
        get() = "info_card_id"
    /**
     * "card_info" is separate from STR_INFO_CARD_ID ("info_card_id") just above. The two share
     * words but not a value.
     */
    val STR_CARD_INFO: String
        get() = "card_info"
    val STR_EXPLAIN_TEXT: String
        get() = "explain_text"
    //用户备注
    val STR_USER_NOTE: String
        get() = "user_note"
    //买家昵称
    val STR_NICK_NAME: String
        get() = "nick_name"
    //经营信息
    val STR_FINANCE_MANAGE: String
        get() = "finance_manage"
    //月报表
    val STR_MONTH_FINANCE_MANAGE: String
        get() = "month_finance_manage"
    //我邀请的会员
    val STR_INVITE_INTRO: String
        get() = "invite_intro"
    //我邀请的会员
    val STR_INVITE: String
        get() = "invite"
    //会员中心
    val STR_MINE: String
        get() = "mine"
    //店铺
    val STR_STORE_MINE: String
        get() = "store_mine"
    //会员奖励
    val STR_VIP_MINE: String
        get() = "vip_mine"
    val STR_MY_VIP: String
        get() = "my_vip"
    //主营信息
    val STR_MAIN_NEWS: String
        get() = "main_news"
    //客服ID
    val STR_GROUP_ID: String
        get() = "group_id"
    val STR_OPEN_TXIM: String
        get() = "open_txim"
    val STR_GROUP_INFO: String
        get() = "group_info"
    val STR_GROUP_NAME: String
        get() = "group_name"
    //运营中心
    val STR_WORK_TEAM: String
        get() = "work_team"
    //业绩管理
    val STR_TEAM_MANAGE: String
        get() = "team_manage"
    //加盟管理
    val STR_TEAM_SHOPS_MANAGE: String
        get() = "team_shops_manage"
    //体系介绍
    val STR_GROUP_INDEX: String
        get() = "group_index"
    //活动详情
    val STR_ACTIVE_INVITE: String
        get() = "active_invite"
    //支付宝账号
    val STR_ALIP_ACCOUNT: String
        get() = "alip_account"
    /**
     * "edit_psw" is a different string from STR_EDIT_PASSWORD ("edit_password") and
     * STR_EDIT_PASSWORD_CHECK_PHONE further down.
     */
    val STR_EDIT_PSW: String
        get() = "edit_psw"
    val STR_IS_ONESELF: String
        get() = "is_oneself"
    /**
     * "realname" does not match STR_REAL_NAME ("real_name"), and STR_ALIP_ACCOUNT above does not
     * match STR_ALI_ACCOUNT below. Each pair holds two spellings that never compare equal.
     */
    val STR_REALNAME: String
        get() = "realname"
    //服务保证金
    val STR_SUPPLIER_BOND: String
        get() = "supplier_bond"
    val STR_PROCESS_TYPE: String
        get() = "process_type"
    val STR_USED_SURPLUS: String
        get() = "used_surplus"

    val STR_IS_BANNED: String
        get() = "is_banned"
    val STR_DIAMOND_FORUM: String
        get() = "diamond_forum"
    val STR_BANNED_STR: String
        get() = "banned_str"
    /**
     * "lastId" and STR_LAST_ID ("last_id") name the same idea in two spellings. The two strings
     * never compare equal.
     */
    val STR_LASTID: String
        get() = "lastId"
    val STR_SHARE: String
        get() = "share"
    val STR_IS_ACTIVITY: String
        get() = "is_activity"
    val STR_SEARCH_USER_ID: String
        get() = "search_user_id"
    //我的案例显示
    val STR_MY_MATERIAL_SHOW: String
        get() = "my_material_show"
    //是否是供应商
    val STR_IS_SUPPLIER: String
        get() = "is_supplier"
    //商家佣金设置
    val STR_SORT_SPLIT_MONEY: String
        get() = "sort_split_money"
    val STR_LAST_ID: String
        get() = "last_id"
    val STR_MIN_GOODS_AMOUNT: String
        get() = "min_goods_amount"
    //上次更新APP时间
    val STR_LAST_UPDATE: String
        get() = "last_update"
    val STR_FORCE: String
        get() = "force"
    //下载链接
    val STR_URL: String
        get() = "url"
    //拆分比例
    val STR_SPLIT_MONEY_SCALEE: String
        get() = "split_money_scale"
    val STR_STATUS_DISPLAY: String
        get() = "status_display"
    val STR_MESSAGE: String
        get() = "message"
    val STR_IS_SET: String
        get() = "is_set"
    /**
     * The value "isShowDialogOne" shares no wording with the property name. Searching for the
     * literal will not find uses written through STR_DIALOG_ONE.
     */
    val STR_DIALOG_ONE: String
        get() = "isShowDialogOne"
    val STR_TB_ID: String
        get() = "tb_id"
    val STR_IS_DEFAULT: String
        get() = "is_default"
    val STR_ISGUIDE: String
        get() = "isguide"
    val STR_REAL_NAME: String
        get() = "real_name"
    val STR_REAL_NAME_ID: String
        get() = "real_name_id"
    val STR_ID_NUMBER: String
        get() = "id_number"
    val STR_ID_FRONT_IMG: String
        get() = "id_front_img"
    val STR_ID_BACK_IMG: String
        get() = "id_back_img"
    val STR_ADDRESS: String
        get() = "address"
    val STR_SIGN: String
        get() = "sign"
    val STR_CARD_ID: String
        get() = "card_id"
    val STR_CARD_ZM: String
        get() = "card_zm"
    val STR_CARD_FM: String
        get() = "card_fm"
    val STR_FLAG: String
        get() = "flag"
    val STR_SUPPLIER_ADRESS_BEAN: String
        get() = "supplierAdressBean"
    //from_user_id用户自己
    val STR_F_USER_ID: String
        get() = "f_user_id"
    //邀请的好友from_user_id
    val STR_UF_USER_ID: String
        get() = "uf_user_id"

    //邀请好友To_user_id
    val STR_TO_USER_ID: String
        get() = "to_user_id"
    //邀请好友From_user_id
    val STR_P_USER_ID: String
        get() = "p_user_id"

    /**
     * The bank_ keys and the ali_ keys below are plain field names. None of them carries an
     * account number or name itself.
     */
    val STR_BANK_ACCOUNT: String
        get() = "bank_account"
    val STR_BANK_ACCOUNT_NAME: String
        get() = "bank_account_name"
    val STR_BANK_NAME: String
        get() = "bank_name"
    val STR_ALI_ACCOUNT: String
        get() = "ali_account"
    val STR_ALI_USERNAME: String
        get() = "ali_username"
    val STR_ORDERS_INFO: String
        get() = "orders_info"
    val STR_SHOP_ID: String
        get() = "shop_id"
    val STR_GOODS_NUMBER: String
        get() = "goods_number"
    val STR_GOODS_PRICE: String
        get() = "goods_price"
    val STR_IS_SHARE: String
        get() = "is_share"
    /**
     * These tui_ keys mirror STR_GOODS_NUMBER and STR_GOODS_PRICE above with a prefix added, so
     * each pair is two separate keys.
     */
    val STR_TUI_GOODS_NUMBER: String
        get() = "tui_goods_number"
    val STR_TUI_GOODS_PRICE: String
        get() = "tui_goods_price"
    val CART_NUMBER: String
        get() = "cart_number"
    val STR_SUPPLIERS_ID: String
        get() = "suppliers_id"
    val STR_SHOP_NAME: String
        get() = "shop_name"
    val STR_IS_TEST_PLAY: String
        get() = "is_test_play"
    val STR_GOODS_MATERIAL_CHOICENESS_SHOW: String
        get() = "goods_material_choiceness_show"
    val STR_GOODS_IDS: String
        get() = "goods_ids"
    val IS_OWER: String
        get() = "is_ower"

    //商家版，获取小助手
    val GET_STOREKEEPER: String
        get() = "get_storekeeper"
    //商家版，进入小助手聊天
    val STR_GET_STOREKEEPER: String
        get() = "get_storekeeper"
    //商家版，进入官方客服聊天
    val SERVICE_NAME: String
        get() = "官方客服"
    /**
     * SERVICE_ID is the text "3", not an Int. Comparing it with a number requires converting one
     * side first. It sits beside SERVICE_NAME, which is a display label rather than a key.
     */
    val SERVICE_ID: String
        get() = "3"
    val KEYWORDS: String
        get() = "keywords"

    /**
     * PAGE and LIMIT are only the key names "page" and "limit". Any page number or size comes from
     * the caller.
     */
    val PAGE: String
        get() = "page"
    val LIMIT: String
        get() = "limit"
    val MAX_SELECT_NUM: String
        get() = "max_select_num"

    val STR_IS_SEND_NOTI: String
        get() = "is_send_noti"
    val STR_IMAGE_QUALITY: String
        get() = "image_quality"
    val STR_NEW_NUMBER: String
        get() = "new_number"

    val STR_STATE: String
        get() = "state"

    val STR_SHIPPING_TIME_END: String
        get() = "shipping_time_end"
    //店铺可提现余额
    val STR_CASHABLEBALANCE: String
        get() = "cashableBalance"

    val STR_CLOUD_ADDRESS_RESOLVE: String
        get() = "cloud_address_resolve"

    val STR_CLOUD_ADDRESS_OCR: String
        get() = "cloud_address_ocr"

    val STR_BINDING_WX: String
        get() = "binding_wx"

    /**
     * From here to STR_EDIT_PHONE_CHECK_PHONE most values read as verb phrases. They are still
     * plain strings, and nothing in this interface attaches behaviour to them.
     */
    val STR_GET_ALL_GOODS: String
        get() = "get_all_goods"

    val STR_DELETE_ADDRESS: String
        get() = "delete_address"

    val STR_GET_CASH_LIST: String
        get() = "get_cash_list"

    val STR_GET_CASH_APPLY: String
        get() = "get_cash_apply"

    val STR_ALTER_ADDRESS: String
        get() = "alter_address"

    val STR_COMPOSITE_STATUS: String
        get() = "composite_status"

    val STR_SITE: String
        get() = "site"

    val STR_ADD_ADDRESS: String
        get() = "add_address"

    val STR_EDIT_BINDING_SHOP: String
        get() = "edit_binding_shop"

    val STR_NICKNAME: String
        get() = "nickname"

    val STR_EDIT_PASSWORD: String
        get() = "edit_password"

    val STR_EDIT_NICK_NAME: String
        get() = "edit_nick_name"

    val STR_EDIT_PASSWORD_CHECK_PHONE: String
        get() = "edit_password_check_phone"


    val STR_CONTENT: String
        get() = "content"

    val STR_PUBLISH_MATERIAL: String
        get() = "publish_material"

    val STR_IMAGE: String
        get() = "image"

    val STR_EDIT_PHONE: String
        get() = "edit_phone"

    val STR_CHECK_OLD_PHONE: String
        get() = "check_old_phone"

    val STR_EDIT_PHONE_CHECK_PHONE: String
        get() = "edit_phone_check_phone"

    /**
     * "startTime" is camelCase and distinct from STR_START_DATE ("start_date") and STR_STARTTIME's
     * neighbour STR_GET_TIME.
     */
    val STR_STARTTIME: String
        get() = "startTime"

    val STR_INDEX: String
        get() = "index"

    val STR_DATA: String
        get() = "data"

    val STR_USERID: String
        get() = "userid"

    val STR_ISNEWLOGIN: String
        get() = "isNewLogin"

    val STR_MATERIAL_DESC: String
        get() = "material_desc"

    val STR_NUM: String
        get() = "num"

    /**
     * "mobile_phone" is one of three phone-like keys, along with STR_PHONE ("phone") and STR_TEL
     * ("tel"). None of them equals another.
     */
    val STR_MOBILE_PHONE: String
        get() = "mobile_phone"


    val STR_IDCARD_LIST: String
        get() = "idcard_list"





    /*==========================msg==========================*/
    val IM_APP_KEY: String
        get() = "YOUR_IM_APP_KEY"
    val STR_IMUSERID: String
        get() = "imUserId"
    //腾讯IM用户Id
    val STR_TXUSERID: String
        get() = "TXIMUserid"
    /**
     * The value begins with capitals ("TXIMUsersig"), like STR_TXUSERID's "TXIMUserid". Both must
     * be matched with that exact casing.
     */
    val STR_TXUSERSIG: String
        get() = "TXIMUsersig"
    val STR_TX_MESSAGE_TYPE: String
        get() = "tx_message_type"
    val STR_MSG_ITEM_ID: String
        get() = "msg_item_id"
    //TOKEN
    val STR_MSG_TOKEN: String
        get() = "msg_token"
    val STR_GROUP_OFFICIAL: String
        get() = "group_official"
    val STR_GROUP_SHOPKEEPER: String
        get() = "group_shopkeeper"
    val ADRESSARRLIST: String
        get() = "adressArrlist"
    val STR_GOOD_IMG: String
        get() = "good_img"

    val STR_PERSONAL_INFO: String
        get() = "personal_info"
    val STR_WX_LOGIN: String
        get() = "wx_login"
    val STR_OPENID: String
        get() = "openid"
    val STR_GOODS_SORT: String
        get() = "goods_sort"
    val STR_BRAND_GOODS: String
        get() = "brand_goods"
    /**
     * STR_WX_APP_ID and STR_WX_APP_SECRET hold only the key names "wx_app_id" and "wx_app_secret".
     * No id or secret value is stored in this interface.
     */
    val STR_WX_APP_ID: String
        get() = "wx_app_id"
    val STR_UNIONID: String
        get() = "unionid"
    val STR_WX_APP_SECRET: String
        get() = "wx_app_secret"
    val STR_QRCODEIMG: String
        get() = "qrcodeimg"
    val STR_ISLOGIN: String
        get() = "islogin"
    val STR_CODE: String
        get() = "code"
    val STR_WXMP: String
        get() = "wxmp"
    val STR_WEIXIN: String
        get() = "weixin"
    val STR_GOODS_LIST: String
        get() = "goods_list"
    val STR_TYPE_ID: String
        get() = "type_id"
    //客户房间号
    val STR_US_ROOM_ID: String
        get() = "us_room_id"
    //供应商房间号
    val STR_S_ROOM_ID: String
        get() = "s_room_id"
    val STR_SERVICE_CHARGE: String
        get() = "service_charge"
    /**
     * "AfterSaleNo" and the next value, "AfterSalePrice", start with a capital letter, unlike the
     * snake_case keys around them.
     */
    val STR_AFTERSALENO: String
        get() = "AfterSaleNo"
    val Str_AfterSalePrice: String
        get() = "AfterSalePrice"

    /**
     * "watch_pwd" is also the value of STR_LIVE_WATCH_PWD further down. Either name reads and
     * writes the same entry.
     */
    val STR_WATCH_PWD: String
        get() = "watch_pwd"

    val STR_CAT_PARENT_NAME: String
        get() = "cat_parent_name"
    val STR_SHIPPING_NAME: String
        get() = "shipping_name"

    val STR_BRAND_ID: String
        get() = "brand_id"
    val STR_BONUS_GOODS_LIST: String
        get() = "bonus_goods_list"
    val STR_RECOMMEND_GOODS_ID: String
        get() = "recommend_goods_id"
    val STR_RECEIVE_BONUS: String
        get() = "receive_bonus"
    val STR_INVOICE_NO: String
        get() = "invoice_no"
    val STR_ADMIN_ID: String
        get() = "admin_id"
    val STR_IS_PASSWORD: String
        get() = "is_password"
    val STR_ORDER_AMOUNT: String
        get() = "order_amount"
    val STR_ISLIVEPAYRECORD: String
        get() = "isLivePayRecord"

    val STR_HTTP_ROUTER: String
        get() = "httpRouter"

    /**
     * "Link" is capitalised, so it is a different key from a lowercase "link".
     */
    val STR_LINK: String
        get() = "Link"

    val STR_MSG_CODE: String
        get() = "msg_code"

    /**
     * "category_id" differs from STR_CAT_ID ("cat_id"), STR_CATE_ID ("cate_id") and
     * STR_LIVE_CATEGORY_ID. These are four separate keys.
     */
    val STR_CATEGORY_ID:String
        get()= "category_id"

    val STR_UID:String
        get()= "uid"

    val STR_STREAMID:String
        get()= "streamId"

    val STR_SHIPPING_ID: String
        get()= "shipping_id"

    val Str_AppTypeFormalTesting: String
        get()= "apptype_formal_testing"
    val STR_MATERIAL: String
        get()= "material"
    val STR_MATERIAL_ID: String
        get()= "material_id"

    val  STR_MEDIA_FORMAT: String
        get()= "media_format"

    val STR_SHOP_PRICE: String
        get() = "shop_price"

    val STR_SHOP_CODE: String
        get() = "shop_code"

    val STR_GOODS_INFO: String
        get() = "goods_info"


    val STR_IS_SELECT_RECOMMEND: String
        get() = "is_select_recommend"

    val STR_IS_MUTE: String
        get() = "is_mute"

    val STR_LIVE_CATEGORY_ID: String
        get() = "live_category_id"

    /**
     * "room_id" is one of several room keys, alongside room_group_id, live_room_id, bonus_room_id,
     * us_room_id and s_room_id. All of them are distinct strings.
     */
    val STR_ROOM_ID: String
        get() = "room_id"

    val STR_ROOM_GROUP_ID: String
        get() = "room_group_id"

    /**
     * The value drops the live_ part of the property name and is just "currday_showed".
     */
    val STR_LIVE_CURRDAY_SHOWED: String
        get() = "currday_showed"

    val STR_FACE_CARD:String
        get() = "face_card"

    val STR_MEMBER_NUM: String
        get() = "member_num"

    val STR_OWNER_ID:String
        get() = "owner_id"
    val STR_LIVE_ROOM_ID: String
        get() = "live_room_id"

    val STR_LIVE_DATA: String
        get() = "live_data"

    val STR_SHOP_WILL_CLOSE: String
        get() = "shop_will_close"

    val STR_BONUS_ROOM_ID: String
        get() = "bonus_room_id"

    val STR_SIZE: String
        get() = "size"

    val  STR_KEYWORD: String
        get() = "keyword"

    /**
     * STR_VIDEOURL ("VideoUrl") and STR_VIDEOIMAGEURL ("VideoImageUrl") are capitalised, while
     * STR_VIDEOTYPE ("videoType") is not. STR_VIDEO_URL further down is the separate "video_url".
     */
    val STR_VIDEOURL:String
        get() = "VideoUrl"

    val STR_VIDEOTYPE:String
        get() = "videoType"

    val STR_VIDEOIMAGEURL:String
        get() = "VideoImageUrl"

    val STR_CHECK_LIST: String
        get() = "check_list"

    val  STR_DROP_KEYWORDS: String
        get() = "drop_keywords"

    val STR_EDIT_SHOP: String
        get() = "edit_shop"

    val STR_EDIT_SHOP_BY_CODE: String
        get() = "edit_shop_by_code"

    val STR_SHOP_DESC: String
        get() = "shop_desc"

    val STR_IS_NEW: String
        get() = "is_new"

    val STR_START_DATE: String
        get() = "start_date"

    val STR_END_DATE: String
        get() = "end_date"

    /**
     * This is a single non-ASCII currency sign meant for display, not a key. For example, "¥" +
     * "12.50" gives "¥12.50".
     */
    val STR_CHINA_MONEY: String
        get() = "¥"

    val STR_SELECT_SHOP_BY_CODE : String
        get() = "select_shop_by_code"

    val STR_ISMYORDER : String
        get() = "ismyorder"

    val STR_ISVIPGOODS: String
        get() = "isVipGoods"

    val STR_MY_TRAINEE_TEACHER : String
        get() = "my_trainee_teacher"

    val STR_TRAINING_TEACHER : String
        get() = "training_teacher"

    val STR_GIVING_TYPE : String
        get() = "giving_type"

    val STR_SEND_TYPE:String
        get() = "send_type"

    val STR_LOGO : String
        get() = "logo"

    val STR_POSTSCRIPT:String
        get() = "postscript"

    val STR_RECEIVER_ID  : String
        get() = "receiver_id"

    val STR_SPEC : String
        get() = "spec"

    val STR_LUCKY_COUNT: String
        get() = "lucky_count"

    val STR_PIDS : String
        get() = "pIds"

    val POSITION : String
        get() = "position"

    val USERTYPE : String
        get() = "usertype"

    val STR_DIRECTION: String
        get() = "direction"

    val STR_MONEY: String
        get() = "money"

    val STR_SHIPPING_STATUS: String
        get() = "shipping_status"

    /**
     * STR_ON and STR_OFF are lowercase "on" and "off". A case-sensitive comparison with "ON"
     * fails.
     */
    val STR_ON: String
        get() = "on"

    val STR_OFF: String
        get() = "off"

    val STR_LIVE_WATCH_PWD: String
        get() = "watch_pwd"

    val STR_ORDER_SN: String
        get() = "order_sn"

    val USER_TYPE: String
        get() = "user_type"

    val STR_ORDER_USER_ID: String
        get() = "order_user_id"

    val STR_ID_CODE: String
        get() = "id_code"

    val STR_IS_ANCHOR:String
        get() = "is_anchor"

    val STR_SHOP_HEADIMG : String
        get() = "shop_headimg"

    val STR_GIFT_RANK : String
        get() = "gift_rank"

    val STR_PRAISE_COUNT : String
        get() = "praise_count"

    val STR_GIFT_INFO : String
        get() = "gift_info"

    /**
     * "headimg" differs from STR_SHOP_HEADIMG ("shop_headimg") and STR_HEADER_IMG ("header_img"),
     * which are three distinct keys.
     */
    val STR_HEADIMG:String
        get() = "headimg"

    val STR_STREAM_PUBLISH_URL:String
        get() = "stream_publish_url"

    val STR_VIDEO_URL:String
        get() ="video_url"

    val STR_HEADER_IMG:String
        get() ="header_img"

    val STR_CARD_NO:String
        get() ="card_no"

    val STR_COMPANY_NAME:String
        get() = "company_name"

    val STR_DELIVERY_ID:String
        get() = "delivery_id"

    val AD_IMG_URL: String
        get() = "ad_img_url"

    val STR_SID: String
        get() = "sid"

    /**
     * "is_test_server" is unrelated to STR_IS_TEST's "str_is_test" or STR_IS_TEST_PLAY's
     * "is_test_play". Each is its own key.
     */
    val STR_IS_TEST_SERVER: String
        get() ="is_test_server"
    val STR_ACT: String
        get() ="act"
    val STR_TYPE_MONEY: String
        get() = "type_money"
    val STR_USER_BONUS_MAX: String
        get() = "user_bonus_max"

    val STR_GET_TIME: String
        get() = "get_time"
    val STR_BACK_AUTH: String
        get()= "back_auth"
    val STR_BACK_ORDER_URL: String
        get()= "back_order_url"
    val STR_BACK_INFO:String
        get() = "back_info"

    val STR_INFO_ID:String
        get() = "info_id"

    /**
     * "number" is separate from STR_NUM ("num"), STR_NEW_NUMBER and STR_GOODS_NUMBER.
     */
    val STR_NUMBER: String
        get() = "number"


    val STR_GIFT_TYPE: String
        get() = "gift_type"
    val STR_COVER_URL: String
        get() = "cover_url"

    val STR_TEL:String
        get() = "tel"
    val STR_TX_CHAT_INFO:String
        get() = "tx_chat_info"
    val STR_SY_APP_ID:String
        get() = "sy_app_id"
    val STR_SY_APP_KEY:String
        get() = "sy_app_key"

    val STR_PRICE:String
        get() = "price"

    /**
     * This builds a new ArrayList of five strings on every call, in a fixed order; for example,
     * element 1 is "100". Because each caller gets its own list, adding to or removing from it
     * leaves other callers' lists and later calls unchanged.
     */
    fun getArrayOrderStatus(): ArrayList<String >{
        return arrayListOf("911", "100", "101", "105", "102")
    }
    val STR_LOGIN :String
        get() = "login"

    val STR_BONUS_NUM : String
        get() = "bonus_num"

    //直播 拼手气抢特币
    val STR_BONUS_LIST : String
        get() = "bonus_list"
    /**
     * The key is formed by appending "_count" to STR_BONUS_LIST's value. STR_TEBI_LIST_COUNT below
     * follows the same pattern with "tebi_list".
     */
    val STR_BONUS_LIST_COUNT : String
        get() = "bonus_list_count"

    //推广奖励 邀请奖励
    val STR_TEBI_LIST : String
        get() = "tebi_list"
    val STR_TEBI_LIST_COUNT : String
        get() = "tebi_list_count"

    val STR_TX_SDK_APP_ID: String
        get() = "tx_sdk_app_id"

    /**
     * The _TEST variant is a separate key from STR_TX_SDK_APP_ID. Nothing here chooses between
     * them; the caller decides which one to use.
     */
    val STR_TX_SDK_APP_ID_TEST: String
        get() = "tx_sdk_app_id_test"

    val STE_TBB_CODE: String
        get() = "tbb_code"

    val STR_ACCESS_TOKEN: String
        get() = "access_token"

    val STR_ADDRESS_LIST: String
        get() = "address_list"

    val STR_ALIPAY: String
        get() = "alipay"

    val STR_AMOUNT: String
        get() = "amount"

    /**
     * This is non-ASCII display text rather than a key, like SERVICE_NAME and STR_CHINA_MONEY.
     */
    val STR_APPNAME: String
        get() = "特抱抱"

    val STR_BACK_ID: String
        get() = "back_id"

    val STR_BANK_ID: String
        get() = "bank_id"

    val STR_BELONG: String
        get() = "belong"

    val STR_BONUS_ID: String
        get() = "bonus_id"

    val STR_BONUS_USE_ID: String
        get() = "bonus_use_id"

    val STR_BRAND_VIEW: String
        get() = "brand_view"

    val STR_CHECK_CODE_WX: String
        get() = "check_code_wx"

    val STR_COUPON: String
        get() = "coupon"

    val STR_EDIT_ADDRESS: String
        get() = "edit_address"

    /**
     * "File" is capitalised, unlike most values here.
     */
    val STR_FILE: String
        get() = "File"

    val STR_FOLLOW: String
        get() = "follow"

    val STR_IMPASSWORD: String
        get() = "imPassword"

    val STR_IS_CANCEL: String
        get() = "is_cancel"

    val STR_IS_DELETE: String
        get() = "is_delete"

    val STR_IS_LIVE_OVER: String
        get() = "is_live_over"

    val STR_IS_WECHAT: String
        get() = "is_wechat"

    val STR_ITEM: String
        get() = "item"

    /**
     * "keywords" equals KEYWORDS above, just as GET_STOREKEEPER and STR_GET_STOREKEEPER share
     * "get_storekeeper". Each such pair is two names for one key, while STR_KEYWORD ("keyword") is
     * different.
     */
    val STR_KEYWORDS: String
        get() = "keywords"

    val STR_OWNER_INFO: String
        get() = "owner_info"

    val STR_PUSH_SERVER: String
        get() = "push_server"

    val STR_PUSH_TYPE: String
        get() = "push_type"

    val STR_R: String
        get() = "r"

    val STR_RELEVANCE_WX: String
        get() = "relevance_wx"

    val STR_STORE_NAME: String
        get() = "store_name"

    val STR_SUPPLIER_TYPE: String
        get() = "supplier_type"

    val STR_VALUE: String
        get() = "value"

    val STR_VIDEOID: String
        get() = "videoId"

    val STR_WEB_INFO: String
        get() = "web_info"

    /**
     * "wx_binding" reverses STR_BINDING_WX's "binding_wx". They are two distinct keys.
     */
    val STR_WX_BINDING: String
        get() = "wx_binding"


    /**
     * This is the only state in the interface. The companion belongs to the interface itself, so
     * there is one copy for the whole process rather than one per implementing class.
     */
    companion object {
        /**
         * The value starts as an empty string, and any code may reassign it. Every later read
         * returns the last value written, wherever it was set.
         */
        var liveBuyROOMID: String = ""
    }
}
