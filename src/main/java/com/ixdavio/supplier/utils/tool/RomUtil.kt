package com.ixdavio.supplier.utils.tool

import android.os.Build

/**
 * The phone maker's system, from the build's manufacturer and brand.
 */
object RomUtil {

    fun isVivo(): Boolean = isRom("vivo")

    fun isOppo(): Boolean = isRom("oppo") || isRom("realme") || isRom("oneplus")

    private fun isRom(name: String): Boolean {
        return Build.MANUFACTURER.orEmpty().contains(name, ignoreCase = true)
                || Build.BRAND.orEmpty().contains(name, ignoreCase = true)
    }
}
