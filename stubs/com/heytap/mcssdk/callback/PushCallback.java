// Stand-in for OPPO push (com.heytap.mcssdk), not the SDK: OPPO's push service can't be had here.
// Told the result of registering (responseCode 0 with the register id) and of unregistering.
package com.heytap.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);
}
