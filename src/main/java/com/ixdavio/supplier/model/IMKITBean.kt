/*
 * Models a code-and-message response whose Data holds Int account fields, a String sdkAppID, user
 * profile fields and userSig.
 */
package com.ixdavio.supplier.model

//IM登录腾讯KIT后台
class IMKITBean {
    data class MainData(
         val code: Int,
       val data: Data,
        val message: String
    )

    data class Data(
        val accountModel: Int,
      val  accountType: Int,
        val sdkAppID:String,
        val userAvatar:String,
        val userName:String,
        val userSig:String,
        val userID: String
    )
}
