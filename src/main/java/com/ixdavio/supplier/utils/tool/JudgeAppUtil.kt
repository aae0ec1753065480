/*
 * Each check asks the PackageManager for the app's package and reads "not found" as not installed.
 */
package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether WeChat or Alipay is installed, before paying or sharing through it.
 */
class JudgeAppUtil {

    fun wechatYes(context: Context): Boolean = isInstalled(context, "com.tencent.mm")

    fun alipayYes(context: Context): Boolean = isInstalled(context, "com.eg.android.AlipayGphone")

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
