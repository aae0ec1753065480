/*
 * A Context-based counterpart to the Activity request contract, with four methods. Each takes a
 * URL string, a nullable map limited to String values, and an Int item.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.content.Context

interface  HttpAPIItemPresenter {
   fun doHttp(context: Context, otherUrl: String, map: Map<String, String> ?, item: Int)
   fun doOldHttp(context: Context, otherUrl: String, map: Map<String, String> ?, item: Int)
   fun doOldPostHttp(context: Context, otherUrl: String, map: Map<String, String> ?, item: Int)
   fun doYangHttp(context: Context, otherUrl: String, map: Map<String, String> ?, item: Int)
}
