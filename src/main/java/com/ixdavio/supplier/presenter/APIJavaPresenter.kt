/*
 * Sends GET and POST requests through the shared HttpMethodsJava API and hands each resulting
 * observable, this presenter and an item code to getNewApi. The onSuccess and onFault callbacks
 * forward results to the listener with that same item code, so one listener can tell several
 * requests apart. Each request stores its context in mContext, and the callbacks deliver nothing
 * while that Activity is finishing. After onDestory clears the listener, results are dropped.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.presenter.doPresenter.HttpJavaApiItemPresenter
import com.ixdavio.supplier.utils.http.javaservice.HttpMethodsJava
import com.ixdavio.supplier.utils.tool.HttpBaseJavaRequestUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.ResponseBody

class APIJavaPresenter(private var iReturnItemListener: IReturnHttpListener?, override val basecontext: Context) : HttpJavaApiItemPresenter, HttpBaseJavaRequestUtil {
    var strUtil = StringUtils()
    /**
     * When false, onFault still notifies the listener but never shows a toast.
     */
    var isToast = true// 是否自动吐司提示
    var mContext: Context? = null

    fun onDestory() {
        iReturnItemListener = null
    }

    override fun onSuccess(result: String?, item: Int) {
        if (mContext is Activity) {
            if ((mContext as Activity).isFinishing) {
                return
            }
        }
        // A null result reaches the listener as the text "null", because toString on a null value
        // gives that string.
        iReturnItemListener?.onMsgResult(item, result.toString())
    }

    override fun onFault(errorMsg: String?, item: Int) {
        if (mContext is Activity) {
            if ((mContext as Activity).isFinishing) {
                return
            }
        }
        iReturnItemListener?.onFail(item, errorMsg.toString())
        // A null or non-JSON errorMsg yields no BaseResult, so the method returns here, after the
        // listener has already been told.
        val baseResult = (try {
            Gson().fromJson(errorMsg, BaseResult::class.java)
        } catch (e: Exception) {
            null
        }) ?: return
        // A toast appears only if the code is not one of the excluded live or watch codes, isToast
        // is true and the message is non-empty.
        if (baseResult.code != HTTP_ERROR_CREATE_LIVE_CODE && baseResult.code != TYPE_ERROR_WATCH_CODE &&
                baseResult.code != HTTP_ERROR_CREATE_LIVE_CODE && isToast && !TextUtils.isEmpty(baseResult.message))
            ToastCommonUtils.showCommonToast(baseResult.message!!)
    }


    override fun doGetHttp(context: Context, otherUrl: String, map: Map<String, String>?, item: Int) {
        mContext = context;
        // Copies the caller's map into a mutable one, and uses an empty map when none is given.
        val map1: MutableMap<String, String> = map?.toMutableMap() ?: HashMap()
        val observable =  HttpMethodsJava.getinstance().httpApi.getDataForInfoMap(otherUrl, map1)

        getNewApi(observable,this,item)

    }

    override fun doPostHttp(context: Context, otherUrl: String, map: Map<String, String>?, item: Int) {
        var map1 = map?.toMutableMap() // 新建集合 mutableMapOf 可变  ， 旧集合 mapOf 不可变
        mContext = context;

        map1 = map1?: HashMap();
        val observable = HttpMethodsJava.getinstance().httpApi.postDataForJavaMap(otherUrl, map1)

        getNewApi(observable,this,item)
    }

    override fun doZhangYuJavaPostHttp(context: Context, otherUrl: String, map: Map<String, String>?, item: Int) {
        mContext = context;
        var p: Map<String, String>? = map
        if (p == null) {
            p = HashMap()
        }
        // Prepends a fixed base address to otherUrl instead of relying on the API's own base URL.
        val observable: Observable<ResponseBody> = HttpMethodsJava.getinstance().httpApi.postDataForJavaMapTwo("http://192.168.0.24:18888/"+otherUrl, p)
        getNewApi(observable,this,item)

    }



}
