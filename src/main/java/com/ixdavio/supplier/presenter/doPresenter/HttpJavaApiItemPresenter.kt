/*
 * Java API request contract with GET and POST variants. Each variant takes a Context, a URL
 * string, a nullable String map and an Int item.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.content.Context

interface HttpJavaApiItemPresenter {
    //使用get的请求
   fun doGetHttp(context: Context, otherUrl: String, map: Map<String, String> ?, item: Int)
   fun doPostHttp(context: Context, otherUrl: String, map: Map<String, String> ?, item: Int)

    //返回字符串直接变成json String
    fun doZhangYuJavaPostHttp(context: Context, otherUrl: String, map: Map<String, String> ?, item: Int)

}
