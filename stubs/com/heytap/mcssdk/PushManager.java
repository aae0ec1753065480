// Stand-in for OPPO push (com.heytap.mcssdk), not the SDK: OPPO's push service can't be had here.
// isSupportPush says whether the device is one that has OPPO's push service (OPPO, realme,
// OnePlus). register answers the callback on the main thread with code 0 and a register id
// made on the device once and kept, or -1 without an app key.
package com.heytap.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        String brand = (Build.BRAND + " " + Build.MANUFACTURER).toLowerCase();
        return brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus");
    }

    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        final int code;
        final String registerId;
        if (context == null || TextUtils.isEmpty(appKey)) {
            code = -1;
            registerId = null;
        } else {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("oppo_push_stand_in", Context.MODE_PRIVATE);
            String id = prefs.getString("register_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("register_id", id).apply();
            }
            code = 0;
            registerId = id;
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(code, registerId);
            }
        });
    }
}
