// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// A phone maker's push token with the certificate id it belongs to. With everything in one process nothing
// is ever offline, so the token is not kept.
package com.tencent.imsdk;

public class TIMOfflinePushToken {

    public TIMOfflinePushToken(long buzid, String token) {
    }
}
