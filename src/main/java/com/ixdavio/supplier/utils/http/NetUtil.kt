package com.ixdavio.supplier.utils.http

import android.content.Context
import android.net.ConnectivityManager
import com.ixdavio.supplier.BaseApplication

/**
 * Whether the device has a connected network, asked of the application's ConnectivityManager.
 */
object NetUtil {

    fun isNetworkConnected(): Boolean {
        val manager = BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }
}
