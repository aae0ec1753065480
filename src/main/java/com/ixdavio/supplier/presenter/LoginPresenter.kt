/*
 * Sends login SMS-code and sign-in requests as form maps and routes their replies to the login
 * view. Each request gives getJsonProgressDialog this presenter as listener plus an integer tag,
 * and onSuccess and onFault use that tag to tell which call replied, so the tags must stay
 * matched.
 */
package com.ixdavio.supplier.presenter

import android.app.Activity

import com.google.gson.Gson
import com.ixdavio.supplier.model.PhoneLoginBean
import com.ixdavio.supplier.presenter.doPresenter.ILoginPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.http.netutils.OnSuccessAndFaultListener
import com.ixdavio.supplier.utils.tool.HttpBaseRequestUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.ILoginView

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.ResponseBody

class LoginPresenter(var iLoginView: ILoginView, override val basecontext: Activity) : ILoginPresenter, OnSuccessAndFaultListener, HttpBaseRequestUtil {
    var gson: Gson = Gson()

    override
    fun sendCode(activity: Activity, phone: String) {
        val map : HashMap<String, String> = HashMap()
        map.put(STR_PHONE, phone)
        map.put(STR_TYPE, STR_LOGIN)

        val observable: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_SMS_NEW , map)
        // Tag Int_ZREO marks the code request; onSuccess checks for this same value.
        getJsonProgressDialog(activity, observable, this, Int_ZREO)
    }

    override
    fun doLogin(activity: Activity, phone: String, code: String) {
        val map : HashMap<String, String> = HashMap()
        map.put(STR_PHONE, phone)
        map.put(STR_CODE, code)
        map.put(STR_ACT, STR_LOGIN)

        val observable: Observable<ResponseBody> = HttpMethods.getinstance().httpApi.postDataForMap(UrlUtil.STR_USER_SIGNIN_NEW , map)
        getJsonProgressDialog(activity, observable, this, Int_ONE)
    }

    override
    fun onSuccess(result: String?, item: Int) {
        // For the code request the reply body is not read; only success is reported.
        if(item == Int_ZREO){//短信验证码
            iLoginView.onMsgResult(true)
        }else if(item == Int_ONE){//登陆
            // Login replies are parsed as JSON into PhoneLoginBean.MainData.
            iLoginView.onLoginResult(gson.fromJson(result, PhoneLoginBean.MainData::class.java))
        }
    }

    override
    fun onFault(errorMsg: String?, item: Int) {
        // The tag is passed on so the view can tell which request failed.
        iLoginView.onFail(item, errorMsg?.toString()!!)
    }
}
