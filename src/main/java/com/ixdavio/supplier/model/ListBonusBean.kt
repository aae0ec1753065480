/*
 * Wraps a list of bonus entries; each BonusBean keeps its ids, amounts and use dates as unparsed
 * strings.
 */
package com.ixdavio.supplier.model

class ListBonusBean
{
    data class MainData(var bouslist:List<BonusBean>)

    data class BonusBean(
        var type_id:String,
        var type_name:String,
        var type_money:String,
        var bonus_id:String,
        var supplier_id:String,
        var bonus_money_formated:String,
        var use_start_date:String,
        var use_end_date:String,
        var min_goods_amount:String)
}
