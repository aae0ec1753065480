/*
 * Login contract: sendCode takes a phone number, while doLogin takes the phone plus a message
 * code.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.app.Activity

interface ILoginPresenter {
    fun sendCode(activity: Activity, phone: String)
    fun doLogin(activity: Activity, phone: String, msgCode: String)
}
