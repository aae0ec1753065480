/*
 * Every property is an interface property with a default getter returning a fixed number or
 * string, so an implementing class reads these codes as its own members and keeps no state;
 * several names share one value.
 */
package com.ixdavio.supplier.constans

interface ConstantIntValue {
    //新用户获取优惠券成功返回码
    val Code_New_OK: Int
        get() = 1001

    //用于批量处理进入到一个界面的代码
    val buyCarCode: Int
        get() = 1003

    val GOODSINFO: Int
        get() = 1002

    //用于单个商品进去到一个界面的代码
    val goodsByuCode: Int
        get() = 1004

    val INT_LOSS_ONE: Int
        get() = -1

    val Int_EIGHT: Int
        get() = 8
    val INT_FIVE_HUNDRED: Int
        get() = 500

    val INT_THREE_HUNDRED_AND_TWO: Int
        get() = 302
    val INT_TWENTY_TWO: Int
        get() = 22
    val INT_HTTP_ZREO: Int
        get() = 0
    val INT_HTTP_ONE: Int
        get() = 1
    val INT_HTTP_TWO: Int
        get() = 2
    val INT_HTTP_THREE: Int
        get() = 3
    val INT_HTTP_FOUR: Int
        get() = 4
    val INT_HTTP_FIVE: Int
        get() = 5
    val INT_HTTP_SIX: Int
        get() = 6
    val INT_HTTP_SEVEN: Int
        get() = 7
    val INT_HTTP_ELEVEN: Int
        get() = 11
    val INT_HTTP_TWELVE: Int
        get() = 12
    /**
     * Yields 13, the same value INT_THIRTY returns; the next two continue the run with 14 and 15.
     */
    val INT_HTTP_THIRTY: Int
        get() = 13

    val INT_HTTP_FOURTY: Int
        get() = 14

    val INT_HTTP_FIVETY: Int
        get() = 15

    /**
     * Returns -1, equal to INT_LOSS_ONE.
     */
    val isSub: Int
        get() = -1
    val INT_TWELVE: Int
        get() = 12

    //订单状态
    val INT_ELEVEN: Int
        get() = 11

    //订单状态
    val INT_SIXTEEN: Int
        get() = 16


    val Int_NINE: Int
        get() = 9

    val Int_TEN: Int
        get() = 10
    val Int_Eleven: Int
        get() = 11

    val Int_ONE: Int
        get() = 1

    val Int_SEVEN: Int
        get() = 7
    val Int_ZREO: Int
        get() = 0
    val Int_TWO: Int
        get() = 2
    val Int_THREE: Int
        get() = 3
    val Int_FOUR: Int
        get() = 4
    val Int_FIVE: Int
        get() = 5
    val Int_SIX: Int
        get() = 6
    /**
     * 1000 * 60 * 5 is 300000 milliseconds, five minutes, computed as Int and then widened to
     * Long.
     */
    val TIME_CARE_DIALOG: Long
        get() = (1000 * 60 * 5).toLong()

    /**
     * Shares 1001 with Code_New_OK, so a received code alone cannot tell the two apart.
     */
    val LIVE_OK_CODE: Int
        get() = 1001

    val WECHAT_LOGIN_ERROE: Int
        get() = 321735

    val JPUSH_CODE: Int
        get() = 6002

    /**
     * The error codes here are Strings, so they must be compared as text, not against the Int
     * codes.
     */
    val HTTP_ERROR_CREATE_LIVE_CODE: String
        get() = "21003"

    val fileCode: Int
        get() = 10001

    val ONE_HUNDRED: Int
        get() = 100
    val INT_THIRTY: Int
        get() = 13
    val TYPE_ERROR_WATCH_CODE: String
        get() = "21002"
    val TYPE_ERROR_CHAT_CODE: String
        get() = "21004"

    /**
     * 400 and 200 match the HTTP status codes for a bad request and for success.
     */
    val Int_ERROR: Int
        get() = 400
    val Int_OK: Int
        get() = 200

    /**
     * 设置信息消息对应的
     */
    val TYPE_MESSAGE_NOTICE: Int
        get() = 0
    val TYPE_MESSAGE_ORDER: Int
        get() = 1
    val TYPE_MESSAGE_TRAIN: Int
        get() = 3
    val TYPE_MESSAGE_HELP: Int
        get() = 4
    val TYPE_MESSAGE_SHOP: Int
        get() = 5
    val TYPE_MESSAGE_CHAT: Int
        get() = 6

}
