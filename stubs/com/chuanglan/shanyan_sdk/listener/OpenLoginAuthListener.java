// Stand-in for ShanYan one-key login (com.chuanglan.shanyan_sdk), not the SDK: the operator
// authentication can't be had here. Told whether the authorisation page opened (1000 = opened).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
