// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). Connection events of the logged-in user. The store is one process with one
// device, which never loses its connection or gets pushed offline by another device, so nothing calls these.
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {

    /** The same user logged in on another device. */
    public void onForceOffline() {
    }

    /** The connection to the IM server was lost. */
    public void onDisconnected(int code, String desc) {
    }
}
