/*
 * Maps order codes to display labels. The instance method combines order, payment and shipping
 * codes, reports an ORDER_STATUS value and a description to the subclass through the abstract
 * getOrderStatus, and also returns a label. The companion method maps one order code by itself,
 * using a different code table. Each call of the instance method makes exactly one callback before
 * it returns.
 */
package com.ixdavio.supplier.utils.tool

import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue

abstract class OrderStatusUtil : ConstantIntValue {
    private val statusList: ArrayList<String> =
        arrayListOf("已取消", "未付款", "待发货", "待发货-部分发货", "已发货", "交易成功", "配货中")

    abstract fun getOrderStatus(status: ConstansTypeValue.ORDER_STATUS, orderDesc: String)

    /**
     * The order code is checked first, and payment and shipping codes only matter for order codes
     * 1, 5, 6 and 4. Example: order "1", pay "2", shipping "4" reports ORDER_PART_DELIVER and
     * returns "订单部分发货". Order "1" with pay "0" reports ORDER_ERROR. The description sent to the
     * callback does not always equal the returned text; order "0" sends "未付款" but returns "订单未付款".
     */
    fun getOrderStatus(order_status: String, shipping_status: String, pay_status: String):String {
        when (order_status) {
            //订单有效
            "1", "5", "6" -> {
                if ("2" == pay_status) { //已支付
                    when (shipping_status) {
                        "0" -> { //待发货
                            getOrderStatus(
                                ConstansTypeValue.ORDER_STATUS.ORDER_NO_DELIVER,
                                "待发货"
                            )
                            return "待发货"
                        }
                        "2" -> { //交易成功
                            getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_HAS_SUCCESS, "交易成功")
                            return "交易成功"
                        }
                        "1", "3", "5" -> { //发货中
                            getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_DELIVER_ING, "发货中")
                            return "发货中"
                        }
                        "4" -> { //部分发货
                            getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_PART_DELIVER, "订单部分发货")
                            return "订单部分发货"
                        }
                        else->{
                            getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_ERROR, "订单异常")
                            return "订单异常"
                        }
                    }
                } else {
                    getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_ERROR, "订单异常")
                    return "订单异常"
                }
            }
            "4" -> { //已退货
                // Only pay code "2" counts as paid here, so any other value, including an empty
                // string, takes the cancel branch.
                if ("2" == pay_status) {
                    getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_INVIDE, "已退货")
                    return "已退货"
                } else {
                    getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_CANCEL, "订单已取消")
                    return "订单已取消"
                }
            }
            "2" -> {
                getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_CANCEL, "已取消")
                return "订单已取消"
            }
            "3" -> {
                getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_INVIDE, "无效订单")
                return "无效订单"
            }
            "0" -> {
                getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_NO_PAY, "未付款")
                return "订单未付款"
            }
            else -> {
                getOrderStatus(ConstansTypeValue.ORDER_STATUS.ORDER_ERROR, "订单异常")
                return "订单异常"
            }
        }
    }

    companion object {
        /**
         * A standalone lookup that needs no instance and makes no callback. Its codes do not line
         * up with the instance method: "5" here is 无效订单, while there it is one of the valid-order
         * codes. Codes outside "0" to "11" return 未知状态.
         */
        fun getOrderStatus(order_status: String): String {
            when (order_status) {
                "0" -> return "未付款"
                "1" -> return "付款中"
                "2" -> return "已付款未确认"
                "3" -> return "已取消"
                "4" -> return "退货"
                "5" -> return "无效订单"
                "6" -> return "未发货"
                "7" -> return "已发货"
                "8" -> return "已收货"
                "9" -> return "备货中"
                "10" -> return "部分商品发货"
                "11" -> return "发货中"
                else -> return "未知状态"
            }
        }

    }


}
