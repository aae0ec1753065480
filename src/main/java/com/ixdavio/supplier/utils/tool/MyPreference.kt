/*
 * Property delegate backed by SharedPreferences. Reading the property fetches the value stored
 * under the constructor's name, and writing stores it. The runtime type of the value, or of the
 * default when reading, picks the typed getter or putter. All instances share the one file named
 * "default".
 */
package com.ixdavio.supplier.utils.tool

import android.content.Context
import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MyPreference<T>(val context: Context, val name: String, val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Opened on first access, so creating the delegate does not touch storage.
     */
    val prefs: SharedPreferences by lazy { context.getSharedPreferences("default", Context.MODE_PRIVATE) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(name, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {

        putPreference(name, value)

    }

    fun <T> findPreference(name: String, default: T): T = with(prefs) {
        // Only Long, String, Int, Boolean and Float are handled; any other type, including a null
        // default, throws.
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
           is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        // Unchecked cast, correct because the branch matched the default's own type.
        res as T
    }

    fun <U> putPreference(name: String, value: U) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }
}
