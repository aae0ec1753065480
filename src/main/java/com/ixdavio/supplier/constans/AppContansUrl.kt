package com.ixdavio.supplier.constans

import com.ixdavio.supplier.utils.tool.UrlUtil

/**
 * The order actions of the order list (old API paths, sent after "index.php?url="): delete,
 * cancel and confirm receipt, each with the order_id of CommonParamsHelp.setMap_orderId.
 */
object AppContansUrl {
    //删除订单
    val URL_ORDER_DELETE = UrlUtil.STR_ORDER_LIST_DELORDER

    //取消订单
    val URL_ORDER_CANCEL = UrlUtil.STR_ORDER_LIST_CANCELORDER

    //确认收货
    val URL_ORDER_OK = UrlUtil.STR_ORDER_RECEIVE
}
