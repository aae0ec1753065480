/*
 * Gives implementing classes default helpers that run a ResponseBody observable through the
 * HttpMethods singleton's toSubscribe, wrapping the caller's listener in an OnSuccessAndFaultSub
 * built with basecontext, the isShow flag and an item code.
 */
package com.ixdavio.supplier.utils.tool

import android.app.Activity

import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultSub

import io.reactivex.Observable

import okhttp3.ResponseBody

/**
 * http方法工具类
 */
interface HttpBaseListRequestUtil : OnSuccessAndFaultListener, ConstantIntValue, ConstantStringValue {
    /**
     * Implementers must supply this Activity; each helper below passes it to OnSuccessAndFaultSub.
     */
    val basecontext: Activity

    /**
     * item and isShow are forwarded unchanged to the subscriber, which decides what they do.
     */
    fun getJson(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int, isShow: Boolean) {
        HttpMethods.getinstance().toSubscribe(responsebody, OnSuccessAndFaultSub(succeslistener, basecontext, isShow, item))
    }

    /**
     * The context argument is not read; the subscriber is built from basecontext, so this body
     * matches getJson.
     */
    fun getJsonProgressDialog(context: Activity, responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int, isShow: Boolean) {
        HttpMethods.getinstance().toSubscribe(responsebody, OnSuccessAndFaultSub(succeslistener, basecontext, isShow, item))
    }

    /**
     * Same body as getJsonProgressDialog.
     */
    fun getJsonProgressNoDialog(context: Activity, responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int, isShow: Boolean) {
        HttpMethods.getinstance().toSubscribe(responsebody, OnSuccessAndFaultSub(succeslistener, basecontext, isShow, item))
    }
}
