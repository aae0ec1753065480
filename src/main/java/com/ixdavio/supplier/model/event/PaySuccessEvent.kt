package com.ixdavio.supplier.model.event

//支付结果事件
class PaySuccessEvent(
    var success: Boolean
)
