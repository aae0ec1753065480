/*
 * Advances the activity's page number by one, then asks it to fetch that page.
 */
package com.ixdavio.supplier.ui.storeshop.activity

class CurrentBalanceLoadMoreRunnable(private val listener: CurrentBalanceLoadMoreListener) : Runnable {
    override fun run() {
        listener.activity.pager += 1
        listener.activity.setHttp()
    }
}
