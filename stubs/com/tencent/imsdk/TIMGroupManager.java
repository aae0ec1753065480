// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// Joins and quits groups in IMStore for the logged-in user. Live-room groups take anyone who asks, so a join
// needs no approval. Results come on the main thread.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Joins the group; already being a member is no error. reason is not kept. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        IMStore store = IMStore.getInstance();
        int code = store.checkSession();
        if (code == 0) {
            code = store.joinGroup(TIMManager.getInstance().getLoginUser(), groupId);
        }
        if (code != 0) {
            store.postError(callback, code);
        } else {
            store.postSuccess(callback);
        }
    }

    /** Leaves the group; fails when there is no such group or the user is not in it. */
    public void quitGroup(String groupId, TIMCallBack callback) {
        IMStore store = IMStore.getInstance();
        int code = store.checkSession();
        if (code == 0) {
            code = store.quitGroup(TIMManager.getInstance().getLoginUser(), groupId);
        }
        if (code != 0) {
            store.postError(callback, code);
        } else {
            store.postSuccess(callback);
        }
    }
}
