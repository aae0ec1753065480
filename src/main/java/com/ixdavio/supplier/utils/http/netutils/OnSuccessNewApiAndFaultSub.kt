/*
 * Receives a raw HTTP response body from an RxJava stream and reports it to an
 * OnSuccessAndFaultListener, tagged with the caller's itemResult. onNext parses the body as JSON
 * and picks onSuccess or onFault from its integer code. onError turns transport and HTTP failures
 * into fixed message texts. onCancelProgress lets a progress cancel dispose the subscription.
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

class OnSuccessNewApiAndFaultSub(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, activity: Context
                                 , showProgress: Boolean, itemResult: Int) : DisposableObserver<ResponseBody>(),ProgressCancelListener{

    private  var mOnSuccessAndFaultListener: OnSuccessAndFaultListener? = null
    /**
     * Handed back unchanged with every onSuccess and onFault call; the -1 default is replaced in
     * init, since Kotlin runs property initializers and init blocks in source order.
     */
    private  var itemResult = -1
    private var showProgress = false

    init {
        this.showProgress = showProgress
        this.itemResult = itemResult
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener
    }


    override fun onStart() {

    }

    override fun onNext(body: ResponseBody) {
        // string() reads the whole body and can be consumed only once. No try block surrounds this
        // or the JSON parsing, so a non-JSON body or a missing integer code throws out of onNext
        // instead of reaching the listener.
        var responseString = body.string().toString()
        var jsonObject = JSONObject(responseString)
        // Only code 1001 counts as success. The 321735 branch and the final branch both call
        // onFault with the full response text, so {"code":5} gives onFault(body, itemResult).
        if (jsonObject.getInt("code") == 1001){
            mOnSuccessAndFaultListener!!.onSuccess(responseString, itemResult)
        }else if (jsonObject.getInt("code") == 321735){
            mOnSuccessAndFaultListener!!.onFault(responseString, itemResult)
        }else{
            mOnSuccessAndFaultListener!!.onFault(responseString, itemResult)
        }

    }


    /**
     * Every failure reaches onFault as a message text.
     */
    override fun onError(e: Throwable) {
        // Exceptions thrown by the listener itself are caught below and only printed, not
        // rethrown.
        try {
            if (e is SocketTimeoutException) {
                mOnSuccessAndFaultListener!!.onFault("请求超时", itemResult)
            } else if (e is ConnectException) {
                mOnSuccessAndFaultListener!!.onFault("网络连接超时", itemResult)
            } else if (e is SSLHandshakeException) {
                mOnSuccessAndFaultListener!!.onFault("安全证书异常", itemResult)
            } else if (e is HttpException) {
                val code = e.code()
                if (code == 504) {
                    mOnSuccessAndFaultListener!!.onFault("网络异常，请检查您的网络状态", itemResult)
                } else if (code == 404) {
                    mOnSuccessAndFaultListener!!.onFault("请求的地址不存在", itemResult)
                } else {
                    mOnSuccessAndFaultListener!!.onFault("请求失败", itemResult)
                }
            }else if(e is UnknownHostException){
                mOnSuccessAndFaultListener!!.onFault("域名解析失败", itemResult)
            }else{
                // A null exception message still yields a text, "error:null", through string
                // concatenation.
                mOnSuccessAndFaultListener!!.onFault("error:" +e.message, itemResult)
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

    }

    override fun onComplete() {

    }

    override fun onCancelProgress() {
        if (!this.isDisposed) {
            this.dispose()
        }
    }

    companion object {
        var instance:DisposableObserver<ResponseBody>? = null
    }



}
