package com.ixdavio.supplier.model

/**
 * Every field is a mutable, non-null String, including cat_id.
 */
data class HomeTimeEntity(
    // 顶部的图标或者跳转的次级页面的类型
    var url:String,
    // 二级分类ID
    var cat_id:String,
    // 标题名称
    var name:String,
    // 内容
    var desc:String
)
