/*
 * Logs the UI kit login result at error level; on failure the line includes the error code and
 * message, and success data is ignored.
 */
package com.ixdavio.supplier.utils.view.viewutil

import com.ixdavio.supplier.utils.LogHelper
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

class TxImLoginCallback : IUIKitCallBack {
    override fun onSuccess(data: Any?) {
        LogHelper.e("TXIM\u4e91\u901a\u4fe1\u767b\u5f55\u6210\u529f")
    }

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        LogHelper.e("TXIM\u4e91\u901a\u4fe1\u767b\u5f55\u5931\u8d25 $errCode   $errMsg")
    }

}
