// Stand-in for the vivo push SDK (com.vivo.push), not the SDK: vivo's push service can't be had
// here. turnOnPush answers 0 on the main thread and hands the registration id to the app's
// OpenClientPushMessageReceiver, as the device's push service would, through the
// "com.vivo.pushclient.action.RECEIVE" broadcast. The id is made on the device once and kept.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private boolean pushOn;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        final int state = initialized ? 0 : 1;
        if (initialized) {
            pushOn = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
                if (state == 0) {
                    Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, getRegId());
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    /** The registration id once push is on, otherwise null. */
    public String getRegId() {
        if (!pushOn) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
        return regId;
    }
}
