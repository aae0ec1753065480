/*
 * Reads TrafficStats byte counters for a rate, formats a rate as KB/s or MB/s, and checks whether
 * the active network is connected. getNetSpeed stores the last counter in rxtxTotal, so each
 * result is the change since the previous call.
 */
package com.ixdavio.supplier.ui.live.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.TrafficStats

import java.text.DecimalFormat

class NetStatuUtils {

    companion object {
        var rxtxTotal = 0L
        val showFloatFormat = DecimalFormat("0.00")

        fun getNetSpeed(isDown: Boolean): Double {
            val rxtx = if (isDown) TrafficStats.getTotalRxBytes() else TrafficStats.getTotalTxBytes()
            val ms = rxtx - rxtxTotal shl 10 shr 10
            // A stored total of zero marks the first reading, which only records the baseline and
            // returns 0.0.
            if (rxtxTotal == 0L) {
                rxtxTotal = rxtx
                return 0.0
            } else {
                rxtxTotal = rxtx
                return ms.toDouble()
            }
        }

        fun formatNetSpeed(speed: Double): String {
            // 1536 gives "1.50KB/s" and 2097152 gives "2.00MB/s"; exactly 1048576 is not greater,
            // so it gives "1024.00KB/s".
            return (if (speed > (1024 * 1024).toDouble()) showFloatFormat.format(speed / (1024 * 1024).toDouble()) + "MB/s" else showFloatFormat.format(speed / 1024.toDouble()) + "KB/s")
        }

        fun isNetworkConnected(context: Context?): Boolean {
            if (context != null) {
                val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val mNetworkInfo = mConnectivityManager.activeNetworkInfo
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isConnected
                }
            }
            return false
        }
    }
}
