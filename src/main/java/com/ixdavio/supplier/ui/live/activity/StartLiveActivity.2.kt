package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.view.View
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.view.IReturnHttpListener

// The STR_* constant getters are inherited from the default implementations in ConstantStringValue.
class StartLiveActivity : Activity(), StreamingStateChangedListener, View.OnClickListener, ConstantStringValue, ConstantIntValue, IReturnHttpListener {

}
