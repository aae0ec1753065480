package com.ixdavio.supplier.model.event

/**
 * 设置分享的方式
 */
enum class ShowTypeEnum{
    //未选择
    NOChoose,
    //微信消息
    WeChat,
    //微信朋友圈
    WechatFriends,
    //微信小程序
    WechatApplet,
    //分享图片
    LongPic,
    //素材文案
    Material,
    //二维码
    QRCode
}
