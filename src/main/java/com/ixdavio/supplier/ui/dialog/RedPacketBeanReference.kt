/*
 * A Kotlin property reference bound to one DialogRedPacketFragment instance. get and set read and
 * write its redPacketBean property. The name, owner and JVM getter signature let reflection
 * identify that property.
 */
package com.ixdavio.supplier.ui.dialog

import com.ixdavio.supplier.model.RedPacketBean
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RedPacketBeanReference(
    fragment: DialogRedPacketFragment) : MutablePropertyReference0(fragment) {
    override val name: String
        get() = "redPacketBean"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(DialogRedPacketFragment::class.java)
    }

    override fun getSignature(): String {
        // The $ is escaped so the string holds the JVM name of the nested MainData type and is not
        // read as a Kotlin template.
        return "getRedPacketBean()Lcom/ixdavio/supplier/model/RedPacketBean\$MainData;"
    }

    override fun get(): Any? {
        return (boundReceiver as DialogRedPacketFragment).redPacketBean
    }

    /**
     * Casting to the non-null MainData type throws on null or on any other type.
     */
    override fun set(value: Any?) {
        (boundReceiver as DialogRedPacketFragment).redPacketBean = value as RedPacketBean.MainData
    }
}
