/*
 * Exposes PushLiveActivity's liveUtil property as a bound, mutable property reference, so get and
 * set act on the one activity passed in.
 */
package com.ixdavio.supplier.ui.live.activity

import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PushLiveActivityLiveUtilReference(activity: PushLiveActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (this.receiver as PushLiveActivity).liveUtil
    }

    /**
     * A null value or one of another type makes the cast throw.
     */
    override fun set(value: Any?) {
        (this.receiver as PushLiveActivity).liveUtil= value as LiveHelperUtil
    }

    override val name: String
        get() = "liveUtil"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PushLiveActivity::class.java)
    }

    /**
     * JVM getter name and descriptor of liveUtil, returning LiveHelperUtil.
     */
    override fun getSignature(): String {
        return "getLiveUtil()Lcom/ixdavio/supplier/ui/live/utils/LiveHelperUtil;"
    }

}
