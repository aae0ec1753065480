// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// Reads the profiles IMStore holds: those of users who logged in or whom the app's server gave a profile.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * The profiles of the given users that the store knows, in the order asked; unknown ids are left out.
     * The store is always current, so forceUpdate changes nothing. Needs a logged-in user.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        IMStore store = IMStore.getInstance();
        int code = store.checkSession();
        if (code != 0) {
            store.postError(callback, code);
            return;
        }
        List<TIMUserProfile> profiles = new ArrayList<>();
        if (identifiers != null) {
            for (String identifier : new LinkedHashSet<>(identifiers)) {
                TIMUserProfile profile = store.profile(identifier);
                if (profile != null) {
                    profiles.add(profile);
                }
            }
        }
        store.postSuccess(callback, profiles);
    }

    /** The user's profile at once, or null when the store has none. */
    public TIMUserProfile queryUserProfile(String identifier) {
        return IMStore.getInstance().profile(identifier);
    }
}
