/*
 * Holds brand data as nested data classes: MainData pairs a Data with a Status, and Data carries
 * the brandList of Brand entries.
 */
package com.ixdavio.supplier.model

class ShopManaGerBrandBean {
    data class MainData(val data: Data, val status: Status)

    data class Data(val brandList:List<Brand>)
    data class Brand(val brand_desc:String, val brand_id:String,
                     val brand_img:String, val brand_logo:String,
                     val brand_name:String, val brand_url:String,
                     val id:String)
}
