/*
 * A Kotlin property reference bound to one DialogBuyListFragment instance. get and set read and
 * write its mActivityPresenter property. name, owner and signature describe that property to
 * Kotlin reflection, so the signature string must keep matching the JVM getter's name and return
 * type.
 */
package com.ixdavio.supplier.ui.dialog

import com.ixdavio.supplier.presenter.APINewPresenter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class MActivityPresenterReference(
    fragment: DialogBuyListFragment) : MutablePropertyReference0(fragment) {
    override val name: String
        get() = "mActivityPresenter"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(DialogBuyListFragment::class.java)
    }

    override fun getSignature(): String {
        return "getMActivityPresenter()Lcom/ixdavio/supplier/presenter/APINewPresenter;"
    }

    override fun get(): Any? {
        return (boundReceiver as DialogBuyListFragment).mActivityPresenter
    }

    /**
     * The cast is to a non-null type, so passing null or any value that is not an APINewPresenter
     * throws instead of assigning.
     */
    override fun set(value: Any?) {
        (boundReceiver as DialogBuyListFragment).mActivityPresenter = value as APINewPresenter
    }
}
