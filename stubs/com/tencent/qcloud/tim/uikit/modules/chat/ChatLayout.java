// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). A whole chat screen built in code: the title bar, the message list with the
// app's notice (ChatTopNoticeLayout) over its top, and the input bar. setChatInfo opens the conversation with
// the peer and shows its stored messages; messages typed in the input or passed to sendMessage are shown at
// once and sent through the conversation; the peer's new messages arrive through a TIMMessageListener.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.ChatTopNoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private MessageLayout messageLayout;
    private ChatTopNoticeLayout serviceNoticeLayout;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;
    private TIMConversation conversation;

    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            if (conversation == null || msgs == null) {
                return false;
            }
            for (TIMMessage msg : msgs) {
                TIMConversation from = msg.getConversation();
                if (from != null && from.getType() == conversation.getType() && from.getPeer().equals(conversation.getPeer())) {
                    messageLayout.addMessage(MessageInfoUtil.TIMMessage2MessageInfo(msg));
                    conversation.setReadMessage(msg, null);
                }
            }
            return false;
        }
    };

    public ChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#EDEDED"));

        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));

        FrameLayout body = new FrameLayout(context);
        messageLayout = new MessageLayout(context);
        body.addView(messageLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        serviceNoticeLayout = new ChatTopNoticeLayout(context);
        serviceNoticeLayout.setVisibility(GONE);
        body.addView(serviceNoticeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The default behaviour: the back group closes the screen, the input sends text messages. */
    public void initDefault() {
        TUIKitImpl.initContext(getContext());
        titleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    /** Opens the chat: shows its name, its stored messages (oldest first) and marks them read. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatInfo == null) {
            return;
        }
        titleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        TIMConversationType type = chatInfo.getType() != null ? chatInfo.getType() : TIMConversationType.C2C;
        conversation = TIMManager.getInstance().getConversation(type, chatInfo.getId());
        TIMManager.getInstance().addMessageListener(messageListener);
        final TIMConversation opened = conversation;
        // The chat's whole stored history is read in one call (a count of Integer.MAX_VALUE) and
        // shown at once in this stub, unlike TUIKit's ChatLayout, which loads older messages in
        // pages as the list is scrolled up.
        conversation.getMessage(Integer.MAX_VALUE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                messageLayout.setMessages(new ArrayList<MessageInfo>());
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                if (opened != conversation) {
                    return;
                }
                List<MessageInfo> infos = new ArrayList<>();
                for (TIMMessage msg : msgs) {
                    infos.add(MessageInfoUtil.TIMMessage2MessageInfo(msg));
                }
                Collections.reverse(infos);
                messageLayout.setMessages(infos);
                opened.setReadMessage(null, null);
            }
        });
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /**
     * Shows msg (unless retry: it is shown already) and sends it to the open chat; the row then reads as
     * sent, or as failed with a toast.
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        if (msg == null || msg.getTIMMessage() == null) {
            return;
        }
        if (conversation == null) {
            ToastUtil.toastShortMessage("发送失败：未打开会话");
            return;
        }
        msg.setSelf(true);
        msg.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (retry) {
            messageLayout.updateMessage(msg);
        } else {
            messageLayout.addMessage(msg);
        }
        conversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                messageLayout.updateMessage(msg);
                ToastUtil.toastShortMessage("发送失败：" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                messageLayout.updateMessage(msg);
            }
        });
    }

    /** Leaves the chat: stops listening for its messages and marks it read. */
    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(messageListener);
        if (conversation != null && !TIMManager.getInstance().getLoginUser().isEmpty()) {
            conversation.setReadMessage(null, null);
        }
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public ChatTopNoticeLayout getServiceNoticeLayout() {
        return serviceNoticeLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }
}
