package com.ixdavio.supplier.push;

import android.text.TextUtils;

import com.ixdavio.supplier.utils.LogHelper;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.utils.IMFunc;

/**
 * Holds the token the phone maker's push (Huawei, Xiaomi, OPPO, Meizu, vivo) hands the app, and
 * passes it to TIM once the IM login is done, so that TIM can reach this device while the app is
 * closed. The token may come before or after the login; whichever comes second sends it.
 */
public class ThirdPushTokenMgr {
    /** The certificate ids the IM console gives each maker's push; none in this build. */
    private static final long HW_PUSH_BUZID = 0;
    private static final long XM_PUSH_BUZID = 0;
    private static final long OPPO_PUSH_BUZID = 0;
    private static final long MZ_PUSH_BUZID = 0;
    private static final long VIVO_PUSH_BUZID = 0;

    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();

    private String thirdPushToken;
    private boolean isLogin;

    private ThirdPushTokenMgr() {
    }

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public String getThirdPushToken() {
        return thirdPushToken;
    }

    public void setThirdPushToken(String thirdPushToken) {
        this.thirdPushToken = thirdPushToken;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * 此处将第三方推送的token设置到TIM SDK. Waits for both the IM login and the token.
     */
    public void setPushTokenToTIM() {
        if (!isLogin || TextUtils.isEmpty(thirdPushToken)) {
            LogHelper.INSTANCE.i("setPushTokenToTIM skipped, login " + isLogin + " token " + thirdPushToken);
            return;
        }
        TIMOfflinePushToken param = new TIMOfflinePushToken(getBuzid(), thirdPushToken);
        TIMManager.getInstance().setOfflinePushToken(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogHelper.INSTANCE.e("setOfflinePushToken err code = " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                LogHelper.INSTANCE.i("setOfflinePushToken success");
            }
        });
    }

    private long getBuzid() {
        if (IMFunc.isBrandHuawei()) {
            return HW_PUSH_BUZID;
        } else if (IMFunc.isBrandXiaoMi()) {
            return XM_PUSH_BUZID;
        } else if (IMFunc.isBrandOppo()) {
            return OPPO_PUSH_BUZID;
        } else if (IMFunc.isBrandMeizu()) {
            return MZ_PUSH_BUZID;
        } else {
            return VIVO_PUSH_BUZID;
        }
    }
}
