/*
 * Exposes the list_category_live field of one LiveCategoryListFragment as a mutable Kotlin
 * property reference bound to that fragment. get and set read and write the field through the
 * receiver, while name, owner and signature describe the property to reflection as the JVM getter
 * of a RecyclerView.
 */
package com.ixdavio.supplier.ui.live

import android.support.v7.widget.RecyclerView

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Property reference to [LiveCategoryListFragment.list_category_live].
 */
internal class ListCategoryLiveReference(receiver: LiveCategoryListFragment) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as LiveCategoryListFragment).list_category_live
    }

    /**
     * The cast means any value that is not a RecyclerView throws instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as LiveCategoryListFragment).list_category_live = value as RecyclerView
    }

    override val name: String get() {
        return "list_category_live"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(LiveCategoryListFragment::class.java)
    }

    override fun getSignature(): String {
        return "getList_category_live()Landroid/support/v7/widget/RecyclerView;"
    }
}
