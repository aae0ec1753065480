/*
 * The init block copies three string entries from a raw result map into properties that are
 * read-only from outside, and toString joins the three values into one line.
 */
package com.ixdavio.supplier.utils.tool.pay

import android.text.TextUtils

/**
 * 用于封装支付宝支付返回后的相关信息
 *
 */
class ZFBPayResult(rawResult: Map<String, String>?) {
    /**
     * @return the resultStatus
     */
    var resultStatus: String? = null
        private set
    /**
     * @return the result
     */
    var result: String? = null
        private set
    /**
     * @return the memo
     */
    var memo: String? = null
        private set
    init {
        if (rawResult != null) {
            // Keys other than resultStatus, result and memo are ignored. A null map or a missing
            // key leaves that property null.
            for (key in rawResult.keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult[key]
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult[key]
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult[key]
                }
            }
        }
    }

    override fun toString(): String {
        // A null property prints as the text null. For a null map the output is
        // resultStatus={null};memo={null};result={null}.
        return "resultStatus={" + resultStatus.toString() + "};memo={" + memo + "};result={" + result + "}"
    }
}
