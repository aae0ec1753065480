// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). The list of a chat's messages: the peer's on the left, one's own on the right,
// each with its avatar; text in a bubble, custom messages drawn by the app's IOnCustomMessageDrawListener.
// Position 0 is a header row, so a message's list position is its index + 1. ChatLayout fills it.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        /** A long press on a message's content; position is the list position (index + 1). */
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        /** A tap on a message's avatar; position is the list position (index + 1). */
        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final MessageListAdapter adapter = new MessageListAdapter(this);
    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;
    private String leftAvatar = "";
    private String rightAvatar = "";
    private int avatarRadius;
    private PopupWindow itemPopWindow;

    public MessageLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
        adapter.notifyDataSetChanged();
    }

    public IOnCustomMessageDrawListener getOnCustomMessageDrawListener() {
        return onCustomMessageDrawListener;
    }

    /** The avatar URL shown beside the peer's messages. */
    public void setLeftAvatar(String url) {
        leftAvatar = url == null ? "" : url;
        adapter.notifyDataSetChanged();
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    /** The avatar URL shown beside one's own messages. */
    public void setRightAvatar(String url) {
        rightAvatar = url == null ? "" : url;
        adapter.notifyDataSetChanged();
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    /** Corner radius of the avatars in pixels; 0 gives square avatars. */
    public void setAvatarRadius(int radius) {
        avatarRadius = Math.max(0, radius);
        adapter.notifyDataSetChanged();
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    /** Replaces the shown messages (oldest first) and scrolls to the newest. */
    public void setMessages(List<MessageInfo> messages) {
        adapter.setMessages(messages);
        scrollToEnd();
    }

    /** Adds a message at the end and scrolls to it. */
    public void addMessage(MessageInfo message) {
        adapter.addMessage(message);
        scrollToEnd();
    }

    /** Redraws a shown message, e.g. after its sending state changed. */
    public void updateMessage(MessageInfo message) {
        adapter.updateMessage(message);
    }

    public void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Shows the menu of the message at index under view: copy (text messages) and delete, which removes it
     * from the list and from the stored conversation.
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null || view == null) {
            return;
        }
        final List<PopMenuAction> actions = new ArrayList<>();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                        ToastUtil.toastShortMessage("已复制");
                    }
                }
            });
            actions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                if (messageInfo.getTIMMessage() != null) {
                    messageInfo.getTIMMessage().remove();
                }
                adapter.removeMessage(messageInfo);
            }
        });
        actions.add(delete);

        ListView list = new ListView(getContext());
        PopDialogAdapter popAdapter = new PopDialogAdapter();
        list.setAdapter(popAdapter);
        popAdapter.setDataSource(actions);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                actions.get(position).getActionClickListener().onActionClick(index, messageInfo);
                if (itemPopWindow != null) {
                    itemPopWindow.dismiss();
                }
            }
        });
        int[] location = new int[2];
        view.getLocationInWindow(location);
        if (itemPopWindow != null) {
            itemPopWindow.dismiss();
        }
        itemPopWindow = PopWindowUtil.popupWindow(list, this, location[0], location[1] + view.getHeight() / 2);
    }
}
