package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.view.View
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * Serves as its own click listener, so views can register this activity directly.
 */
class StartTXLiveActivity : Activity(), View.OnClickListener,
        ConstantStringValue, ConstantIntValue, IReturnHttpListener {
}
