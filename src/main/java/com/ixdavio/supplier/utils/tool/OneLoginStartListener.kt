/*
 * Acts on the outcome of a permission request. When granted, it configures and opens the one-key
 * login auth page; when denied, it shows a toast and opens phone login instead. The listener
 * carries the util, context, user type and data map that its two auth callbacks read back.
 */
package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.content.Intent
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.mylhyl.acp.AcpListener
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.OneLoginConfigUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils

class OneLoginStartListener(
    internal val util: OneLoginUtil,
    internal val context: Context,
    internal val userType: UserType,
    internal val datamap: HashMap<String, String>
) : AcpListener {
    override fun onGranted() {
        LogHelper.d("  OneLoginUtil  onGranted")
        //授权成功后调用此接口
        OneKeyLoginManager.getInstance().setAuthThemeConfig(
            OneLoginConfigUtils.getUiConfig(
                util.activity,
                userType,
                datamap
            )
        )
        // The theme config is set just before this call, so the page uses the UI for this user
        // type. Passing this gives both callbacks the same state.
        OneKeyLoginManager.getInstance().openLoginAuth(
            false,
            OpenLoginAuthCallback(this),
            OneKeyLoginCallback(this)
        )
    }

    override fun onDenied(permissions: List<String>?) {
        LogHelper.d("  OneLoginUtil  OneKeyLoginManager")
        ToastCommonUtils.showCommonToast("拒绝后将无法使用一键登录功能")
        val intent = Intent(context, PhoneLoginActivity::class.java)
        context.startActivity(intent)
    }
}
