/*
 * Resets the activity's page number to its starting value Int_ONE and refetches, so the list
 * reloads from the top.
 */
package com.ixdavio.supplier.ui.storeshop.activity

class CurrentBalanceRefreshRunnable(private val listener: CurrentBalanceRefreshListener) : Runnable {
    override fun run() {
        listener.activity.pager = listener.activity.Int_ONE
        listener.activity.setHttp()
    }

}
