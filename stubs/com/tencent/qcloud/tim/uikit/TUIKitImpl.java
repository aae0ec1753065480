// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). TUIKit's state: the context its views and toasts use, the configs; login goes to
// TIMManager. Results come on the main thread. The event listener is not kept: the store never has a connection
// event to tell it (see IMEventListener).
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKitImpl {
    private static Context appContext;
    private static TUIKitConfigs configs;

    /** Initialises the IM SDK with configs' SDK settings, or with appId alone when it has none. */
    public static void init(Context context, int appId, TUIKitConfigs configs) {
        initContext(context);
        TUIKitImpl.configs = configs != null ? configs : TUIKitConfigs.getConfigs();
        TIMSdkConfig sdkConfig = TUIKitImpl.configs.getSdkConfig();
        if (sdkConfig == null) {
            sdkConfig = new TIMSdkConfig(appId);
            TUIKitImpl.configs.setSdkConfig(sdkConfig);
        }
        TIMManager.getInstance().init(context, sdkConfig);
    }

    /** Sets the context TUIKit's views and toasts use (the application's, when there is one). */
    public static void initContext(Context context) {
        if (context == null) {
            return;
        }
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static TUIKitConfigs getConfigs() {
        if (configs == null) {
            configs = TUIKitConfigs.getConfigs();
        }
        return configs;
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public static void unInit() {
        TIMManager.getInstance().unInit();
    }

    public static void setIMEventListener(IMEventListener listener) {
    }

    /** The logged-in user's id, or "" when nobody is logged in. */
    public static String getCurrentUserId() {
        return TIMManager.getInstance().getLoginUser();
    }
}
