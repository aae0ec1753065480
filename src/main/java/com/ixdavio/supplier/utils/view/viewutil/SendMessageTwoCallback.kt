/*
 * Accepts a message send result and ignores both success and error.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

class SendMessageTwoCallback : TIMValueCallBack<TIMMessage>{
    override fun onSuccess(timMessage: TIMMessage?) {

    }

    override fun onError(code: Int, desc: String?) {

    }

}
