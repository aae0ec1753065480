/*
 * Mutable data holder for one card's title, ids, texts, bg_info, site and status_display.
 */
package com.ixdavio.supplier.model

data class  InfoCard(var title:String,var info_card_id:String,var info_one:String,var info_two:String,var bg_info:Int,var site:String,var status_display:Int)
