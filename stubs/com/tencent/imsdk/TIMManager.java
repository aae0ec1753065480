// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// The device side: initialise, log a user in and out, get conversations, register message listeners. Logging
// in takes any non-empty user id and signature (there is no server to check the signature against) and keeps
// a ticket for autoLogin until logout. Messages go to IMStore, which hands the logged-in user's messages to
// the listeners here. Results come on the main thread.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private volatile boolean inited;
    private volatile String loginUser = "";
    private final Set<String> autoLoginTickets = new HashSet<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Initialises the SDK; calling it again keeps the logged-in user. False for a null argument. */
    public boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null) {
            return false;
        }
        inited = true;
        return true;
    }

    /** Ends the session: the user is no longer logged in here and calls need init again. */
    public void unInit() {
        inited = false;
        loginUser = "";
    }

    public boolean isInited() {
        return inited;
    }

    /** Logs the user in (after whoever was logged in). Fails before init or with an empty id or signature. */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        IMStore store = IMStore.getInstance();
        if (!inited) {
            store.postError(callback, IMStore.ERR_SDK_NOT_INITIALIZED);
            return;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            store.postError(callback, IMStore.ERR_INVALID_PARAMETERS);
            return;
        }
        synchronized (autoLoginTickets) {
            autoLoginTickets.add(identifier);
        }
        store.register(identifier);
        loginUser = identifier;
        store.postSuccess(callback);
    }

    /** Logs in again without a signature; needs a ticket from an earlier login of this user. */
    public void autoLogin(String identifier, TIMCallBack callback) {
        IMStore store = IMStore.getInstance();
        if (!inited) {
            store.postError(callback, IMStore.ERR_SDK_NOT_INITIALIZED);
            return;
        }
        boolean hasTicket;
        synchronized (autoLoginTickets) {
            hasTicket = identifier != null && autoLoginTickets.contains(identifier);
        }
        if (!hasTicket) {
            store.postError(callback, IMStore.ERR_NO_AUTO_LOGIN_TICKET);
            return;
        }
        loginUser = identifier;
        store.postSuccess(callback);
    }

    /** Logs out and drops the user's auto-login ticket. */
    public void logout(TIMCallBack callback) {
        IMStore store = IMStore.getInstance();
        if (!inited) {
            store.postError(callback, IMStore.ERR_SDK_NOT_INITIALIZED);
            return;
        }
        synchronized (autoLoginTickets) {
            autoLoginTickets.remove(loginUser);
        }
        loginUser = "";
        store.postSuccess(callback);
    }

    /** The logged-in user's id, or "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The logged-in user's conversations that hold messages. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        String user = loginUser;
        if (user.isEmpty()) {
            return list;
        }
        for (Object[] conversation : IMStore.getInstance().conversations(user)) {
            list.add(new TIMConversation((TIMConversationType) conversation[0], (String) conversation[1]));
        }
        return list;
    }

    /** Deletes the conversation and its messages for the logged-in user (the peer keeps its own). */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        String user = loginUser;
        return !user.isEmpty() && IMStore.getInstance().deleteConversation(user, type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** With everything in one process nothing is ever offline: the settings are not kept. */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    /** Takes the logged-in user's push token (not kept: nothing is pushed offline); without a login it fails as the SDK does. */
    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callback) {
        if (loginUser.isEmpty()) {
            IMStore.getInstance().post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        IMStore.getInstance().post(callback::onSuccess);
    }

    /** Hands new messages to the listeners in the order they registered, until one returns true. */
    void dispatch(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }
}
