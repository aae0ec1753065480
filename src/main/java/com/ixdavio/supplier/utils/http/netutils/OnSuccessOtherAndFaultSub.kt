/*
 * Forwards every response body, unparsed, to an OnSuccessAndFaultListener's onSuccess with the
 * caller's itemResult, after logging it. onError maps network and HTTP exceptions to fixed message
 * texts for onFault. onCancelProgress disposes the subscription when a progress cancel arrives.
 */
package com.ixdavio.supplier.utils.http.netutils

import android.app.Activity
import android.content.Context
import com.ixdavio.supplier.utils.LogHelper
import io.reactivex.observers.DisposableObserver
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.ResponseBody
import retrofit2.HttpException

class OnSuccessOtherAndFaultSub(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, activity: Context
                                 , showProgress: Boolean, itemResult: Int) : DisposableObserver<ResponseBody>(),ProgressCancelListener{
    override fun onStart() {

    }

    private  var mOnSuccessAndFaultListener: OnSuccessAndFaultListener? = null
    private  var itemResult = -1
    private var showProgress = false
    private var context: Activity? = null
    /**
     * Kotlin runs property initializers and init blocks in source order, so the defaults above are
     * assigned first and then replaced with the constructor arguments here.
     */
    init {
        this.showProgress = showProgress
        this.itemResult = itemResult
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener
    }


    override fun onNext(body: ResponseBody) {
        // No status or code check is made, so any body that arrives, including an error payload,
        // goes to onSuccess. string() consumes the body, so it is read only here.
        var responseString = body.string().toString()
        LogHelper.wtfHttp(responseString)
        mOnSuccessAndFaultListener!!.onSuccess(responseString, itemResult)
    }


    override fun onError(e: Throwable) {
        try {
            if (e is SocketTimeoutException) {
                mOnSuccessAndFaultListener!!.onFault("请求超时", itemResult)
            } else if (e is ConnectException) {
                mOnSuccessAndFaultListener!!.onFault("网络连接超时", itemResult)
            } else if (e is SSLHandshakeException) {
                mOnSuccessAndFaultListener!!.onFault("安全证书异常", itemResult)
            } else if (e is HttpException) {
                // Only 504 and 404 get their own texts. Every other HTTP status, for example 500,
                // falls to the generic failure text.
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
                mOnSuccessAndFaultListener!!.onFault("网络异常", itemResult)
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
