package com.ixdavio.supplier.model

//数据返回 code
data class LiveReturnBean(
        val code: Int,
        val message: String
)
