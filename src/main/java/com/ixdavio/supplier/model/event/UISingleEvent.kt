package com.ixdavio.supplier.model.event

//指定移除UI事件的类名称
data class UISingleEvent(
   val className :String
)
