// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). The rows of a conversation list and the adapter showing them.
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public interface IConversationProvider {

    /** The rows; the list itself, so callers may take rows out of it before it is shown. */
    List<ConversationInfo> getDataSource();

    void attachAdapter(IConversationAdapter adapter);
}
