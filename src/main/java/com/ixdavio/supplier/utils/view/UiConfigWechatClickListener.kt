/*
 * When clicked, sets BaseApplication.isWechatBing to false, calls loginWeixin on a new WXHelper,
 * and then calls OneKeyLoginManager's finishAuthActivity.
 */
package com.ixdavio.supplier.utils.view

import android.view.View

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.utils.view.viewutil.WXHelper

internal object UiConfigWechatClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        BaseApplication.isWechatBing = false
        WXHelper().loginWeixin()
        OneKeyLoginManager.getInstance().finishAuthActivity()
    }
}
