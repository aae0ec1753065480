/*
 * Waits 600 ms after the adapter requests more rows, then posts a runnable that fetches the next
 * page.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.os.Handler

import com.chad.library.adapter.base.BaseQuickAdapter

class CurrentBalanceLoadMoreListener(val activity: CurrentBalanceActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        Handler().postDelayed(CurrentBalanceLoadMoreRunnable(this), 600)
    }
}
