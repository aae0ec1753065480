// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). Builds messages to send, and the MessageInfo of an IM message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.Charset;

public class MessageInfoUtil {

    /** A text message from the logged-in user. */
    public static MessageInfo buildTextMessage(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        return TIMMessage2MessageInfo(msg);
    }

    /** A custom message from the logged-in user carrying data (UTF-8), e.g. the app's goods or order card. */
    public static MessageInfo buildCustomMessage(String data) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData((data == null ? "" : data).getBytes(Charset.forName("UTF-8")));
        msg.addElement(elem);
        return TIMMessage2MessageInfo(msg);
    }

    /** The MessageInfo of msg, kind and preview text taken from its first element; null for null. */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage msg) {
        if (msg == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(msg);
        info.setSelf(msg.isSelf());
        info.setStatus(msg.getConversation() != null ? MessageInfo.MSG_STATUS_SEND_SUCCESS : MessageInfo.MSG_STATUS_NORMAL);
        TIMElem elem = msg.getElement(0);
        TIMElemType type = elem == null ? null : elem.getType();
        if (type == TIMElemType.Text) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (type == TIMElemType.Custom) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("[自定义消息]");
        } else if (type == TIMElemType.GroupSystem) {
            info.setMsgType(MessageInfo.MSG_TYPE_GROUP_SYSTEM);
            info.setExtra("[群系统消息]");
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_OTHER);
            info.setExtra("[暂不支持的消息]");
        }
        return info;
    }
}
