package com.ixdavio.supplier.model

/**
 * ShareShopBean holds no state of its own and only groups the two nested data classes, which
 * callers name as ShareShopBean.MainData and ShareShopBean.Data.
 */
class ShareShopBean{

    /**
     * Both properties are non-null, so a MainData can only be built with a Data and a Status
     * already in hand.
     */
    data class MainData(var data: Data, var status: Status)

    /**
     * All seventeen properties are non-null String vars, so tb_money too is held as text. The
     * generated equals, hashCode and copy cover every one of them.
     */
    data class Data(var background_img: String,
                    var goods_name: String,
                    var goods_url: String,
                    var invite_desc: String,
                    var invite_name: String,
                    var invite_title: String,
                    var invite_vip_desc: String,
                    var invite_vip_down_url: String,
                    var invite_vip_thumb: String,
                    var invite_vip_title: String,
                    var logo_ion: String,
                    var redirect_url: String,
                    var shop_code: String,
                    var shop_name: String,
                    var tb_money: String,
                    var wx_img: String,
                    var wx_name: String
                    )

}
