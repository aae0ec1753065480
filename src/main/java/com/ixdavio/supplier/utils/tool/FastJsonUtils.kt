package com.ixdavio.supplier.utils.tool

import com.alibaba.fastjson.JSON

/**
 * JSON text to a bean with fastjson.
 */
object FastJsonUtils {

    fun <T> toBean(json: String?, clazz: Class<T>): T {
        return JSON.parseObject(json, clazz)
    }
}
