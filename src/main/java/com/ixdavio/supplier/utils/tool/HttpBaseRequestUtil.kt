/*
 * Starts network requests on behalf of any class that implements this interface. Each helper takes
 * an RxJava Observable of raw ResponseBody and wraps the caller's listener in one of four
 * subscriber classes, built from basecontext, a true or false flag and the item number. It passes
 * both to HttpMethods.getinstance().toSubscribe. Nothing is returned, because results reach the
 * listener through the subscriber, and since the interface also extends OnSuccessAndFaultListener
 * an implementer can pass itself as that listener.
 */
package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.content.Context

import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultSub
import com.ixdavio.supplier.utils.http.netutils.OnSuccessNewApiAndFaultSub
import com.ixdavio.supplier.utils.http.netutils.OnSuccessNoProgressAndFaultSub
import com.ixdavio.supplier.utils.http.netutils.OnSuccessOtherAndFaultSub

import io.reactivex.Observable

import okhttp3.ResponseBody

/**
 * Implementers supply only basecontext. Each helper wraps the listener in a subscriber and
 * hands it to the single HttpMethods instance through toSubscribe.
 */
interface HttpBaseRequestUtil : OnSuccessAndFaultListener ,ConstantIntValue ,ConstantStringValue{
    /**
     * Read on every helper call, so it must be available before any request starts; every
     * subscriber receives this context, including those built by helpers that also take an
     * Activity.
     */
    val basecontext: Context

    /**
     * Builds the same subscriber as getJsonReturn, getJsonProgressDialog and
     * getNewJsonProgressDialog: OnSuccessAndFaultSub with the flag true, and item passed through
     * unchanged.
     */
    public fun getJson(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessAndFaultSub(succeslistener, basecontext, true,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    /**
     * The only helper that uses OnSuccessNoProgressAndFaultSub, built with the flag false.
     */
    public fun getJsonNNoProgressNoDialog(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessNoProgressAndFaultSub(succeslistener, basecontext, false,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    /**
     * Builds its subscriber from basecontext with the flag true, exactly as getJson does.
     */
    public fun getJsonProgressDialog(context: Activity, responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessAndFaultSub(succeslistener, basecontext, true,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    /**
     * Same subscriber as getNewJson and getNoJson: OnSuccessAndFaultSub with the flag false.
     */
    public fun getJsonProgressNoDialog(context: Activity, responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessAndFaultSub(succeslistener, basecontext, false,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    /**
     * Same subscriber as getJson, with the flag true.
     */
    public fun getJsonReturn(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessAndFaultSub(succeslistener, basecontext, true,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    public fun getNewJson(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessAndFaultSub(succeslistener, basecontext, false,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    /**
     * The only helper that uses OnSuccessNewApiAndFaultSub, with the flag false.
     */
    public fun getNewApi(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessNewApiAndFaultSub(succeslistener, basecontext, false,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    /**
     * Builds its subscriber from basecontext with the flag true, exactly as getJson does.
     */
    public fun getNewJsonProgressDialog(context: Activity, responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessAndFaultSub(succeslistener, basecontext, true,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    public fun getNoJson(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessAndFaultSub(succeslistener, basecontext, false,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

    /**
     * The only helper that uses OnSuccessOtherAndFaultSub, with the flag false.
     */
    public fun getOtherJson(responsebody: Observable<ResponseBody>, succeslistener: OnSuccessAndFaultListener, item: Int) {
        val subscriber = OnSuccessOtherAndFaultSub(succeslistener, basecontext, false,item)
        HttpMethods.getinstance().toSubscribe(responsebody, subscriber)
    }

}
