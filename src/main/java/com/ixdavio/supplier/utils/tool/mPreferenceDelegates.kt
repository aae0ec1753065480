/*
 * Creates a MyPreference for a given key name and a default value of non-null type T.
 */
package com.ixdavio.supplier.utils.tool

import android.content.Context

import com.ixdavio.supplier.BaseApplication

object mPreferenceDelegates {
    /**
     * 使用应用级Context创建共享首选项委托，传入的context未被使用
     */
    fun <T : Any> preference(context: Context, name: String, default: T): MyPreference<T> = MyPreference(BaseApplication.context, name, default)


}
