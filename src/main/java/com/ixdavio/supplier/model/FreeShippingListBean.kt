/*
 * Nested data classes: MainData holds a code, a message and a Data, which holds a list of
 * ShippingArea records.
 */
package com.ixdavio.supplier.model

/**
 * 配送模板列表
 */
class FreeShippingListBean {

    data class MainData(val code:Int,val data:Data,val message:String)
    data class Data(val shipping_area_list:List<ShippingArea>)
    /**
     * Building without arguments leaves all three strings empty.
     */
    data class ShippingArea(var shipping_area_id:String,var shipping_area_name:String,var supplier_id:String){
        /***
         * 默认值
         */
        constructor():this("","","")
    }

}
