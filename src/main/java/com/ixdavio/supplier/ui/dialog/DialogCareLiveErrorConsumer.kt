/*
 * Logs each RxJava error it receives, prefixed with a fixed tag string, when used as an onError
 * consumer.
 */
package com.ixdavio.supplier.ui.dialog

import com.ixdavio.supplier.utils.LogHelper
import io.reactivex.functions.Consumer

internal object DialogCareLiveErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

        LogHelper.e("DialogCareLiveFragment" + "$throwable")
    }
}
