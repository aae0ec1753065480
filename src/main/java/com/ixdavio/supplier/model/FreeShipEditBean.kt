/*
 * Nested data classes describe an envelope: MainData holds a code, a message and a Data, which
 * pairs a Regions list with one ShippingAreaInfo record.
 */
package com.ixdavio.supplier.model

/**
 * 包邮编辑操作
 */
class FreeShipEditBean {
    /***
     * 外层
     */
    data class MainData(val code:Int,val data:Data,val message:String)
    /**
     * Regions and ShippingAreaInfo fill every field with empty values when built without
     * arguments, so they can exist before any data is set.
     */
    data class Data(val regions_list:List<Regions>, val shipping_area_info:ShippingAreaInfo)
    /***
     * 配送区域
     */
    data class Regions(var region_name:ArrayList<String>,var free_term:String, var region_id:String){
        /***
         * 默认值
         */
        constructor():this(ArrayList<String>(),"","")
    }

    /**
     * 配送区域模板
     */
    data class ShippingAreaInfo(var fee_compute_mode:String,var shipping_area_id:String, var shipping_area_name:String){
        /***
         * 默认值
         */
        constructor():this("","","")
    }
}
