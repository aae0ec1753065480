package com.ixdavio.supplier.constans

/**
 * This is one instance for the whole process, so every var member here is a single shared state.
 */
object ConstansTypeValue {

    //判断用户是店主还是vip 是店主的时候身份问字符串store 普通用户为vip
    val TYPE_STORE_KEEPER = "store"

    //判断用户是店主还是vip 是店主的时候身份问字符串store 普通用户为vip
    val TYPE_VIP = "vip"

    //定义压入手牌的类型
    val TYPE_PUSH_HANDS = "pushHands"

    //普通店主
    val TBB_SHOPKEEPER_LEVEL_GENERAL = 0

    //CMO店主
    val TBB_SHOPKEEPER_LEVEL_CMO = 1;

    //投手CMO
    val TBB_SHOPKEEPER_LEVEL_DAUGHTER_CMO = 2;

    //高级CMO
    val TBB_SHOPKEEPER_LEVEL_HIGH_CMO = 3;

    //高级投手CMO
    val TBB_SHOPKEEPER_LEVEL_HIGH_DAUGHTER_CMO = 4;
    //压入手牌
    val TBB_SHOPKEEPER_LEVEL_PUSH_HANDS = 11;
    //直播分享日活动阶段
    val TBB_GIFT_SUN = 2;

    //阳光大使
    val TBB_GIFT_STAR = 1;

    //未在活动阶段
    val TBB_NO_IN_ACTIVITY = -1;

    //直播开始填写视屏码率
    //视屏质量标准
    val TBB_VIDEO_ENCODING_LOW = 0;
    val TBB_VIDEO_ENCODING_MIDDLE = 1;
    val TBB_VIDEO_ENCODING_HEIGHT = 2;

    //信息聊天
    //官方消息
    val TBB_CHAT_OFFICIAL = 0;

    //供应商消息
    val TBB_CHAT_SUPPLIER = 1;

    //当前用户是否为店主
    var storeKeeper = false;
    fun isStoreKeeper() = storeKeeper

    //当前是否处于店主推手状态
    var storeAndPush = false;
    fun isStoreAndPush() = storeAndPush

    //我的页的三种提现类型
    //店主
    val TBB_WITHDRAW_STORER = 1;
    //店主和推手
    val TBB_WITHDRAW_SHOPKEEPER = 2;
    //cmo店主
    val TBB_WITHDRAW_CMO = 3;

    //用户的类型
    var userType = TYPE_VIP;

    //直播分类
    var TBB_LIVE_LIVING = 3;
    /**
     * These are var, so they can be reassigned at runtime. Category and state codes number
     * differently: living is 3 here but TBB_STATE_LIVING is 1.
     */
    var TBB_LIVE_VIDEO = 1;
    var TBB_LIVE_NOTICE = 2;
    var TBB_STATE_LIVING = 1;
    var TBB_STATE_RECONNECT = 2;
    var TBB_STATE_NOTICE = 3;
    var TBB_STATE_VIDEO = 4;

    //优惠券的分类
    //全部
    val TBB_COUPON_TOTAL = 11;
    //未开始
    val TBB_COUPON_UNSTART = 0;
    //有效
    val TBB_COUPON_VAILD = 1;
    //失效
    val TBB_COUPON_INVAILD = 2;
    //他人购买
    val TBB_COUPON_GOOD = 7;

    //播放分类
    //通知
    val TBB_PLAY_NOTICE = 0;
    //直播
    val TBB_PLAY_LIVE = 1;
    //录播
    val TBB_PLAY_VIDEO = 2;

    //推流方式
    //七牛
    val TBB_PUSH_QINIU = 1;
    //腾讯
    val TBB_PUSH_TENCENT = 2;

    //0表示推自己的货
    val TBB_NO_SUPPLIER = "0"
    //1表示单品牌推
    val TBB_SINGLE_SUPPLIER = "1"
    //2表示多品牌推
    val TBB_COMPANY_SUPPLIER = "2"

    /**
     * Declaration order fixes each constant's ordinal and the order of values(), so reordering
     * changes both.
     */
    enum class ORDER_STATUS {
        //订单已取消
        ORDER_CANCEL,
        //未付款
        ORDER_NO_PAY,
        //待发货
        ORDER_NO_DELIVER,
        //部分发货
        ORDER_PART_DELIVER,
        //运送中
        ORDER_DELIVER_ING,
        //已退货
        ORDER_DELIVER_BACK,
        //订单已完成
        ORDER_HAS_SUCCESS,
        //订单被邀请未参团
        ORDER_INVIDE,
        //错误
        ORDER_ERROR
    }
}
