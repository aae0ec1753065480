/*
 * Exposes the presenter property of one SupplierOrderInfoActivity instance as a mutable property
 * reference. get reads it and set writes it, both through the bound receiver. The class also
 * reports the property's name, its owning class and the getter's JVM signature.
 */
package com.ixdavio.supplier.ui.supplier.activity

import com.ixdavio.supplier.presenter.APINewPresenter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class SupplierOrderInfoActivityPresenterReference(activity: SupplierOrderInfoActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (receiver as SupplierOrderInfoActivity).presenter
    }

    /**
     * The cast throws if the value is not an APINewPresenter, including null.
     */
    override fun set(value: Any?) {
        (receiver as SupplierOrderInfoActivity).presenter = value as com.ixdavio.supplier.presenter.APINewPresenter
    }

    override val name: String
        get() {
            return "presenter"
        }

    override fun getOwner(): kotlin.reflect.KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(SupplierOrderInfoActivity::class.java)
    }

    override fun getSignature(): String {
        return "getPresenter()Lcom/ixdavio/supplier/presenter/APINewPresenter;"
    }
}
