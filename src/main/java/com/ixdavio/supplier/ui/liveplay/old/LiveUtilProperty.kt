/*
 * Exposes PlayerLiveFragment.liveUtil as a mutable property reference bound to one fragment, so
 * get and set read and write that field through Kotlin's reflection property interface. The name,
 * owner and JVM getter signature describe the property to reflection callers.
 */
package com.ixdavio.supplier.ui.liveplay.old

import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveFragment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class LiveUtilProperty(fragment: PlayerLiveFragment) : MutablePropertyReference0(fragment) {

    override fun get(): Any? {
        return (receiver as PlayerLiveFragment).liveUtil
    }

    /**
     * A null value, or one that is not a LiveHelperUtil, fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as PlayerLiveFragment).liveUtil = value as LiveHelperUtil
    }

    override val name: String
        get() = "liveUtil"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PlayerLiveFragment::class.java)
    }

    override fun getSignature(): String {
        return "getLiveUtil()Lcom/ixdavio/supplier/ui/live/utils/LiveHelperUtil;"
    }
}
