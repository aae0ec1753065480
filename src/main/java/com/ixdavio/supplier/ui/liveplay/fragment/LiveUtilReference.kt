/*
 * A bound mutable property reference to the fragment's liveUtil property. get and set go through
 * the receiver fragment. name, getSignature and getOwner describe the property to Kotlin
 * reflection as the liveUtil getter declared on PlayerLiveItemFragment.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class LiveUtilReference(fragment: PlayerLiveItemFragment): MutablePropertyReference0(fragment){
    override fun get(): Any? {
        return (this.receiver as PlayerLiveItemFragment).liveUtil
    }

    /**
     * The cast to non-null LiveHelperUtil throws when value is null or of another type.
     */
    override fun set(value: Any?) {
        (this.receiver as PlayerLiveItemFragment).liveUtil = value as LiveHelperUtil
    }

    override val name: String get() {
        return "liveUtil"
    }

    override fun getSignature(): String {
        return "getLiveUtil()Lcom/ixdavio/supplier/ui/live/utils/LiveHelperUtil;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PlayerLiveItemFragment::class.java)
    }
}
