// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// Offline push on or off. With everything in one process nothing is ever offline, so no push is sent
// and the setting is not kept.
package com.tencent.imsdk;

public class TIMOfflinePushSettings {

    public void setEnabled(boolean enabled) {
    }
}
