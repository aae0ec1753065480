/*
 * Nested data classes model a response whose entries each carry invoice and shipping strings plus
 * a list of timed status entries.
 */
package com.ixdavio.supplier.model

class LogisticsBean {
    data class MainData(val data:List<Data>,val status:Status)


    data class Data(val cur_status:List<CUR_STATUS>, val invoice_no:String, val shipping_name:String, val shipping_no:String)
    data class CUR_STATUS(val context:String,val ftime:String,val time:String)
}
