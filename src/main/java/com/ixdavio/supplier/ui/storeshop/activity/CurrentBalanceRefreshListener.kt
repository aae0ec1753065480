/*
 * On a pull-to-refresh gesture, waits 600 ms and then posts a runnable that reloads the list from
 * the first page.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout

class CurrentBalanceRefreshListener(val activity: CurrentBalanceActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        Handler().postDelayed(CurrentBalanceRefreshRunnable(this), 600)
    }

}
