// Stand-in for Huawei HMSAgent (com.huawei.android.hms.agent), not the SDK: Huawei Mobile Services
// can't be had here. connect answers 0 (connected); Push.getToken answers 0 and hands a push token
// to the app's PushReceiver, as the device's push service would, through the
// "com.huawei.android.push.intent.REGISTRATION" broadcast. The token is made on the device once and
// kept.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

public final class HMSAgent {
    private static Context appContext;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    public static boolean init(Application application) {
        appContext = application.getApplicationContext();
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    // Always 0 in this stub, even on a device without Huawei Mobile Services,
                    // unlike HMSAgent, which reports a failure code when it cannot connect.
                    handler.onConnect(0);
                }
            }
        });
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            final Context context = appContext;
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        if (handler != null) {
                            handler.onResult(-1);
                        }
                        return;
                    }
                    if (handler != null) {
                        handler.onResult(0);
                    }
                    Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token(context));
                    context.sendBroadcast(intent);
                }
            });
        }

        private static String token(Context context) {
            android.content.SharedPreferences prefs = context.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
