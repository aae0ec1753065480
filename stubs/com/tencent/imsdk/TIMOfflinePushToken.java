// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// A phone maker's push token with the certificate id it belongs to. With everything in one process nothing
// is ever offline, so the token is only kept.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    private final long buzid;
    private final String token;

    public TIMOfflinePushToken(long buzid, String token) {
        this.buzid = buzid;
        this.token = token;
    }

    public long getBuzid() {
        return buzid;
    }

    public String getToken() {
        return token;
    }
}
