/*
 * Kotlin mutable property reference to the activity's liveUtil, bound to the receiver passed in,
 * so reflective callers can read and write that property by name and signature.
 */
package com.ixdavio.supplier.ui.liveplay.old

import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PlayerLiveUtilProperty(p: PlayerLiveActivity) : MutablePropertyReference0(p) {
    override fun get(): Any? = (receiver as PlayerLiveActivity).liveUtil

    /**
     * A null value passes the cast but is rejected by !!, so setting null throws a
     * NullPointerException.
     */
    override fun set(value: Any?) {
        (receiver as PlayerLiveActivity).liveUtil = (value as LiveHelperUtil?)!!
    }

    override val name: String get() = "liveUtil"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PlayerLiveActivity::class.java)

    override fun getSignature(): String = "getLiveUtil()Lcom/ixdavio/supplier/ui/live/utils/LiveHelperUtil;"
}
