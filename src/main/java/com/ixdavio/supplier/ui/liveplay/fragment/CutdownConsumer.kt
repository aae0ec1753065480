/*
 * Does nothing with each Long it receives; it only acts as an RxJava consumer.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import io.reactivex.functions.Consumer

object CutdownConsumer : Consumer<Long> {
    override fun accept(l: Long?) {}
}
