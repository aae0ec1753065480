/*
 * Parses a JSON response body whose status object carries a succeed flag, and reports it to an
 * OnSuccessAndFaultListener with the caller's itemResult. On a failure status it also shows a
 * toast built from the status error fields, using the application context. onError maps network
 * and HTTP exceptions to fixed message texts, and onCancelProgress disposes the subscription. Each
 * constructor stores the listener and itemResult, and only some also store the activity or the
 * progress flag. Fields a constructor leaves unset keep their defaults.
 */
package com.ixdavio.supplier.utils.http.netutils

import android.app.Activity
import android.content.Context
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import io.reactivex.observers.DisposableObserver
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

class OnSuccessNoProgressAndFaultSub : DisposableObserver<ResponseBody>, ProgressCancelListener {

    private  var mOnSuccessAndFaultListener: OnSuccessAndFaultListener? = null
    private  var showProgress = false
    private var context: Activity? = null
    private  var itemResult = -1
     /**
      * These are the keys and the success value that onNext reads. status holds an object whose
      * succeed must equal 1, and error_code and error_desc drive the toast on failure.
      */
     internal val STATUS = "status"
     internal val SUCCEED = "succeed"
     internal val ONE = 1
     val ERROR_CODE = "error_code"
     internal val ERROR_DESC = "error_desc"

    companion object  {
        var instance: DisposableObserver<ResponseBody>? = null
    }

    constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, context: Activity, itemResult: Int){
        this.itemResult = itemResult
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener
        this.context = context

    }



    constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, activity: Context
                , showProgress: Boolean, itemResult: Int){
        this.showProgress = showProgress
        this.itemResult = itemResult
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener

    }


    constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener,  itemResult: Int){
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener
        this.itemResult = itemResult

    }

    constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener,  itemResult: Int,isnocheck:Boolean){
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener
        this.itemResult = itemResult

    }

    override fun onNext(body: ResponseBody) {
        // Set just before each listener call, so an exception caught below after that point never
        // causes a second onFault for the same response.
        var notified = false
        try{
            var responseString = body.string().toString()

            var jsonobjecttotal = JSONObject(responseString)
            // status is turned into text and parsed again, so this works whether status is a
            // nested object or a string holding JSON. For example, {"status":{"succeed":1}} gives
            // onSuccess with the whole response text, not just status.
            var jsonobject = JSONObject(jsonobjecttotal.get(STATUS).toString())

            if (jsonobject.getInt(SUCCEED) == ONE) {
                notified = true
                mOnSuccessAndFaultListener!!.onSuccess(responseString, itemResult)
            } else {
                notified = true
                // onFault runs before the toast logic. A missing error_code or error_desc then
                // throws into the catch without notifying the listener again.
                mOnSuccessAndFaultListener!!.onFault(responseString, itemResult)
                //错误码为100时提示重新登录
                if (jsonobject.getString(ERROR_CODE).equals("100")) {
                    ToastCommonUtils.showCommonToast(BaseApplication.context!!,"登录失效，请重新登录")
                }else{
                    // getString turns a JSON null into the text "null", so this check skips the
                    // toast when error_desc is null.
                    if (!jsonobject.getString(ERROR_DESC).toString().equals("null")) {
                        ToastCommonUtils
                                .showCommonToast(BaseApplication.context!!, jsonobject.getString(ERROR_DESC).toString())

                    }
                }
            }
        }catch (e : Exception){
            // Parse and listener failures are printed. If one happens before a callback, the
            // listener gets onFault.
            e.printStackTrace()
            if (!notified) {
                try {
                    mOnSuccessAndFaultListener!!.onFault("请求失败", itemResult)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }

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
                val code = e.code()
                if (code == 504) {
                    mOnSuccessAndFaultListener!!.onFault("网络异常，请检查您的网络状态", itemResult)
                } else if (code == 404) {
                    mOnSuccessAndFaultListener!!.onFault("请求的地址不存在", itemResult)
                } else {
                    mOnSuccessAndFaultListener!!.onFault("请求失败", itemResult)
                }
            } else if (e is UnknownHostException) {
                mOnSuccessAndFaultListener!!.onFault("域名解析失败", itemResult)
            } else {
                // Any exception type not matched above gets one fixed text, without its own
                // message.
                mOnSuccessAndFaultListener!!.onFault("网络异常", itemResult)
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        } finally {
           // onComplete is called from finally, so it runs after the listener call even when that
           // call throws; its body here is empty.
           onComplete()
        }

    }

    override fun onComplete() {

    }

    override fun onCancelProgress() {
        // The isDisposed check makes a repeated cancel do nothing.
        if (!this.isDisposed) {
            this.dispose()
        }
    }

    override fun onStart() {

    }


}
