/*
 * Login callbacks: login data on success, whether a verification code was sent, and failures
 * tagged by an integer item.
 */
package com.ixdavio.supplier.view

import com.ixdavio.supplier.model.PhoneLoginBean

interface ILoginView {


    /**
     * 登录接口回调
     */
    fun onLoginResult(result: PhoneLoginBean.MainData)

    /**
     * 获取验证码接口回调
     */
    fun onMsgResult(result: Boolean)


    /**
     * 失败回调
     */
    fun onFail(item:Int,result: String)


}
