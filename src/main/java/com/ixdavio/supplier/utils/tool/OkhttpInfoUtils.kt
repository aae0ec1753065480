/*
 * Sends asynchronous HTTP requests and file uploads and downloads through OkHttpUtils, and reports
 * each outcome back to the implementing class. Every request carries the app-version header, and
 * most carry the user token header. All callback-based methods route the result to ShowResponse or
 * ShowError together with the caller's item number, so one implementer can tell apart several
 * requests in flight. The implementer must supply those two handlers. The one-argument downFile
 * leaves result handling to the caller's own FileCallBack.
 */
package com.ixdavio.supplier.utils.tool

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.http.HttpMethods
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import java.io.File
import java.util.TreeMap

interface OkhttpInfoUtils : ConstantStringValue {
    /**
     * Builds a GET request with the map sent as query params, without any MDFiveUtil step. The
     * token header is added only when isToken is true. Both timeouts are 100000 ms (100 s).
     */
    fun getJson(url: String, map: Map<String, String>, isToken: Boolean, item: Int) {
        val use = OkHttpUtils.get()
        if (isToken) {
            use.addHeader(STR_TOKEN, BaseApplication.USERTOKEN)
        }
        use.addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
        use.url(url)
            .params(map)
            .build()
            .connTimeOut(100000)
            .readTimeOut(100000)
            .execute(object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    LogHelper.i("result_info", response.toString())
                    ShowResponse(response.toString(), item)
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    // The `!!` makes a null exception throw here instead of reaching ShowError.
                    LogHelper.i("result_info", e!!.message.toString())
                    ShowError(e.message.toString(), item)
                }
            })
    }

    /**
     * Sends a POST request whose form params are first passed through MDFiveUtil().setMD5, while
     * the log line records the map before that step.
     */
    fun postJson(url: String, map: HashMap<String, String>, isToken: Boolean, item: Int) {
        LogHelper.i("result_info_data", map.toString())
        val use = OkHttpUtils.post()
        if (isToken) {
            use.addHeader(STR_TOKEN, BaseApplication.USERTOKEN)
        }
        use.addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
        use.url(url)
            .params(MDFiveUtil().setMD5(map))
            .build()
            .connTimeOut(100000)
            .readTimeOut(100000)
            .execute(object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    // Unlike the other handlers, a null response throws here rather than being
                    // passed on as the text "null".
                    LogHelper.i("result_info", response!!)
                    ShowResponse(response.toString(), item)
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    LogHelper.i("result_info", e!!.message.toString())
                    ShowError(e.message.toString(), item)
                }
            })
    }

    /**
     * Always sends the token header, and uses 1000000 ms timeouts, ten times the other requests.
     * Each entry becomes a multipart file under its map key.
     */
    fun postFile(url: String, fileMap: HashMap<String, File>, map: HashMap<String, String>, item: Int) {
        val use = OkHttpUtils.post()
        var keys: String
        for (file in fileMap.entries) {
            keys = file.key
            val values = file.value
            // The upload name is the current time in milliseconds followed by the file name, so
            // a.jpg sent at 1234 ms is named 1234a.jpg.
            use.addFile(keys, System.currentTimeMillis().toString() + values.name, values)
        }
        use.addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
            .addHeader(STR_TOKEN, BaseApplication.USERTOKEN)
            .url(url)
            .params(MDFiveUtil().setMD5(map))
            .build()
            .connTimeOut(1000000)
            .readTimeOut(1000000)
            .execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    LogHelper.i("result_info", e!!.message.toString())
                    ShowError(e.message.toString(), item)
                }

                override fun onResponse(response: String?, id: Int) {
                    LogHelper.i("result_info", response.toString())
                    ShowResponse(response.toString(), item)
                }
            })
    }

    /**
     * Same upload as the other postFile, but with no form params and 100 s timeouts.
     */
    fun postFile(url: String, fileMap: HashMap<String, File>, item: Int) {
        val use = OkHttpUtils.post()
        var keys: String
        for (file in fileMap.entries) {
            keys = file.key
            val values = file.value
            use.addFile(keys, System.currentTimeMillis().toString() + values.name, values)
        }
        use.addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
            .addHeader(STR_TOKEN, BaseApplication.USERTOKEN)
            .url(url)
            .build()
            .connTimeOut(100000)
            .readTimeOut(100000)
            .execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    LogHelper.i("result_info", e!!.message.toString())
                    ShowError(e.message.toString(), item)
                }

                override fun onResponse(response: String?, id: Int) {
                    // Here the handler runs before the log line, the reverse of the other
                    // callbacks.
                    ShowResponse(response.toString(), item)
                    LogHelper.i("result_info", response.toString())
                }
            })
    }

    /**
     * Downloads with no token header, saving into destfile under the name typefile. On success the
     * saved File's string form is passed to ShowResponse.
     */
    fun downFile(fileUrl: String, destfile: String, typefile: String, item: Int) {
        OkHttpUtils.get().addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
            .url(fileUrl)
            .build()
            .connTimeOut(100000)
            .readTimeOut(100000)
            .execute(object : FileCallBack(destfile, typefile) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    LogHelper.i("result_info", e!!.message.toString())
                    ShowError(e.message.toString(), item)
                }

                override fun onResponse(response: File?, id: Int) {
                    LogHelper.i("result_info", response.toString())
                    ShowResponse(response.toString(), item)
                }
            })
    }

    /**
     * ShowResponse and ShowError are never called here, because fileCallBack alone receives the
     * outcome.
     */
    fun downFile(fileUrl: String, fileCallBack: FileCallBack) {
        OkHttpUtils.get().addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
            .url(fileUrl)
            .build()
            .connTimeOut(100000)
            .readTimeOut(100000)
            .execute(fileCallBack)
    }

    /**
     * Called on success with the response text and the item the request was started with.
     */
    fun ShowResponse(response: String, okitem: Int)

    fun ShowError(response: String, erritem: Int)

    // Copies the params into a map ordered by key
    private fun MapSort(hashMap: HashMap<String, String>): Map<String, String> {
        // Orders keys by String.compareTo, which is case-sensitive, so {b=1, a=2, B=3} becomes
        // {B=3, a=2, b=1}. Duplicate keys cannot occur, since the source is a HashMap.
        val map = TreeMap<String, String>(Comparator { first, second -> first.compareTo(second) })
        map.putAll(hashMap)
        return map
    }
}
