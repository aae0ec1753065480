/*
 * Receives Huawei push callbacks: message bytes are decoded as UTF-8 and logged, and a new token
 * is stored in ThirdPushTokenMgr and then handed to the TIM SDK.
 */
package com.ixdavio.supplier.push;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.ixdavio.supplier.utils.LogHelper;

import java.nio.charset.StandardCharsets;

public class HUAWEIPushReceiver extends PushReceiver {
    private static final String TAG = "HUAWEIPushReceiver";

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // StandardCharsets needs API 19 (KitKat), so on older devices the message is neither
            // decoded nor logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                String content = new String(msg, StandardCharsets.UTF_8);
                LogHelper.INSTANCE.e( "content->" + content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        // The token is recorded in the manager before the manager is asked to pass it on.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
        //此处将第三方推送的token设置到TIM SDK。
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

}
