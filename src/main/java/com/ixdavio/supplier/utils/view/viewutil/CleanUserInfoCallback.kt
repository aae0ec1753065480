/*
 * Logout callback that, on success, re-initialises the UI kit with the application context and
 * then uninitialises the IM manager; errors are ignored.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.utils.LogHelper
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.tim.uikit.TUIKitImpl

class CleanUserInfoCallback: TIMCallBack {
    override fun onSuccess() {
        LogHelper.d("云通信","logout onSuccess")
        TUIKitImpl.initContext(BaseApplication.context)
        TIMManager.getInstance().unInit()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {

    }
}
