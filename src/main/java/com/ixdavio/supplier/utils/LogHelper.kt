/*
 * Wraps Logger and android.util.Log so every call does nothing unless isDebug is true. isDebug is
 * read from KeyValue.isOpenLog() when the object is first used, but it is a public var and can be
 * switched at runtime. The overloads without a tag log under TAG, and the tagged overloads use the
 * caller's tag. wtfHttp bypasses Logger and writes to Log.e under a fixed tag, cutting long text
 * into pieces.
 */
package com.ixdavio.supplier.utils

import android.text.TextUtils
import android.util.Log

import com.orhanobut.logger.Logger
import com.ixdavio.supplier.constans.KeyValue

object LogHelper {

    private var TAG = "Logger"
    /**
     * Read once, when the object is first initialised.
     */
    var isDebug = KeyValue.isOpenLog()

    init {
        TAG = "Logger"
    }

    fun i(msg: String) {
        if (isDebug) Logger.t(TAG).i(msg)
    }

    fun d(msg: String) {
        if (isDebug) Logger.t(TAG).d(msg)
    }

    fun w(msg: String) {
        if (isDebug) Logger.t(TAG).w(msg)
    }

    fun e(msg: String) {
        if (isDebug) Logger.t(TAG).e(msg)
    }

    // Long messages are split into chunks so logcat does not truncate them
    fun wtfHttp(msg: String) {
        try {
            if (isDebug) {
                if (!TextUtils.isEmpty(msg)) {
                    // Only text longer than 2001 characters is split, so exactly 2001 characters
                    // is logged whole.
                    if (msg.length > 2000 + 1) {
                        var i = 0
                        while (i < msg.length) {
                            // Each piece is at most 2001 characters; for 4500 characters the
                            // pieces are [0,2001), [2001,4002) and [4002,4500).
                            if (i + 2001 < msg.length) {
                                Log.e("http==", msg.substring(i, i + 2001))
                            } else {
                                Log.e("http==", msg.substring(i, msg.length))
                            }
                            i += 2001
                        }
                    } else {
                        Log.e("http==", msg)
                    }
                } else {
                    // Empty text still writes a fixed placeholder line, so the call leaves a
                    // trace.
                    Log.e("http==", "================您要打印的内容为空=============")
                }
            }
        } catch (e: Exception) {
            Log.e("http==", "打印日志出错了" + e.toString())
        }

    }

    fun v(msg: String) {
        if (isDebug) Logger.t(TAG).v(msg)
    }

    /**
     * The tagged overloads pass the given tag to Logger.t instead of TAG.
     */
    fun i(tag: String, msg: String) {
        if (isDebug) Logger.t(tag).i(msg)
    }

    fun w(tag: String, msg: String) {
        if (isDebug) Logger.t(tag).w(msg)
    }

    fun d(tag: String, msg: String) {
        if (isDebug) Logger.t(tag).d(msg)
    }

    fun e(tag: String, msg: String) {
        if (isDebug) Logger.t(tag).e(msg)
    }

    fun v(tag: String, msg: String) {
        if (isDebug) Logger.t(tag).v(msg)
    }

    /**
     * Logger's xml and wtf take no tag here.
     */
    fun xml(xml: String) {
        if (isDebug) Logger.xml(xml)
    }

    fun wtf(wft: String) {
        if (isDebug) Logger.wtf(wft)
    }
}
