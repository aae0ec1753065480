// Stand-in for the vivo push SDK (com.vivo.push), not the SDK: vivo's push service can't be had
// here. The app's receiver for the push broadcasts: one with a registration id goes to
// onReceiveRegId, one with a tapped notification (a title or content) to
// onNotificationMessageClicked.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "reg_id";
    public static final String EXTRA_TITLE = "notify_title";
    public static final String EXTRA_CONTENT = "notify_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        String regId = intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
            return;
        }
        if (intent.hasExtra(EXTRA_TITLE) || intent.hasExtra(EXTRA_CONTENT)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage());
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
