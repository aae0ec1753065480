// Stand-in for Huawei HMS push (com.huawei.hms.support.api.push), not the SDK: Huawei Mobile
// Services can't be had here. The app's receiver for the push broadcasts: a registration broadcast
// carries the token (onToken), a receive broadcast carries a pass-through message (onPushMsg).
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String token = intent.getStringExtra(EXTRA_DEVICE_TOKEN);
            if (token != null) {
                onToken(context, token, extras);
            }
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            byte[] message = intent.getByteArrayExtra(EXTRA_MSG_DATA);
            if (message != null) {
                onPushMsg(context, message, extras);
            }
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
