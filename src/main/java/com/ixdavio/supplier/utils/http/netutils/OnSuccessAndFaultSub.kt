/*
 * Turns a Retrofit response body into success or fault callbacks on an OnSuccessAndFaultListener.
 * Each callback carries the itemResult tag given at construction, so one listener can tell several
 * requests apart. onNext parses the body's "status" object and chooses onSuccess or onFault from
 * its "succeed" field, while onError maps each transport or HTTP failure to a fixed message. One
 * constructor also sets up a progress dialog kept in the companion object, which every instance
 * shares and which is reused while requests keep coming from the same screen. onCancelProgress
 * lets that dialog cancel the request by disposing this observer.
 */
package com.ixdavio.supplier.utils.http.netutils

import android.app.Activity
import android.content.Context

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils

import io.reactivex.observers.DisposableObserver

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.HttpException

class OnSuccessAndFaultSub : DisposableObserver<ResponseBody>, ProgressCancelListener {
        constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, itemResult: Int) : super() {
            this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener
            this.itemResult = itemResult
        }

        private var itemResult = -1

        constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, itemResult: Int,
                    isnocheck: Boolean) : super() {
            this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener
            this.itemResult = itemResult
            isNoCheck = true
        }

    /**
     * Key of the nested object whose succeed, error_code and error_desc fields decide the outcome
     * in onNext.
     */
    internal val STATUS = "status"

    internal val SUCCEED = "succeed"

    /**
     * A succeed value equal to this means success; any other number counts as a fault.
     */
    internal val ONE = 1

    internal val ERROR_DESC = "error_desc"
    val ERROR_CODE = "error_code"

    private var mOnSuccessAndFaultListener: OnSuccessAndFaultListener? = null
    internal var isNoCheck = false
    /**
     * Assigned only by the Activity constructor and, when showProgress is true, by the progress
     * constructor; the other constructors leave it unassigned.
     */
    private lateinit var context: Context



    override fun onComplete() {
    }

    /**
     * Each failure type becomes a readable message for the listener.
     */
    override fun onError(e: Throwable) {
        try {

            // Checks run in order, and a throwable that matches none of them gets the generic
            // network message.
            if (e is SocketTimeoutException) {
                mOnSuccessAndFaultListener!!.onFault("请求超时", itemResult)
            } else if (e is ConnectException) {
                mOnSuccessAndFaultListener!!.onFault("网络连接超时", itemResult)
            } else if (e is SSLHandshakeException) {
                mOnSuccessAndFaultListener!!.onFault("安全证书异常", itemResult)
            } else if (e is HttpException) {
                // HttpException carries the HTTP status: 504 and 404 get their own messages, and
                // any other code, such as 500, gets the general request-failed message.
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
                mOnSuccessAndFaultListener!!.onFault("网络异常", itemResult)
            }

        } catch (e1: Exception) {
            // If the listener itself throws, the exception is only logged and is not passed on.
            e1.printStackTrace()
        } finally {
            onComplete()
        }
    }

    override fun onNext(body: ResponseBody) {
        // Records that the listener has already been called, so a later exception, such as a
        // missing error_code after onFault, does not add a second parse-failure fault.
        var notified = false
        try {


            // ResponseBody.string() reads and consumes the body, so it can be read only once.
            val string: String = body.string()
            var json = string.toString()
            val jsonObject = JSONObject(json)




                // The status value is re-parsed from its text, so it must itself be a JSON object;
                // a missing or non-object status throws into the catch, and the caller gets a
                // parse-failure fault.
                val jsonObject1 = JSONObject(jsonObject.get(STATUS).toString())

                // A missing or non-numeric "succeed" throws here. The catch below then reports
                // it as a fault.
                if (jsonObject1.getInt(SUCCEED) == ONE) {
                    notified = true
                    mOnSuccessAndFaultListener!!.onSuccess(json, itemResult)
                } else {
                    notified = true
                    // The fault callback receives the whole raw body, not just the error text.
                    mOnSuccessAndFaultListener!!.onFault(string, itemResult)
                    // An error_code of "100" shows a fixed re-login toast instead of the server
                    // text; if error_code is absent, getString throws and no toast is shown.
                    if (jsonObject1.getString(ERROR_CODE) == "100") {
                        ToastCommonUtils.showCommonToast(BaseApplication.context, "登录失效，请重新登录")
                    } else if (jsonObject1.getString(ERROR_DESC).toString() != "null") {
                        ToastCommonUtils.showCommonToast(BaseApplication.context, jsonObject1.getString(ERROR_DESC).toString())
                    }
                }

        } catch (e: Exception) {
            e.printStackTrace()
            // Only failures that happen before the listener is called produce this fault, for
            // example a body that is not JSON.
            if (!notified) {
                try {
                    mOnSuccessAndFaultListener?.onFault("数据解析失败", itemResult)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }

    }

    override fun onStart() {
    }

    override fun onCancelProgress() {
        // Disposing cancels the upstream subscription, so no later onNext or onError reaches the
        // listener.
        if (!this.isDisposed) {
            this.dispose()
        }

    }

    constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, context: Activity, itemResult: Int) : super() {
        this.itemResult=itemResult
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener
        this.context = context

    }

    private var showProgress = false
    /**
     * The dialog is kept per screen by localClassName. A first request from screen A creates a
     * dialog, and a second request from A while A is alive reuses it. A request from screen B, or
     * from A after the remembered A is finishing, replaces the dialog and resets Total to 0. A
     * context that is not an Activity creates nothing.
     */
    constructor(mOnSuccessAndFaultListener: OnSuccessAndFaultListener, activity: Context,showProgress: Boolean,itemResult: Int){
        this.showProgress=showProgress
        this.itemResult=itemResult
        this.mOnSuccessAndFaultListener=mOnSuccessAndFaultListener
        if (showProgress) {
            context = activity
            if (context is Activity) {
                val activity = context as Activity
                // Reuse the shared dialog for the same screen unless it is finishing or missing
                if (activity.localClassName == oldActivityName) {
                    if (oldActivity != null) {
                        if (oldActivity!!.isFinishing) {
                            Total = 0
                            progressDialog = CustomProgressDialog(context)
                        } else {
                            if (progressDialog == null) {
                                Total = 0
                                progressDialog = CustomProgressDialog(context)
                            }
                        }
                    } else {
                        if (progressDialog == null) {
                            Total = 0
                            progressDialog = CustomProgressDialog(context)
                        }
                    }
                } else {
                    // Remember the new screen so that its next request reuses this dialog.
                    oldActivityName = activity.localClassName
                    if (progressDialog != null) {
                        progressDialog = null
                    }
                    Total = 0
                    progressDialog = CustomProgressDialog(context)
                }
                // Updated on every Activity request, so the finishing check looks at the most
                // recent caller.
                oldActivity = activity
            }
        }
    }
    /**
     * Static state shared by every instance in the process; progressDialog and oldActivity stay
     * referenced until they are replaced.
     */
    companion object {
        var Total = 0

        var instance: DisposableObserver<ResponseBody>? = null
        var progressDialog: CustomProgressDialog? = null
        var oldActivity: Activity? = null
        var oldActivityName = ""
    }

}
