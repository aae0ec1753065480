package com.ixdavio.supplier.utils.location

import android.Manifest
import android.app.Activity
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions

/**
 * The permissions the map picker needs: location (to find the device) and storage (the map's
 * cache). onSuc once all are granted, onFial when any is refused.
 */
object MapUtil {

    interface OnPermissionCallback {
        fun onSuc()

        fun onFial()
    }

    fun checkPermission(activity: Activity, callback: OnPermissionCallback) {
        Acp.getInstance(activity).request(AcpOptions.Builder()
            .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).build(),
            object : AcpListener {
                override fun onGranted() {
                    callback.onSuc()
                }

                override fun onDenied(permissions: List<String>) {
                    callback.onFial()
                }
            })
    }
}
