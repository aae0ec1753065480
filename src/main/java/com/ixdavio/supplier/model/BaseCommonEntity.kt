/*
 * Models a reply as a nullable status part and a nullable data part. Every field is mutable and
 * has a default value, so an instance can be built empty and filled in afterwards.
 */
package com.ixdavio.supplier.model

class BaseCommonEntity {

    var status: StatusBean? = null
    /**
     * Both parts start null, so check them before reading nested fields.
     */
    var data: DataBean? = null

    class StatusBean {

        var succeed: Int = 0
        var error_desc: String? = null
    }

    class DataBean {

        var qrcodeimg: String? = null
        var back_id: String? = null
        var shop_id: String? = null
        var vip_number: String? = null
        var mobile_phone: String? = null
        /**
         * The numeric fields default to zero, so an unset value reads the same as a real 0.
         */
        var password: Int = 0
        var user_id: String? = null
        var nickname: String? = null
        var shop_desc: String? = null
        var shop_code: String? = null
        var shopHelp: String? = null
        var shop_name: String? = null
        var shop_headimg: String? = null
        var shop_img: String? = null
        var invite_title: String? = null
        var invite_desc: String? = null
        var invite_thumb: String? = null

        var msg: String? = null
        var redirect_url: String? = null
        var goods_id: String? = null
        var goods_attr_number: Int = 0
        var goods_attr_thumb: String? = null
        var order_sn: String? = null
        var prepay: String? = null
        var result_price: String? = null
        var order_id: String? = null
        var shopkeeper_phone: String? = null
        var shipping_status: String? = null
        var split_money: Float = 0.toFloat()
        var html_url: String? = null
            /**
             * Because the setter is private, only code inside DataBean can assign html_url.
             */
            private set
        var url: String? = null
    }
}
