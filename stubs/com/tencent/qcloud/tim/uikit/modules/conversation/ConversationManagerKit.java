// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). Loads the logged-in user's conversations from the IM store into a
// ConversationProvider and keeps that provider current: a message sent, received, read or deleted anywhere
// redraws its row; a new one-to-one conversation is added (a new group conversation shows at the next load,
// so a screen that took the groups out does not get them back with every live-room message). Pins and
// deletes rows. Results come on the main thread.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationManagerKit implements IMStore.ChangeListener {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Pinned conversations, as "user|type:peer". */
    private final Set<String> topKeys = new HashSet<>();
    private ConversationProvider provider;
    private String providerUser = "";

    private ConversationManagerKit() {
        IMStore.getInstance().addChangeListener(this);
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Hands a ConversationProvider with the logged-in user's conversations to callback.onSuccess. */
    public void loadConversation(final IUIKitCallBack callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (!TIMManager.getInstance().isInited() || user.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError("ConversationManagerKit", IMStore.ERR_NOT_LOGGED_IN, "not logged in");
                    }
                }
            });
            return;
        }
        List<ConversationInfo> infos = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            ConversationInfo info = toInfo(user, conversation);
            if (info != null) {
                infos.add(info);
            }
        }
        final ConversationProvider loaded = new ConversationProvider();
        loaded.setDataSource(infos);
        provider = loaded;
        providerUser = user;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(loaded);
                }
            }
        });
    }

    /** Pins the conversation, or unpins a pinned one, and re-sorts the list. */
    public void setConversationTop(int index, ConversationInfo info) {
        if (info == null) {
            return;
        }
        String key = key(TIMManager.getInstance().getLoginUser(), info.getType(), info.getId());
        boolean top = !topKeys.contains(key);
        if (top) {
            topKeys.add(key);
        } else {
            topKeys.remove(key);
        }
        info.setTop(top);
        if (provider != null) {
            provider.sort();
            provider.updateAdapter();
        }
    }

    /** Deletes the conversation with its messages (for the logged-in user) and its row. */
    public void deleteConversation(int index, ConversationInfo info) {
        if (info == null) {
            return;
        }
        TIMManager.getInstance().deleteConversation(info.getType(), info.getId());
        topKeys.remove(key(TIMManager.getInstance().getLoginUser(), info.getType(), info.getId()));
        if (provider != null) {
            provider.deleteItem(info);
        }
    }

    @Override
    public void onConversationChanged(String owner, TIMConversationType type, String peer) {
        if (provider == null || !owner.equals(providerUser) || !owner.equals(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        ConversationInfo info = toInfo(owner, TIMManager.getInstance().getConversation(type, peer));
        boolean group = type == TIMConversationType.Group;
        if (info == null) {
            ConversationInfo gone = provider.findItem(peer, group);
            if (gone != null) {
                provider.deleteItem(gone);
            }
        } else if (!group || provider.findItem(peer, true) != null) {
            provider.updateItem(info);
        }
    }

    /** The row of a conversation, or null when it holds no message. */
    private ConversationInfo toInfo(String user, TIMConversation conversation) {
        TIMMessage last = conversation.getLastMsg();
        if (last == null) {
            return null;
        }
        ConversationInfo info = new ConversationInfo();
        boolean group = conversation.getType() == TIMConversationType.Group;
        info.setId(conversation.getPeer());
        info.setGroup(group);
        info.setTitle(conversation.getPeer());
        if (!group) {
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(conversation.getPeer());
            if (profile != null) {
                if (!profile.getNickName().isEmpty()) {
                    info.setTitle(profile.getNickName());
                }
                info.setIconUrl(profile.getFaceUrl());
            }
        }
        info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(last));
        info.setLastMessageTime(last.timestamp());
        info.setUnRead((int) conversation.getUnreadMessageNum());
        info.setTop(topKeys.contains(key(user, conversation.getType(), conversation.getPeer())));
        return info;
    }

    private static String key(String user, TIMConversationType type, String peer) {
        return user + "|" + type + ":" + peer;
    }
}
