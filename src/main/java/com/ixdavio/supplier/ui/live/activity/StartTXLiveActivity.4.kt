package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.view.View
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StopOtherSoundHelper
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * Live-start screen. The constant accessors come from the default implementations
 * in [ConstantStringValue] and [ConstantIntValue].
 */
class StartTXLiveActivity : Activity(), View.OnClickListener, ConstantStringValue,
    ConstantIntValue, IReturnHttpListener {

    /**
     * Null until assigned and publicly settable, so every use needs a null check.
     */
    var downTimeUtils: CountDownTimeUtil? = null

    /**
     * Likewise starts null; callers must handle the unset case.
     */
    var soundHelper: StopOtherSoundHelper? = null
}
