/*
 * Logs only success or failure of a group join under one tag; error code and description are
 * dropped.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.ixdavio.supplier.utils.LogHelper
import com.tencent.imsdk.TIMCallBack

class JoinGroupCallback : TIMCallBack{
    override fun onSuccess() {
        LogHelper.i("TXIM_joinGroup", "onSuccess")
    }

    override fun onError(code: Int, desc: String) {
        LogHelper.i("TXIM_joinGroup", "onError")

    }
}
