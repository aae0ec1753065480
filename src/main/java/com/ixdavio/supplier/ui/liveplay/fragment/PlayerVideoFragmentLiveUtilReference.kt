/*
 * Exposes one PlayerVideoFragment's liveUtil as a bound mutable property reference. get and set
 * read and write the field on that fragment, and name, owner and signature describe the property
 * to Kotlin reflection.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to PlayerVideoFragment.liveUtil
internal class PlayerVideoFragmentLiveUtilReference(fragment: PlayerVideoFragment) :
    MutablePropertyReference0(fragment) {
    override fun get(): Any? { return (this.receiver as PlayerVideoFragment).liveUtil }

    /**
     * The cast throws if value is not a LiveHelperUtil, null included.
     */
    override fun set(value: Any?) {
        (this.receiver as PlayerVideoFragment).liveUtil =
            value as LiveHelperUtil
    }

    override val name: String
        get() = "liveUtil"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PlayerVideoFragment::class.java)
    }

    override fun getSignature(): String {
        return "getLiveUtil()Lcom/ixdavio/supplier/ui/live/utils/LiveHelperUtil;"
    }
}
