/*
 * Nested data classes: MainData pairs a Data with a Status, and Data carries StoreInfo plus
 * unread_news, is_supplier and supplier_url.
 */
package com.ixdavio.supplier.model

import java.io.Serializable

class ShopManagerBean {
    data class MainData(val data: Data, val status: Status)
    data class Data(val storeInfo: StoreInfo, val unread_news:Int, val is_supplier:String, val supplier_url:String)
    /**
     * Only StoreInfo implements Serializable here; all of its fields are non-null Strings.
     */
    data class StoreInfo(
        val mobile_phone:String, val my_trainee_teacher:String,
        val qrcodeimg:String,
        val shop_code:String, val shop_desc:String,
        val shop_headimg:String, val shop_id:String,
        val shop_img:String, val shop_name:String,
        val user_id:String, val vip_nums:String
                        ) : Serializable
}
