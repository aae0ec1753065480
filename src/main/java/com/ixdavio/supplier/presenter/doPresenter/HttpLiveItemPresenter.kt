/*
 * One Activity-based request method taking a URL string, a nullable String map and an Int item.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

interface HttpLiveItemPresenter {
   fun doHttp(activity: Activity, otherUrl: String, map: Map<String, String> ?, item: Int)
}
