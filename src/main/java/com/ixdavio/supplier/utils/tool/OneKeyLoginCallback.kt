/*
 * Handles the final result of the one-key login auth page. A failure code sends the user to phone
 * login. On success, the JSON result becomes request parameters that are posted through the
 * presenter, and the user type chooses which request goes out. The OneLoginStartListener it
 * receives supplies the util, context, user type and data map.
 */
package com.ixdavio.supplier.utils.tool

import android.content.Intent
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper

class OneKeyLoginCallback(private val listener: OneLoginStartListener) : OneKeyLoginListener {
    override fun getOneKeyLoginStatus(code: Int, result: String?) {
        LogHelper.d("  OneLoginUtil  OneKeyLoginManager2$code $result")
        val util = listener.util
        // 1000 means the one-key login succeeded; otherwise fall back to phone login
        if (code != 1000) {
            // The intent names util.activity but is started from listener.context, and NEW_TASK
            // lets that start succeed from a non-activity context.
            val intent = Intent(util.activity, PhoneLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            listener.context.startActivity(intent)
        } else {
            if (UserType.LOGIN == listener.userType) {
                val map: HashMap<String, String> =
                    util.gson.fromJson(result, HashMap<String, String>().javaClass)
                map[util.STR_APPID] = UserInfoHelper.instance().SY_APP_ID
                // If the result has no token entry, toString() on null stores the text "null" as
                // the access token.
                map[util.STR_ACCESSTOKEN] = map[util.STR_TOKEN].toString()
                util.presenter!!.doHttp(
                    util.activity,
                    "lv/login/login-by-flash-v2",
                    map,
                    0
                )
            } else if (UserType.BINDING == listener.userType) {
                val map: HashMap<String, String> =
                    util.gson.fromJson(result, HashMap<String, String>().javaClass)
                // Missing union or open IDs in datamap also become the string "null".
                map[util.STR_UNIONID] = listener.datamap[util.STR_UNIONID].toString()
                map[util.STR_OPENID] = listener.datamap[util.STR_OPENID].toString()
                map[util.STR_IS_NEW] = "1"
                util.presenter!!.doHttp(
                    util.activity,
                    "lv/login/binding-wechat-by-flash",
                    map,
                    0
                )
            }
        }
        LogHelper.d("  OneLoginUtil  result$code  $result")
        // Runs after every branch, including failure and a user type that is neither LOGIN nor
        // BINDING, so the auth page is closed in each case.
        OneKeyLoginManager.getInstance().finishAuthActivity(); //释放资源
    }
}
