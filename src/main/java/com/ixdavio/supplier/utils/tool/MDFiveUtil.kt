/*
 * Signs request parameters in place. It adds the app key, version code, adjusted timestamp and
 * phone model to the caller's map, then joins every key and value in sorted key order and escapes
 * backslashes and quotes. It wraps the text with the app key and a secret chosen by router mode,
 * then stores the twice-hashed MD5 under "_sign". The same map is returned.
 */
package com.ixdavio.supplier.utils.tool

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper

import java.util.Comparator
import java.util.HashMap
import java.util.TreeMap

class MDFiveUtil {
    val appKay = "Android_ALL"
    val appSecret = "YOUR_APP_SECRET"
    val appTestSecret = "YOUR_APP_TEST_SECRET"
    var util = TestUtil()
    var infoStr = ""
    fun setMD5(stringMap: HashMap<String, String>): HashMap<String, String> {
        stringMap["app_key"] = appKay
        stringMap["version_code"] = BaseApplication.versionCode.toString()
        stringMap["_time"] =
            "" + (System.currentTimeMillis() / 1000 - BaseApplication.TimeDifference).toString()
        stringMap["phoneModel"] = BaseApplication.phoneModel
        infoStr = ""
        // Sorting fixes the order, so {b=2, a=1} yields "a1b2"; "_sign" is added afterwards and is
        // never part of the hashed text.
        for ((key, value) in MapSort(stringMap)) {
            infoStr = infoStr + key + value
        }
        infoStr = infoStr.replace("\\", "\\\\").replace("\"", "\\\"")
        // Router mode 3 selects the test secret and any other mode the normal one.
        infoStr = if (UserInfoHelper.instance().httpRouter == 3) {
            appKay + infoStr + appTestSecret
        } else {
            appKay + infoStr + appSecret
        }
        stringMap["_sign"] = util.md5(util.md5(infoStr))
        val result = stringMap.toString()
        LogHelper.i("result_info_url", result)
        return stringMap
    }

    private fun MapSort(hashMap: HashMap<String, String>): Map<String, String> {
        val treeMap: TreeMap<String, String> = TreeMap<String, String>(object : Comparator<String> {
            override fun compare(s: String, s1: String): Int {
                return s.compareTo(s1)
            }
        })
        treeMap.putAll(hashMap)
        return treeMap
    }
}
