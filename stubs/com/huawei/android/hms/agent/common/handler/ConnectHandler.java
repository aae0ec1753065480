// Stand-in for Huawei HMSAgent (com.huawei.android.hms.agent), not the SDK: Huawei Mobile Services
// can't be had here. Told the result of connecting to HMS (0 = connected).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
