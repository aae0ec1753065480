/*
 * One request method taking an Activity, a nullable info string, and two Ints, cont and item.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

interface HttpItemOtherPresenter {
   fun doHttp(activity: Activity, info: String ?, cont: Int, item: Int)
}
