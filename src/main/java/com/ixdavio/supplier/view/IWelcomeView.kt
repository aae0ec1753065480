/*
 * Login result callback whose Boolean may be null, so implementers must handle null as well as
 * true and false.
 */
package com.ixdavio.supplier.view

interface IWelcomeView {

    /**
     * 登录结果回调
     */
    fun onLoginResult(result: Boolean?)
}
