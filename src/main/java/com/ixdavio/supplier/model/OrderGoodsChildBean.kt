/*
 * Holds one line item inside an Order's goods_list; every price, quantity and subtotal is a String
 * and needs parsing before arithmetic.
 */
package com.ixdavio.supplier.model

/**
 * Only goods_id may be null; the first fifteen fields are mutable and the last seven read-only,
 * and as a plain class it has no data-class equals or copy.
 */
class OrderGoodsChildBean(
    var formated_goods_price:String,//商品价格
    var formated_subtotal:String,//商品合计
    var goods_attr:String,//商品属性
    var goods_id:String?,//商品id
    var goods_name:String,//商品名称
    var goods_number:String,//商品数量
    var goods_price:String,//商品价格
    var goods_sn:String,//商品编号
    var goods_thumb:String,//商品缩略图
    var is_back:String,//是否有退货权限
    var product_id:String,//商品颜色等属性id
    var rec_id:String,
    var redirect_url:String,
    var split_money:String,//供应商金额
    var back_status:String,
    val market_price:String,
    val special_type:String,
    val status_back:String,
    val coop_url:String,
    val coop_text:String,
    val coop_title:String,
    val integral:String//积分
)
