// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). TUIKit's entry points; the work is in TUIKitImpl.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    public static void init(Context context, int appId, TUIKitConfigs configs) {
        TUIKitImpl.init(context, appId, configs);
    }

    public static void login(String userId, String userSig, IUIKitCallBack callback) {
        TUIKitImpl.login(userId, userSig, callback);
    }

    public static void unInit() {
        TUIKitImpl.unInit();
    }

    public static Context getAppContext() {
        return TUIKitImpl.getAppContext();
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitImpl.getConfigs();
    }

    public static void setIMEventListener(IMEventListener listener) {
        TUIKitImpl.setIMEventListener(listener);
    }
}
