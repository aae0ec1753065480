/*
 * Declares one no-argument method, doChangeActivity, explicitly returning Unit.
 */
package com.ixdavio.supplier.presenter.doPresenter

interface IWelcomePresenter {
    //验证授权
    fun doChangeActivity():Unit

}
