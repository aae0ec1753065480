// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). A message as the chat list shows it: the IM message, whether it is one's own,
// its kind, its preview text and its sending state.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_TYPE_GROUP_SYSTEM = 256;
    public static final int MSG_TYPE_OTHER = 512;

    public static final int MSG_STATUS_NORMAL = 0;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    /**
     * The IM message. A public field as well as getTIMMessage(): the app's Kotlin reads it as
     * messageInfo.tIMMessage, a name no Java getter gives.
     */
    public TIMMessage tIMMessage;
    private boolean self;
    private int msgType = MSG_TYPE_TEXT;
    private Object extra = "";
    private int status = MSG_STATUS_NORMAL;

    public TIMMessage getTIMMessage() {
        return tIMMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.tIMMessage = timMessage;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** The text of a text message, or the words that stand for another kind. */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
