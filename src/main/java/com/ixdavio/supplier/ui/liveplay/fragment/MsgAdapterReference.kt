/*
 * A bound mutable property reference to the fragment's msgAdapter property. get and set read and
 * write it on the receiver fragment. name, getSignature and getOwner report the msgAdapter getter
 * of PlayerLiveItemFragment to Kotlin reflection.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import com.ixdavio.supplier.adapter.LiveMsgAdpter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class MsgAdapterReference(fragment: PlayerLiveItemFragment): MutablePropertyReference0(fragment){
    override fun get(): Any? {
        return (this.receiver as PlayerLiveItemFragment).msgAdapter
    }

    /**
     * The cast to non-null LiveMsgAdpter throws when value is null or of another type.
     */
    override fun set(value: Any?) {
        (this.receiver as PlayerLiveItemFragment).msgAdapter = value as LiveMsgAdpter
    }

    override val name: String get() {
        return  "msgAdapter"
    }

    override fun getSignature(): String {
        return  "getMsgAdapter()Lcom/ixdavio/supplier/adapter/LiveMsgAdpter;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PlayerLiveItemFragment::class.java)
    }
}
