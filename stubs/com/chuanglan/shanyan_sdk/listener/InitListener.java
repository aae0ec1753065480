// Stand-in for ShanYan one-key login (com.chuanglan.shanyan_sdk), not the SDK: the operator
// authentication can't be had here. Told the result of init.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
