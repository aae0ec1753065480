// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). The chat's input bar: a text field and a send button; sending hands a text
// message to the MessageHandler (ChatLayout) and empties the field.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private EditText inputText;
    private TextView sendButton;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        super(context);
        init();
    }

    /**
     * This stub builds only a text field and a send button, unlike TUIKit's InputLayout, which
     * also offers voice, emoji and more-actions inputs.
     */
    private void init() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.parseColor("#F6F6F6"));

        inputText = new EditText(context);
        inputText.setHint("请输入消息");
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        inputText.setMaxLines(4);
        inputText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        GradientDrawable field = new GradientDrawable();
        field.setColor(Color.WHITE);
        field.setCornerRadius(4 * density);
        inputText.setBackground(field);
        inputText.setPadding(padding, padding, padding, padding);
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        addView(inputText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        sendButton = new TextView(context);
        sendButton.setText("发送");
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setGravity(Gravity.CENTER);
        GradientDrawable button = new GradientDrawable();
        button.setColor(Color.parseColor("#07C160"));
        button.setCornerRadius(4 * density);
        sendButton.setBackground(button);
        sendButton.setPadding(padding * 2, padding, padding * 2, padding);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.leftMargin = padding;
        addView(sendButton, buttonParams);
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public EditText getInputText() {
        return inputText;
    }

    public View getSendButton() {
        return sendButton;
    }

    /** Sends what the field holds, unless it is blank or nobody handles messages. */
    private void send() {
        String text = inputText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || messageHandler == null) {
            return;
        }
        messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        inputText.setText("");
    }
}
