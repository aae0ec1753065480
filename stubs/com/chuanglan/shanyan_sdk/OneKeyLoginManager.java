// Stand-in for ShanYan one-key login (com.chuanglan.shanyan_sdk), not the SDK: the operator
// authentication can't be had here. init reports success (INIT_SUCCESS); openLoginAuth can't log in
// and reports so to the OneKeyLoginListener with CODE_CANNOT_LOGIN (never 1000), so the app falls
// back to SMS login. Answers come on the main thread.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    public static final int INIT_SUCCESS = 1022;
    public static final int CODE_CANNOT_LOGIN = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig uiConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getInitStatus(INIT_SUCCESS, "初始化成功");
                }
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.uiConfig = config;
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openLoginAuthListener,
                              final OneKeyLoginListener oneKeyLoginListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (oneKeyLoginListener != null) {
                    oneKeyLoginListener.getOneKeyLoginStatus(CODE_CANNOT_LOGIN,
                            "{\"innerCode\":" + CODE_CANNOT_LOGIN + ",\"innerDesc\":\"本机无法一键登录，请使用短信验证码登录\"}");
                }
            }
        });
    }

    /** Closes the authorisation page; the stand-in never opens one. */
    public void finishAuthActivity() {
    }
}
