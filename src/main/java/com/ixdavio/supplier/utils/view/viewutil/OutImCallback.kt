/*
 * Logs only success or failure of an IM call under one tag; error code and description are
 * dropped.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.ixdavio.supplier.utils.LogHelper
import com.tencent.imsdk.TIMCallBack

/// 接口实现

class OutImCallback : TIMCallBack{
    override fun onSuccess() {
        LogHelper.i("TXIM_out", "onSuccess")
    }

    override fun onError(code: Int, desc: String?) {
        LogHelper.i("TXIM_out", "onError")

    }
}
