/*
 * An RxJava Consumer of Long that ignores every value it is given.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import io.reactivex.functions.Consumer

class EmptyLongConsumer : Consumer<Long>{
    override fun accept(t: Long?) {

    }
}
