/*
 * Immutable holders for one response: MainData pairs a Data payload with a Status, and Data nests
 * lists of Forum and MaterialThumbImg entries, with no parsing or checks here.
 */
package com.ixdavio.supplier.model

/**
 * Holds no state of its own and only groups the nested classes.
 */
class MinBeanInfo {
   data class MainData(val data:Data,val status:Status)
    /**
     * Only bonus_nub and welove are Int, so callers must parse the other counts and amounts from
     * String.
     */
    data class Data (val bonus_nub:Int,val cash_cfg:String,
                     val choiceness_nub:String,val forum:List<Forum>,
                     val h5_url:String,val headimg:String,
                     val id:String,val material_nub:String,
                     val material_thumb_img:List<MaterialThumbImg>,
                     val my_day_unincome:String,val my_month_unincome:String,
                     val myincome_total:String,val myuncome:String,
                     val share_sum:String,val shop_code:String,
                     val shop_desc:String,val shop_headimg:String,
                     val shop_id:String,val shop_img:String,
                     val shop_level:String,val shop_name:String,
                     val tb_nub:String,val unread_news:String,
                     val user_money:String,val user_name:String,
                     val vip_number:String,val welove:Int
    )
  data class MaterialThumbImg(val first_img:String)

   data class Forum(val cate_id:String,val cate_name:String,val logo:String)
}
