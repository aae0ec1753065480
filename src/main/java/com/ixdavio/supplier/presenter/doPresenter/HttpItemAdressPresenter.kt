/*
 * Activity request contract whose second overload adds a nullable map of RequestBody values
 * alongside the string parameters.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity
import okhttp3.RequestBody

interface HttpItemAdressPresenter {
   fun doHttp(activity: Activity, map: Map<String, String> ?, item: Int)
   fun doHttp(activity: Activity, map: Map<String, String> ?, filemap: Map<String, RequestBody>?,item: Int)

}
