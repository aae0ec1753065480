/*
 * Groups the order-detail data classes under one outer class that holds no state of its own.
 * MainData wraps a Data record, which gathers express entries, goods lines, the order row, the
 * shipping address and a WuLiu summary; each class only holds values, with equality, hashing and
 * copy generated from its constructor fields.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class OrderDetailBean {
    data class MainData(var data: Data, var status : Status)
    data class Data(var expressInfo : ArrayList<ExpressInfoBean>, var goodsList : ArrayList<Goods>,var orderList: OrderList, var shippingAddress: ShippingAddress, var wuliu: WuLiu)
    /**
     * Only info may be null here; package_number falls back to 0 when a constructor call omits it,
     * and the shipping number total is an Int while the sum is a String.
     */
    data class WuLiu(val info: Info?,val shipping_no_sum : String,val shipping_no_totle : Int,val package_number: Int = 0)
    data class Info(
        val cur_status: CurStatus?,
        val shipping_name: String,
        val shipping_no: String
    )
    /**
     * Both strings default to empty, so an entry can be built from cur_status alone, which itself
     * may be null.
     */
    data class ExpressInfoBean(var cur_status: CurStatus?,var shipping_name : String = "",var shipping_no : String = ""){

    }
    data class CurStatus(
        var context: String,
        var ftime: String,
        var location: String,
        var time: String
    )


    /**
     * The only nested class declared Serializable; since every field has a default, the JVM also
     * gets a no-argument constructor.
     */
    data class ShippingAddress(var address: String = "", var consignee: String = "", var mobile : String = ""):Serializable
    /**
     * Every field is non-null with no default, and amounts and statuses are Strings, so values
     * must be parsed before any arithmetic.
     */
    data class OrderList(var address: String, var city: String, var consignee: String, var country: String, var district: String, var formated_add_time: String, var formated_expire_time: String,var formated_bonus: String,var formated_discount: String,var formated_goods_amount: String,var formated_money_paid : String,var formated_order_amount : String,var formated_pay_time: String,var formated_shipping_fee : String,var formated_shipping_time_end : String,var formated_surplus : String, var formated_tb_money : String, var froms : String, var if_back : String, var is_shopman : String, var mobile: String,var order_amount: String,var order_id: String,var order_sn: String,var order_status: String
                          ,var pay_name: String,var pay_status : String,var pay_time: String, var province: String,var shipping_id: String,var shipping_status : String,var constant_status_desc : String,var shipping_time_end : String,var postscript : String,var user_id : String,var chat_type : Int,var chat_id : String,var chat_info : QiyuChatInfo,var whosbuyer : String,var is_assess : String, var is_auction_order : String
    )

    /**
     * Only goods_type and the three coop fields accept null.
     */
    data class Goods(var goods_attr: String, var goods_id: String,var goods_name: String,var goods_number: String,var goods_price: String,var goods_redirect: String,var goods_sn: String,var goods_thumb: String,var is_back: String,var market_price: String,var product_id: String
                     ,var rec_id: String,var subtotal: String,var suppliers_id : String
                     ,var back_status : String, var back_url : String, var split_into:String, var split_money : String, var split_supplier_into : String,var split_supplier_money : String
                     ,var to_back_url : String,var have_shipping : Int,var jinzuan_goods_url :String,var goods_type :String?,
                     var coop_url:String?,
                     var coop_text:String?,
                     var coop_title:String?
    )
    data class SendData(val img: ArrayList<GoodsInfoNewBean.Img>,val goods_id: String,val market_price: String,val goods_name: String)
}
