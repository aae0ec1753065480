/*
 * Models a response where MainData pairs a succeed status with Data holding a qrcode string and
 * goods details.
 */
package com.ixdavio.supplier.model

class ShareQrcodeBean {

    data class MainData(
        var data: Data,
        var status: Status
    )

    data class Data(
        var goodsView: GoodsView,
        var qrcode: String
    )

    /**
     * Both prices are kept as strings.
     */
    data class GoodsView(
        var goods_img: String,
        var goods_name: String,
        var market_price: String,
        var shop_price: String
    )


    data class Status(
        var succeed: Int
    )
}
