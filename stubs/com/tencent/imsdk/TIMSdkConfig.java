// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// The settings given to TIMManager.init; the store has no use for them (one app, nothing logged).
package com.tencent.imsdk;

public class TIMSdkConfig {

    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig enableLogPrint(boolean enabled) {
        return this;
    }

    public TIMSdkConfig setLogLevel(int level) {
        return this;
    }
}
