/*
 * Nested data classes that hold one order result as a tree: MainData pairs a Data with a Status,
 * and Data groups the cart goods, consignee, money totals, real-name record, request info,
 * shipping options and user balance. The classes only store values, with no logic, shared state or
 * required call order. Every property is non-null and has no default, so whoever builds an
 * instance must supply every value.
 */
package com.ixdavio.supplier.model

/**
 * The outer class has no members of its own and serves only as a namespace, so the types are named
 * CommitOrderSecondBean.Data, CommitOrderSecondBean.CartGood and so on.
 */
class CommitOrderSecondBean {
    data class MainData(
        val data: Data,
        val status: Status
    )

    /**
     * The lists may be empty but never null, and each shipping or cart entry carries its own
     * amounts apart from the totals in money_detail.
     */
    data class Data(
        val cart_goods: List<CartGood>,
        val consignee: Consignee,
        val error: Error,
        val money_detail: MoneyDetail,
        val real_name: RealName,
        val request_info: RequestInfo,
        val shipping_list: List<Shipping>,
        val user_info: UserInfo
    )

    /**
     * Every property is a mutable String, amounts and dates included, so they must be converted
     * before comparing or summing. Equals and hashCode follow the current values, so changing one
     * after adding the object to a hash set breaks lookup.
     */
    data class BonusBean(
            var type_id: String,
            var type_name: String,
            var type_money: String,
            var bonus_id: String,
            var supplier_id :String,
            var bonus_money_formated: String,
            var use_start_date: String,
            var use_end_date: String,
            var min_goods_amount: String,
            var used_time: String,
            var bonus_use_time: String,
            var countdown: String,
            var bonus_use_con :String)

    /**
     * Most amounts pair a Double for arithmetic with a _formated String for display. Discount,
     * used_surplus and used_bonus_money are held only as Strings, and tb_formated has no numeric
     * partner.
     */
    data class MoneyDetail(
        val discount: String,
        val discount_amount: Double,
        val discount_formated: String,
        val discount_name: String,
        val goods_price: Double,
        val goods_price_formated: String,
        val market_price: Double,
        val market_price_formated: String,
        val now_amount: Double,
        val now_amount_formated: String,
        val real_goods_count: Int,
        val shipping_fee: Double,
        val shipping_fee_formated: String,
        val tb_formated: String,
        val used_bonus_money_formated: String,
        val used_surplus_formated: String,
        val used_surplus: String,
        val used_bonus_name: String,
        val used_bonus_money: String)

    /**
     * Postscript is the only var, so it can be set after construction while the rest stay fixed.
     * Bonus reuses CouponSupplierBean.Coupon rather than BonusBean.
     */
    data class CartGood(
        val activity_deduction: Double,
        val cart_type_name: String,
        val cart_type_name_img: String,
        val goodlist: List<Goodlist>,
        val goods_price_sum: Double,
        val preferential_amount: Double,
        val shipping_fee: Double,
        var postscript: String,
        val supplier_id: String,
        val used_bonus_money_formated: String,
        val used_surplus_formated: String,
        val bonus: List<CouponSupplierBean.Coupon>)

    /**
     * Prices, counts and ids are Strings, while province_mo_one and province_mo_num are Doubles.
     * Supplier_id and suppliers_id are kept as separate fields.
     */
    data class Goodlist(
        val extension_code: String,
        val formated_goods_price: String,
        val formated_market_price: String,
        val formated_subtotal: String,
        val goods_attr: String,
        val goods_id: String,
        val goods_name: String,
        val goods_number: String,
        val goods_price: String,
        val goods_sn: String,
        val goods_thumb: String,
        val is_diamond: String,
        val is_gift: String,
        val is_idcard: String,
        val is_real: String,
        val is_shipping: String,
        val market_price: String,
        val market_price_total: String,
        val notes: String,
        val package_attr_id: String,
        val parent_id: String,
        val province_mo_one: Double,
        val province_mo_num: Double,
        val rec_id: String,
        val seller: String,
        val subtotal: String,
        val supplier_id: String,
        val suppliers_id: String,
        val user_id: String,
        val shipping_name: String,
        val shipping_area_id: String)

    data class UserInfo(
        val count_bonus: Int,
        val user_money: String,
        val user_money_formated: String)

    data class Consignee(
        val address: String,
        val address_name: String,
        val address_status: String,
        val best_time: String,
        val city: String,
        val consignee: String,
        val country: String,
        val district: String,
        val email: String,
        val id: String,
        val id_back_img: String,
        val id_front_img: String,
        val idcode: String,
        val merged_address: String,
        val mobile: String,
        val province: String,
        val sign_building: String,
        val tel: String,
        val zipcode: String)

    data class Shipping(
        val format_shipping_fee: String,
        val free_money: String,
        val free_money_formated: String,
        val insure: String,
        val insure_formated: String,
        val shipping_code: String,
        val shipping_fee: String,
        val shipping_id: String,
        val shipping_name: String,
        val support_cod: String,
        val support_pickup: String)

    /**
     * Inside CommitOrderSecondBean an unqualified Error resolves to this nested class rather than
     * kotlin.Error, which is how Data.error gets this type.
     */
    data class Error(
        val error: Int,
        val msg: String)

    data class RealName(
        val id_code: String,
        val is_real_name: Int,
        val name: String,
        val real_name_id: Int)

    /**
     * One_step is an Int, so a check like one_step == 1 works directly, while order_amount and the
     * ids are Strings and must be parsed before any arithmetic.
     */
    data class RequestInfo(
        val address_id: String,
        val one_step: Int,
        val order_amount: String,
        val rec_id: String,
        val tb_id: String,
        val shipping_id: String)
}
