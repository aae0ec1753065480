/*
 * Gives VideoPlayingActivity's liveUtil property a bound, writable reflection handle. Get and set
 * go straight to the receiver's property, and name, owner and signature identify that property for
 * Kotlin reflection.
 */
package com.ixdavio.supplier.ui.liveplay.old

import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class VideoPlayingActivityLiveUtilProperty(receiver: VideoPlayingActivity) :
    MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (this.receiver as VideoPlayingActivity).liveUtil
    }

    override fun set(value: Any?) {
        (this.receiver as VideoPlayingActivity).liveUtil = value as LiveHelperUtil
    }

    override val name: String
        get() = "liveUtil"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(VideoPlayingActivity::class.java)
    }

    override fun getSignature(): String {
        return "getLiveUtil()Lcom/ixdavio/supplier/ui/live/utils/LiveHelperUtil;"
    }
}
