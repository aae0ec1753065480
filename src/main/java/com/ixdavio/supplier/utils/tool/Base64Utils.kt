package com.ixdavio.supplier.utils.tool

import android.util.Base64

/**
 * Standard Base64 (RFC 4648, "+/" with padding) for AESCrypt and for the app keys that
 * tbb/index/get-initialize hands over base64-encoded.
 */
object Base64Utils {

    /** Reads Base64 text; line breaks and blanks in it are skipped. */
    fun decode(data: String?): ByteArray {
        return Base64.decode(data ?: "", Base64.DEFAULT)
    }

    /** Writes the bytes as Base64 on one line. */
    fun encode(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    /**
     * The app key out of a decoded key string. The server stand-in sends each key plainly (only
     * base64-encoded, with nothing around it), so the decoded string is the key as it is.
     */
    fun subKey(key: String): String {
        return key
    }
}
