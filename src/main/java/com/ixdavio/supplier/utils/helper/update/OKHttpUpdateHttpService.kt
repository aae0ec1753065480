/*
 * Carries the update library's version check and APK download over one OkHttp client with 15 s
 * connect and 30 s read timeouts. asyncGet and asyncPost each build a request and pass it to
 * enqueue, which turns a 2xx answer into onSuccess with the body text and anything else into
 * onError. download streams the file to path/fileName and reports progress after each buffer read.
 * It keeps its Call in downloads from start to end so that cancelDownload can stop it.
 */
package com.ixdavio.supplier.utils.helper.update

import com.google.gson.Gson
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * XUpdate's network over OkHttp: the version check (GET with the params in the query, or POST as a
 * form, or as a JSON body when isPostJson) and the APK download with its progress. Answers come on
 * OkHttp's threads; XUpdate moves them to the main thread.
 */
class OKHttpUpdateHttpService(private val isPostJson: Boolean) : IUpdateHttpService {

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** The running downloads by url, so that cancelDownload can stop one. */
    private val downloads = ConcurrentHashMap<String, Call>()

    override fun asyncGet(url: String, params: Map<String, Any>?, callBack: IUpdateHttpService.Callback) {
        // HttpUrl.parse gives null instead of throwing for a malformed url, so the error reaches
        // the callback rather than crashing the caller.
        val httpUrl = HttpUrl.parse(url)
        if (httpUrl == null) {
            callBack.onError(IllegalArgumentException("bad url: $url"))
            return
        }
        val builder = httpUrl.newBuilder()
        // Values go in through toString, so a param 3 becomes "3"; addQueryParameter does the
        // percent-encoding.
        params?.forEach { (key, value) -> builder.addQueryParameter(key, value.toString()) }
        enqueue(Request.Builder().url(builder.build()).get().build(), callBack)
    }

    override fun asyncPost(url: String, params: Map<String, Any>?, callBack: IUpdateHttpService.Callback) {
        val body: RequestBody = if (isPostJson) {
            // A null params map goes out as "{}" rather than "null".
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params ?: emptyMap<String, Any>()))
        } else {
            val form = FormBody.Builder()
            params?.forEach { (key, value) -> form.add(key, value.toString()) }
            form.build()
        }
        // Request.Builder.url(String) throws IllegalArgumentException for a url it cannot parse;
        // that is caught and reported through the callback.
        val request = try {
            Request.Builder().url(url).post(body).build()
        } catch (e: IllegalArgumentException) {
            callBack.onError(e)
            return
        }
        enqueue(request, callBack)
    }

    private fun enqueue(request: Request, callBack: IUpdateHttpService.Callback) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callBack.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on both branches, which frees its connection.
                response.use {
                    if (it.isSuccessful) {
                        // A successful answer with no body is passed on as an empty string.
                        callBack.onSuccess(it.body()?.string() ?: "")
                    } else {
                        callBack.onError(IOException("HTTP " + it.code()))
                    }
                }
            }
        })
    }

    override fun download(url: String, path: String, fileName: String, callback: IUpdateHttpService.DownloadCallback) {
        val request = try {
            Request.Builder().url(url).get().build()
        } catch (e: IllegalArgumentException) {
            callback.onError(e)
            return
        }
        val call = client.newCall(request)
        // A second download of the same url replaces this entry, so cancelDownload then reaches
        // only the later call.
        downloads[url] = call
        // onStart runs on the caller's thread, before the request goes out.
        callback.onStart()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloads.remove(url)
                callback.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        val body = it.body()
                        if (!it.isSuccessful || body == null) {
                            // A non-2xx status or a missing body takes the same path as a failed
                            // read. The catch below removes the entry and calls onError.
                            throw IOException("HTTP " + it.code())
                        }
                        val dir = File(path)
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        val file = File(dir, fileName)
                        // contentLength is -1 when the server sends no length, and in that case
                        // the check below reports no progress at all.
                        val total = body.contentLength()
                        var done = 0L
                        body.byteStream().use { input ->
                            FileOutputStream(file).use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    output.write(buffer, 0, read)
                                    done += read
                                    if (total > 0) {
                                        // For example, 4,096,000 of 8,192,000 bytes written gives
                                        // a fraction of 0.5.
                                        callback.onProgress(done.toFloat() / total, total)
                                    }
                                }
                            }
                        }
                        // The entry is removed only after both streams are closed, so onSuccess
                        // gets a complete file.
                        downloads.remove(url)
                        callback.onSuccess(file)
                    }
                } catch (e: IOException) {
                    // A call stopped through cancelDownload fails its reads with an IOException,
                    // which also ends here.
                    downloads.remove(url)
                    callback.onError(e)
                }
            }
        })
    }

    override fun cancelDownload(url: String) {
        // remove gives null for a url that is not running, so an unknown or finished url is
        // ignored.
        downloads.remove(url)?.cancel()
    }
}
