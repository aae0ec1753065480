package com.ixdavio.supplier.model

/**
 * Holds no state of its own and serves only to group the nested data classes, which are referenced
 * as BankAplipayGetMoneyBean.MainData and BankAplipayGetMoneyBean.Data.
 */
class BankAplipayGetMoneyBean {
    /**
     * Pairs one Data payload with a Status, and both properties are non-null vars.
     */
    data class MainData(
            var data: Data,
            var status: Status
    )

    /**
     * Only bonus_nub and welove are Int, while every other count or money value is a String, so
     * callers must parse those before any arithmetic.
     */
    data class Data(
            var bonus_nub: Int,
            var cash_cfg: String,
            var choiceness_nub: String,
            var headimg: String,
            var id: String,
            var material_nub: String,
            var my_day_unincome: String,
            var my_month_unincome: String,
            var myincome_total: String,
            var myuncome: String,
            var share_sum: String,
            var shop_code: String,
            var shop_headimg: String,
            var shop_level: String,
            var tb_nub: String,
            var unread_news: String,
            var user_money: String,
            var user_name: String,
            var vip_number: String,
            var welove: Int
    )
}
