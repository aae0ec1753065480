/*
 * Receives vivo push callbacks and only logs them: a notification click is logged by name, and a
 * new registration id is logged with its value.
 */
package com.ixdavio.supplier.push;

import android.content.Context;

import com.ixdavio.supplier.utils.LogHelper;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    private static final String TAG = "VIVOPushMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LogHelper.INSTANCE.e("onNotificationMessageClicked");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogHelper.INSTANCE.e("onReceiveRegId = " + regId);
    }

}
