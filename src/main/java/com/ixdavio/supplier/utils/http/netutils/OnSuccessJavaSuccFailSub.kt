/*
 * Delivers a Retrofit response to an OnSuccessAndFaultListener as JSON text in both the success
 * and the fault case, tagged with itemResult. onNext passes the server body through and decides
 * success from its "code" field. Errors and bodies without "code" become a synthetic JSON reply
 * with code 210, so the listener can parse every callback the same way. onCancelProgress disposes
 * the observer to stop delivery.
 */
package com.ixdavio.supplier.utils.http.netutils

import android.content.Context

import io.reactivex.observers.DisposableObserver

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.HttpException

class OnSuccessJavaSuccFailSub : DisposableObserver<ResponseBody>, ProgressCancelListener {
    private var mOnSuccessAndFaultListener: OnSuccessAndFaultListener? = null
    private var showProgress = false
    private var itemResult = -1


    constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, activity: Context,showProgress: Boolean,itemResult: Int) : super() {
        this.showProgress=showProgress
        this.itemResult=itemResult
        this.mOnSuccessAndFaultListener=mOnSuccessAndFaultListener
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        try {

            // The known network failures all report an empty message; only the last branch carries
            // exception text.
            if (e is SocketTimeoutException) {
                mOnSuccessAndFaultListener!!.onFault(getJson(""),itemResult)
            } else if (e is ConnectException) {
                mOnSuccessAndFaultListener!!.onFault(getJson(""),itemResult)
            } else if (e is SSLHandshakeException) {
                mOnSuccessAndFaultListener!!.onFault(getJson(""),itemResult)
            } else if (e is HttpException) {
                val code = e.code()
                if (code == 504) {
                    mOnSuccessAndFaultListener!!.onFault(getJson(""),itemResult)
                } else if (code == 404) {
                    mOnSuccessAndFaultListener!!.onFault(getJson(""),itemResult)
                } else {
                    mOnSuccessAndFaultListener!!.onFault(getJson(""),itemResult)
                }
            } else if (e is UnknownHostException) {
                mOnSuccessAndFaultListener!!.onFault(getJson(""),itemResult)
            } else {
                // e.message may be null, which gives "error:null".
                mOnSuccessAndFaultListener!!.onFault(getJson("error:"+e.message),itemResult)
            }

        } catch (e1: Exception) {
            e1.printStackTrace()
            // If the listener throws, it is called a second time with the exception's text.
            mOnSuccessAndFaultListener!!.onFault(getJson(e1.toString()),itemResult)
        }
    }

    /**
     * Builds the synthetic fault reply; JSONObject.quote escapes and wraps the text, so
     * getJson("") gives {"message": "","code": 210}.
     */
    fun getJson(errorMsg:String):String{
        return "{\"message\": "+JSONObject.quote(errorMsg)+",\"code\": 210}"
    }

    override fun onNext(body: ResponseBody) {
        // Parsing is not wrapped in a try, so a non-JSON body throws out of onNext instead of
        // reaching the listener.
        val json = body.string().toString()
        val jsonObject = JSONObject(json)
        if (jsonObject.has("code")) {
            // getString coerces numbers, so both "200" and 200 count as success, as does 1001; any
            // other code passes the raw body to onFault.
            if (jsonObject.getString("code") == "200"||jsonObject.getString("code") == "1001") {
                mOnSuccessAndFaultListener!!.onSuccess(json,itemResult)
            } else {
                mOnSuccessAndFaultListener!!.onFault(json,itemResult)
            }
        } else {
            // A body without "code" gets a fixed reply in the same shape as getJson, with data
            // null and code 210.
            mOnSuccessAndFaultListener!!.onFault("{\n" +
                    "\t\"data\": null,\n" +
                    "\t\"message\": \"后台数据格式错误\",\n" +
                    "\t\"code\": 210\n" +
                    "}",itemResult)
        }

    }

    override fun onStart() {
    }

    override fun onCancelProgress() {
        if (!this.isDisposed) {
            this.dispose()
        }

    }

    companion object {
        var instance: DisposableObserver<ResponseBody>?=null

    }

}
