// Stand-in for Huawei HMSAgent (com.huawei.android.hms.agent), not the SDK: Huawei Mobile Services
// can't be had here. Told whether the token request was taken (0); the token itself reaches the
// app's PushReceiver.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
