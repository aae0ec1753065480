package com.ixdavio.supplier.model.event

//消息处理
class UserChangeEnvenBus(
   var type: UserEnum
)
