/*
 * A mutable Kotlin property reference bound to one PublishCouponListFragment that reads and writes
 * its mPresenter directly. The owner and signature describe that property to Kotlin reflection.
 */
package com.ixdavio.supplier.ui.coupon

import com.ixdavio.supplier.presenter.APINewPresenter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to [PublishCouponListFragment.mPresenter].
 **/
class MPresenterReference(receiver: PublishCouponListFragment) : MutablePropertyReference0(receiver) {
      override fun get(): Any? {
            return (receiver as PublishCouponListFragment).mPresenter
      }

      /**
       * The unchecked cast means any value that is not an APINewPresenter, including null, throws
       * when written.
       */
      override fun set(value: Any?) {
            (receiver as PublishCouponListFragment).mPresenter = value as APINewPresenter
      }

      override val name: String
            get() = "mPresenter"

      override fun getOwner(): KDeclarationContainer {
            return Reflection.getOrCreateKotlinClass(PublishCouponListFragment::class.java)
      }

      override fun getSignature(): String {
            return "getMPresenter()Lcom/ixdavio/supplier/presenter/APINewPresenter;"
      }
}
