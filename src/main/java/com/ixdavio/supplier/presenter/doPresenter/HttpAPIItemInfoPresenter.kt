/*
 * Declares four request methods, each taking an Activity, a URL string, parameters and an Int
 * item.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

interface HttpAPIItemInfoPresenter {
   fun doHttp(activity: Activity, otherUrl: String, map: Map<String, Any> ?, item: Int)
   fun doOldHttp(activity: Activity, otherUrl: String, map: Map<String, Any> ?, item: Int)
   fun doOldPostHttp(activity: Activity, otherUrl: String, map: Map<String, Any> ?, item: Int)
   /**
    * Unlike the other three, this requires a non-null HashMap of String values, not a nullable map
    * of Any.
    */
   fun doYangHttp(activity: Activity, otherUrl: String, map: HashMap<String, String>, item: Int)
}
