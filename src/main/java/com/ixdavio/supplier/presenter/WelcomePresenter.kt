/*
 * Presenter that hands its guide flag to the welcome view's onLoginResult when asked to change
 * activity.
 */
package com.ixdavio.supplier.presenter

import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.presenter.doPresenter.IWelcomePresenter
import com.ixdavio.supplier.view.IWelcomeView

class WelcomePresenter(private val iWelcomeView: IWelcomeView, guide:Boolean):IWelcomePresenter,ConstantStringValue{


    /**
     * Mutable, so doChangeActivity passes whatever value the flag holds at call time.
     */
    var guide = guide
    override fun doChangeActivity(){
            iWelcomeView.onLoginResult(guide)
    }
}
