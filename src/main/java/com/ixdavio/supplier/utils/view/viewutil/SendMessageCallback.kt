/*
 * Logs whether an IM message send succeeded or failed under one tag, ignoring the returned message
 * and error details.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.ixdavio.supplier.utils.LogHelper
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

class SendMessageCallback : TIMValueCallBack<TIMMessage>{
    override fun onSuccess(timMessage: TIMMessage?) {
        LogHelper.i("im_sendMessage", "onSuccess")
    }

    override fun onError(code: Int, desc: String?) {
        LogHelper.i("im_sendMessage", "onError")
    }

}
