package com.ixdavio.supplier.model.event

//更改第三方关系
data class ChangeFollowEvent(
    var follow :Boolean
)
