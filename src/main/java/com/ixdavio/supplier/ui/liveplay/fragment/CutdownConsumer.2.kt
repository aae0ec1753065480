package com.ixdavio.supplier.ui.liveplay.fragment

import io.reactivex.functions.Consumer

/**
 * Takes each emitted Long and does nothing with it.
 */
class CutdownConsumer : Consumer<Long> {
    @Throws(Exception::class)
    override fun accept(t: Long?) {

    }

}
