package com.ixdavio.supplier.constans

/**
 * The order actions of the order list (old API paths, sent after "index.php?url="): delete,
 * cancel and confirm receipt, each with the order_id of CommonParamsHelp.setMap_orderId.
 */
object AppContansUrl {
    //删除订单
    val URL_ORDER_DELETE = "order/list/delOrder"

    //取消订单
    val URL_ORDER_CANCEL = "order/list/cancelOrder"

    //确认收货
    val URL_ORDER_OK = "order/receive"
}
