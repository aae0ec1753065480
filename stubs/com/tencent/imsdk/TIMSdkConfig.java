// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// The settings given to TIMManager.init; the store keeps them and logs nothing.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrintEnabled;
    private int logLevel;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean enabled) {
        logPrintEnabled = enabled;
        return this;
    }

    public boolean isLogPrintEnabled() {
        return logPrintEnabled;
    }

    public TIMSdkConfig setLogLevel(int level) {
        logLevel = level;
        return this;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
