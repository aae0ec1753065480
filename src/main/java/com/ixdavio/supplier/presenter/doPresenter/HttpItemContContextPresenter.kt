/*
 * Single request method taking a Context, a nullable info string and an Int item.
 */
package com.ixdavio.supplier.presenter.doPresenter

import android.content.Context

interface HttpItemContContextPresenter {
    fun doHttp(activity: Context, info: String ?, item: Int)
}
