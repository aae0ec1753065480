// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: an in-process message store.
// A one-to-one or group conversation of the logged-in user with a peer (a user id or a group id). The messages
// live in IMStore; every call acts for whoever is logged in at that time. Results come on the main thread.
package com.tencent.imsdk;

import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends the message: it is stored in this conversation, in the peer's conversation (one-to-one) or in
     * every other member's (group), and handed to the receivers' message listeners. A group message needs the
     * sender to have joined the group.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        IMStore store = IMStore.getInstance();
        int code = store.checkSession();
        if (code == 0) {
            code = store.send(TIMManager.getInstance().getLoginUser(), type, peer, msg, true, callback);
        }
        if (code != 0) {
            store.postError(callback, code);
        }
    }

    /**
     * Up to count stored messages sent before lastMsg (or the latest when lastMsg is null), newest first.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        IMStore store = IMStore.getInstance();
        int code = store.checkSession();
        if (code != 0) {
            store.postError(callback, code);
            return;
        }
        List<TIMMessage> messages = store.messages(TIMManager.getInstance().getLoginUser(), type, peer, count, lastMsg);
        store.postSuccess(callback, messages);
    }

    /** The latest stored message, or null. */
    public TIMMessage getLastMsg() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            return null;
        }
        List<TIMMessage> messages = IMStore.getInstance().messages(user, type, peer, 1, null);
        return messages.isEmpty() ? null : messages.get(0);
    }

    /** Messages received since the conversation was last read. */
    public long getUnreadMessageNum() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            return 0;
        }
        return IMStore.getInstance().unread(user, type, peer);
    }

    /** Marks the whole conversation read (the store keeps no per-message read mark). */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callback) {
        IMStore store = IMStore.getInstance();
        int code = store.checkSession();
        if (code != 0) {
            store.postError(callback, code);
            return;
        }
        store.setRead(TIMManager.getInstance().getLoginUser(), type, peer);
        store.postSuccess(callback);
    }
}
