/*
 * Describes a logistics response as nested classes mapped to JSON keys with fastjson's JSONField.
 * MainData wraps a list of shipment Data entries and a Status, and each Data holds its goods and
 * its trace list. Every field has a default value of an empty string, zero or an empty list.
 */
package com.ixdavio.supplier.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 1. 最外层增加一层MainData，因为 data 是一个数组
 * 2. 所有字段都为非空，带初始值 "" 或 0
 */
class LogisticBean {

    data class MainData(
        @JSONField(name = "data")
        val data: List<Data> = listOf(),
        @JSONField(name = "status")
        val status: Status = Status()
    )

    /**
     * isShowAllStatus is the only var here and has no JSONField name, so it can be changed after
     * the object is built.
     */
    data class Data(
        @JSONField(name = "goods_info")
        val goodsInfo: List<GoodsInfo> = listOf(),
        @JSONField(name = "invoice_no")
        val invoiceNo: String = "",
        @JSONField(name = "shipping_name")
        val shippingName: String = "",
        @JSONField(name = "delivery_id")
        val deliveryId: String = "",
        @JSONField(name = "state")
        val state: String = "",
        @JSONField(name = "sum_goods_number")
        val sumGoodsNumber: Int = 0,
        @JSONField(name = "can_modify")
        val canModify: Int = 0,
        @JSONField(name = "text")
        val text: String = "",
        @JSONField(name = "traces")
        val traces: List<Trace> = listOf(),  // 物流详情
        // 自定义属性，是否展开全部物流状态
        var isShowAllStatus: Boolean = false

    )

    data class Status(
        @JSONField(name = "succeed")
        val succeed: Int = 0,
        @JSONField(name = "user_version")
        val userVersion: String = ""
    )

    /**
     * goodsNumber is a String here, while sumGoodsNumber in Data is an Int.
     */
    data class GoodsInfo(
        @JSONField(name = "goods_number")
        val goodsNumber: String = "",
        @JSONField(name = "img")
        val img: String = ""
    )

    /**
     * These JSON keys start with a capital letter, unlike the snake_case keys in the other
     * classes.
     */
    data class Trace(
        @JSONField(name = "AcceptStation")   // 接收站路站
        val acceptStation: String = "",
        @JSONField(name = "AcceptTime")
        val acceptTime: String = "",
        @JSONField(name = "Action")
        val action: String = "",
        @JSONField(name = "Location")
        val location: String = ""
    )

}
