package com.ixdavio.supplier.push

import com.heytap.mcssdk.callback.PushCallback
import com.ixdavio.supplier.utils.LogHelper

/**
 * OPPO push registration: the register id of a successful one (code 0) is the token that goes to
 * TIM; any other code is only logged.
 */
class OppoPushCallback : PushCallback {

    override fun onRegister(responseCode: Int, registerID: String?) {
        if (responseCode == 0) {
            LogHelper.i("OPPO push register id: $registerID")
            ThirdPushTokenMgr.getInstance().thirdPushToken = registerID
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
        } else {
            LogHelper.e("OPPO push register failed: $responseCode")
        }
    }

    override fun onUnRegister(responseCode: Int) {
        LogHelper.i("OPPO push unregister: $responseCode")
    }
}
