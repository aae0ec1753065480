// Stand-in for Meizu push (com.meizu.cloud.pushsdk), not the SDK: Meizu's push service can't be had
// here. register makes a push id on the device once and keeps it (getPushId); the app has no Meizu
// receiver, so nothing else is told.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "meizu_push_stand_in";

    public static void register(Context context, String appId, String appKey) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString("push_id", null) == null) {
            prefs.edit().putString("push_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static String getPushId(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("push_id", null);
    }
}
