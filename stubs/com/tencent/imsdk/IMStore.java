// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk), not the library: the in-process message store behind
// the stand-in. It plays the IM server: users and their profiles, each user's conversations with their
// messages and unread counts, and groups with their members. The SDK classes (TIMManager, TIMConversation,
// TIMFriendshipManager, TIMGroupManager ...) act on it for the logged-in user. The public methods below are
// what the IM server's admin interface offers the app's server: set a profile, send a message on behalf of a
// user, send a custom notice to a group; there is no such class in the SDK. Every result and message reaches
// the app on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMStore {
    // Error codes of this stand-in, reported through onError(code, desc).
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NO_AUTO_LOGIN_TICKET = 6208;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;

    /** The sender of group notices. */
    public static final String SYSTEM_SENDER = "@TIM#SYSTEM";

    /** Told, on the main thread, that a user's conversation got, lost or read messages. */
    public interface ChangeListener {
        void onConversationChanged(String owner, TIMConversationType type, String peer);
    }

    private static final IMStore INSTANCE = new IMStore();

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private long nextSeq = 1;
    private Handler mainHandler;

    private static class User {
        final TIMUserProfile profile;
        /** Logged in once, or given a profile by the server: only such users have a profile to read. */
        boolean registered;
        final Map<String, Conversation> conversations = new LinkedHashMap<>();

        User(String identifier) {
            profile = new TIMUserProfile(identifier);
        }
    }

    private static class Conversation {
        final TIMConversationType type;
        final String peer;
        final List<TIMMessage> messages = new ArrayList<>();
        int unread;

        Conversation(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }
    }

    private static class Group {
        final Set<String> members = new LinkedHashSet<>();
    }

    private IMStore() {
    }

    public static IMStore getInstance() {
        return INSTANCE;
    }

    // ---- what the app's server may call ----

    /** Sets a user's nickname and avatar URL, as the app's server does when it registers an account. */
    public synchronized void setUserProfile(String identifier, String nickName, String faceUrl) {
        if (isEmpty(identifier)) {
            return;
        }
        User user = user(identifier);
        user.registered = true;
        user.profile.setNickName(nickName);
        user.profile.setFaceUrl(faceUrl);
    }

    /**
     * Sends a message on behalf of sender to a user (C2C) or a group, with no login and, for a group, no
     * membership needed, as the server's admin interface allows. Returns 0, or the error code.
     */
    public int sendMessage(String sender, TIMConversationType type, String peer, TIMMessage msg) {
        return send(sender, type, peer, msg, false, null);
    }

    /**
     * Sends a custom notice (TIM_GROUP_SYSTEM_CUSTOM_INFO carrying userData) to every member of the group;
     * notices are handed to the listeners and not kept. Returns 0, or the error code.
     */
    public int sendGroupSystemMessage(String groupId, byte[] userData) {
        final Map<String, TIMMessage> incoming = new HashMap<>();
        synchronized (this) {
            Group group = isEmpty(groupId) ? null : groups.get(groupId);
            if (group == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            long seq = nextSeq++;
            long now = System.currentTimeMillis();
            for (String member : group.members) {
                TIMMessage msg = new TIMMessage();
                msg.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO, groupId, userData));
                msg.markSent(SYSTEM_SENDER, member, false, seq, now, new TIMConversation(TIMConversationType.Group, groupId));
                incoming.put(member, msg);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                dispatchToLoginUser(incoming);
            }
        });
        return 0;
    }

    public void addChangeListener(ChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    // ---- used by the SDK classes ----

    /** 0 when the SDK is initialised and a user is logged in, else the error code. */
    int checkSession() {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isInited()) {
            return ERR_SDK_NOT_INITIALIZED;
        }
        if (manager.getLoginUser().isEmpty()) {
            return ERR_NOT_LOGGED_IN;
        }
        return 0;
    }

    synchronized void register(String identifier) {
        user(identifier).registered = true;
    }

    /**
     * Stores msg as sent by sender in sender's conversation and a copy in each receiver's, then reports to
     * callback and hands the copies to the logged-in user's listeners. Returns 0, or the error code (and then
     * reports nothing).
     */
    int send(final String sender, final TIMConversationType type, final String peer, final TIMMessage msg,
             boolean asMember, final TIMValueCallBack<TIMMessage> callback) {
        final Map<String, TIMMessage> incoming = new LinkedHashMap<>();
        final List<String> changedOwners = new ArrayList<>();
        synchronized (this) {
            if (isEmpty(sender) || isEmpty(peer) || type == null || msg == null || msg.getElementCount() == 0
                    || msg.isSent()) {
                return ERR_INVALID_PARAMETERS;
            }
            List<String> receivers = new ArrayList<>();
            if (type == TIMConversationType.C2C) {
                if (!peer.equals(sender)) {
                    receivers.add(peer);
                }
            } else {
                Group group = groups.get(peer);
                if (group == null) {
                    return ERR_GROUP_NOT_FOUND;
                }
                if (asMember && !group.members.contains(sender)) {
                    return ERR_NOT_GROUP_MEMBER;
                }
                for (String member : group.members) {
                    if (!member.equals(sender)) {
                        receivers.add(member);
                    }
                }
            }
            long seq = nextSeq++;
            long now = System.currentTimeMillis();
            msg.markSent(sender, sender, true, seq, now, new TIMConversation(type, peer));
            conversation(user(sender), type, peer).messages.add(msg);
            changedOwners.add(sender);
            for (String receiver : receivers) {
                // the receiver of a one-to-one message sees the sender as its peer
                String receiverPeer = type == TIMConversationType.C2C ? sender : peer;
                TIMMessage copy = msg.copyFor(receiver, new TIMConversation(type, receiverPeer));
                Conversation conversation = conversation(user(receiver), type, receiverPeer);
                conversation.messages.add(copy);
                conversation.unread++;
                incoming.put(receiver, copy);
                changedOwners.add(receiver);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
                dispatchToLoginUser(incoming);
                for (String owner : changedOwners) {
                    String ownerPeer = owner.equals(sender) || type == TIMConversationType.Group ? peer : sender;
                    notifyChanged(owner, type, ownerPeer);
                }
            }
        });
        return 0;
    }

    /** Up to count messages of owner's conversation sent before last (all when null), newest first. */
    synchronized List<TIMMessage> messages(String owner, TIMConversationType type, String peer, int count, TIMMessage last) {
        List<TIMMessage> result = new ArrayList<>();
        User user = users.get(owner);
        Conversation conversation = user == null ? null : user.conversations.get(key(type, peer));
        if (conversation == null) {
            return result;
        }
        for (int i = conversation.messages.size() - 1; i >= 0 && result.size() < count; i--) {
            TIMMessage msg = conversation.messages.get(i);
            if (last == null || msg.getSeq() < last.getSeq()) {
                result.add(msg);
            }
        }
        return result;
    }

    /** owner's conversations that hold messages, each as [type, peer]. */
    synchronized List<Object[]> conversations(String owner) {
        List<Object[]> result = new ArrayList<>();
        User user = users.get(owner);
        if (user == null) {
            return result;
        }
        for (Conversation conversation : user.conversations.values()) {
            if (!conversation.messages.isEmpty()) {
                result.add(new Object[]{conversation.type, conversation.peer});
            }
        }
        return result;
    }

    synchronized long unread(String owner, TIMConversationType type, String peer) {
        User user = users.get(owner);
        Conversation conversation = user == null ? null : user.conversations.get(key(type, peer));
        return conversation == null ? 0 : conversation.unread;
    }

    void setRead(final String owner, final TIMConversationType type, final String peer) {
        synchronized (this) {
            User user = users.get(owner);
            Conversation conversation = user == null ? null : user.conversations.get(key(type, peer));
            if (conversation == null || conversation.unread == 0) {
                return;
            }
            conversation.unread = 0;
        }
        postChanged(owner, type, peer);
    }

    boolean deleteConversation(String owner, TIMConversationType type, String peer) {
        synchronized (this) {
            User user = users.get(owner);
            if (user == null || user.conversations.remove(key(type, peer)) == null) {
                return false;
            }
        }
        postChanged(owner, type, peer);
        return true;
    }

    boolean removeMessage(TIMMessage msg) {
        TIMConversation conversation = msg.getConversation();
        synchronized (this) {
            User user = msg.getOwner() == null ? null : users.get(msg.getOwner());
            Conversation stored = user == null || conversation == null ? null
                    : user.conversations.get(key(conversation.getType(), conversation.getPeer()));
            if (stored == null || !stored.messages.remove(msg)) {
                return false;
            }
            stored.unread = Math.min(stored.unread, stored.messages.size());
        }
        postChanged(msg.getOwner(), conversation.getType(), conversation.getPeer());
        return true;
    }

    /** The profile of a user who logged in or was given one by the server, else null. */
    synchronized TIMUserProfile profile(String identifier) {
        User user = identifier == null ? null : users.get(identifier);
        return user != null && user.registered ? user.profile : null;
    }

    /** Joins user to the group. The app's server makes the live-room groups through the IM server's admin
     * interface, which the app never calls, so a group id first used here starts the group. */
    synchronized int joinGroup(String user, String groupId) {
        if (isEmpty(groupId)) {
            return ERR_INVALID_PARAMETERS;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group();
            groups.put(groupId, group);
        }
        group.members.add(user);
        return 0;
    }

    synchronized int quitGroup(String user, String groupId) {
        Group group = isEmpty(groupId) ? null : groups.get(groupId);
        if (group == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (!group.members.remove(user)) {
            return ERR_NOT_GROUP_MEMBER;
        }
        return 0;
    }

    /** The members of the group in joining order, or null when there is no such group. */
    public synchronized List<TIMGroupMemberInfo> getGroupMembers(String groupId) {
        Group group = isEmpty(groupId) ? null : groups.get(groupId);
        if (group == null) {
            return null;
        }
        List<TIMGroupMemberInfo> members = new ArrayList<>();
        for (String member : group.members) {
            members.add(new TIMGroupMemberInfo(member));
        }
        return members;
    }

    // ---- reporting on the main thread ----

    void post(Runnable runnable) {
        Handler handler;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(runnable);
    }

    void postSuccess(final TIMCallBack callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    <T> void postSuccess(final TIMValueCallBack<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    void postError(final TIMCallBack callback, final int code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, describe(code));
            }
        });
    }

    void postError(final TIMValueCallBack<?> callback, final int code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, describe(code));
            }
        });
    }

    static String describe(int code) {
        switch (code) {
            case ERR_SDK_NOT_INITIALIZED:
                return "sdk not initialized";
            case ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_INVALID_PARAMETERS:
                return "invalid parameters";
            case ERR_NO_AUTO_LOGIN_TICKET:
                return "no auto login ticket, log in with a user sig";
            case ERR_NOT_GROUP_MEMBER:
                return "not a member of the group";
            case ERR_GROUP_NOT_FOUND:
                return "group not found";
            default:
                return "error " + code;
        }
    }

    private void postChanged(final String owner, final TIMConversationType type, final String peer) {
        post(new Runnable() {
            @Override
            public void run() {
                notifyChanged(owner, type, peer);
            }
        });
    }

    private void notifyChanged(String owner, TIMConversationType type, String peer) {
        for (ChangeListener listener : changeListeners) {
            listener.onConversationChanged(owner, type, peer);
        }
    }

    /** Hands the copy meant for the logged-in user, if any, to the message listeners. */
    private void dispatchToLoginUser(Map<String, TIMMessage> incoming) {
        TIMManager manager = TIMManager.getInstance();
        TIMMessage msg = incoming.get(manager.getLoginUser());
        if (msg != null && manager.isInited()) {
            List<TIMMessage> msgs = new ArrayList<>();
            msgs.add(msg);
            manager.dispatch(msgs);
        }
    }

    // ---- state ----

    private User user(String identifier) {
        User user = users.get(identifier);
        if (user == null) {
            user = new User(identifier);
            users.put(identifier, user);
        }
        return user;
    }

    private static Conversation conversation(User user, TIMConversationType type, String peer) {
        String key = key(type, peer);
        Conversation conversation = user.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, peer);
            user.conversations.put(key, conversation);
        }
        return conversation;
    }

    private static String key(TIMConversationType type, String peer) {
        return type + ":" + peer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
