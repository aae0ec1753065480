/*
 * Exposes LiveHelperUtil's starAnimator as a bound mutable property reference. get and set read
 * and write the receiver's field, and set's cast to AnimatorSet throws on null or any other type.
 * name, owner and signature describe the JVM getter.
 */
package com.ixdavio.supplier.ui.live.utils

import android.animation.AnimatorSet

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class LiveHelperUtilStarAnimatorProperty(receiver: LiveHelperUtil) : MutablePropertyReference0(receiver) {

    public override fun get(): Any? {
        return (receiver as LiveHelperUtil).starAnimator
    }

    public override fun set(value: Any?) {
        (receiver as LiveHelperUtil).starAnimator = value as AnimatorSet
    }

    override val name: String
        get() = "starAnimator"
    override fun getOwner(): KDeclarationContainer =
            kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(com.ixdavio.supplier.ui.live.utils.LiveHelperUtil::class.java)
    override fun getSignature(): String =
            "getStarAnimator()Landroid/animation/AnimatorSet;"
}
