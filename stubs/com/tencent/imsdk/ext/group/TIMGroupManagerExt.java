// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk.ext.group), not the library: an in-process message store.
// Reads a group's members from IMStore. Results come on the main thread.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    private TIMGroupManagerExt() {
    }

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /** The members in joining order; fails before login or when there is no such group. */
    public void getGroupMembers(final String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        IMStore store = IMStore.getInstance();
        if (callback == null) {
            return;
        }
        final int code;
        if (!TIMManager.getInstance().isInited()) {
            code = IMStore.ERR_SDK_NOT_INITIALIZED;
        } else if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            code = IMStore.ERR_NOT_LOGGED_IN;
        } else {
            code = 0;
        }
        final List<TIMGroupMemberInfo> members = code == 0 ? store.getGroupMembers(groupId) : null;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    callback.onError(code, code == IMStore.ERR_SDK_NOT_INITIALIZED ? "sdk not initialized" : "not logged in");
                } else if (members == null) {
                    callback.onError(IMStore.ERR_GROUP_NOT_FOUND, "group not found");
                } else {
                    callback.onSuccess(members);
                }
            }
        });
    }
}
