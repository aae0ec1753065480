// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// One member of a group and when it joined (seconds).
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;
    private final long joinTime;

    TIMGroupMemberInfo(String user, long joinTime) {
        this.user = user;
        this.joinTime = joinTime;
    }

    public String getUser() {
        return user;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
