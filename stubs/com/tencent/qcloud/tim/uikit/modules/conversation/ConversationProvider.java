// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). Holds the conversation rows that ConversationManagerKit loaded and keeps
// them up to date (pinned first, then the newest), redrawing the attached adapter on each change.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationProvider implements IConversationProvider {
    private final ArrayList<ConversationInfo> dataSource = new ArrayList<>();
    private IConversationAdapter adapter;

    @Override
    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    @Override
    public void attachAdapter(IConversationAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDataSource(List<ConversationInfo> list) {
        dataSource.clear();
        if (list != null) {
            dataSource.addAll(list);
        }
        sort();
        updateAdapter();
    }

    /** The row of the conversation with that peer, or null. */
    public ConversationInfo findItem(String id, boolean group) {
        for (ConversationInfo info : dataSource) {
            if (info.getId().equals(id) && info.isGroup() == group) {
                return info;
            }
        }
        return null;
    }

    /** Replaces the row of the same conversation, or adds it; then re-sorts. */
    public void updateItem(ConversationInfo info) {
        ConversationInfo old = findItem(info.getId(), info.isGroup());
        if (old != null) {
            dataSource.set(dataSource.indexOf(old), info);
        } else {
            dataSource.add(info);
        }
        sort();
        updateAdapter();
    }

    public boolean deleteItem(ConversationInfo info) {
        ConversationInfo old = findItem(info.getId(), info.isGroup());
        if (old == null) {
            return false;
        }
        dataSource.remove(old);
        updateAdapter();
        return true;
    }

    /** Pinned rows first, then by last message time, newest first. */
    public void sort() {
        Collections.sort(dataSource, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
    }

    public void updateAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
