package com.ixdavio.supplier.utils

/**
 * The server sends counts and amounts as strings; these read them as numbers, 0 for an empty or
 * unreadable one. toInt also takes "3.0" as 3.
 */
object String2IntUtil {

    fun toInt(str: String?): Int {
        val text = str?.trim() ?: return 0
        return text.toIntOrNull() ?: text.toDoubleOrNull()?.toInt() ?: 0
    }

    fun toDouble(str: String?): Double {
        return str?.trim()?.toDoubleOrNull() ?: 0.0
    }
}
