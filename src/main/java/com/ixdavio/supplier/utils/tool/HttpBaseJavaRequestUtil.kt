/*
 * Sends network requests for implementers by handing a response-body Observable to the shared
 * HttpMethodsJava instance, which subscribes it with a subscriber built from a listener, the
 * implementer's context and a code.
 */
package com.ixdavio.supplier.utils.tool

import android.content.Context

import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.http.javaservice.HttpMethodsJava
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.http.netutils.OnSuccessJavaSuccFailSub

import io.reactivex.Observable

import okhttp3.ResponseBody

/**
 * Implementers are themselves an OnSuccessAndFaultListener, so they can pass this as
 * succeslistener.
 */
interface HttpBaseJavaRequestUtil :OnSuccessAndFaultListener,ConstantIntValue,ConstantStringValue{

    /**
     * 获取上下文
     */
    val basecontext:Context

    /**
     * 网络请求
     * @param responsebody 请求的Observable
     * @param succeslistener 成功返回接口
     * @param item 成功标识码
     */
    fun getNewApi(responsebody: Observable<ResponseBody>, succeslistener:OnSuccessAndFaultListener, item:Int) {
        // basecontext is read on every call, so it must already be usable when a request starts.
        HttpMethodsJava.getinstance().toSubscribe(responsebody, OnSuccessJavaSuccFailSub(succeslistener, basecontext, false, item))
    }
}
