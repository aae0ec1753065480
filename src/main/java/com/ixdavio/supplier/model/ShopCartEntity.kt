package com.ixdavio.supplier.model

/**
 * The cart by group as the second cart screen binds it. isDeleteCheck is the row's tick in the
 * delete mode, kept only on the device.
 */
class ShopCartEntity {
    var data: List<DataBean>? = null

    class DataBean {
        var goods_list: List<GoodsListBean>? = null

        class GoodsListBean {
            var goods_name: String? = null
            var goods_attr: String? = null
            var goods_number: String? = null
            var goods_price: String? = null
            var goods_thumb: String? = null
            var isDeleteCheck: Boolean = false
        }
    }
}
