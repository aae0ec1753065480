/*
 * Exposes the fragment's liveUtil as a get/set pair; setting null throws because of the non-null
 * assertion.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import com.ixdavio.supplier.ui.live.utils.LiveHelperUtil

class LiveUtilProperty(private val fragment: PlayerLiveFragment) {

    fun get(): LiveHelperUtil? = fragment.liveUtil

    fun set(o: LiveHelperUtil?) {
        fragment.liveUtil = o!!
    }
}
