/*
 * Shows a modal dialog with a title, a text field and two buttons, and hands the field's text to
 * the listener when the positive button is clicked. As in the plain variant, setters post codes to
 * a Handler and handleMessage applies them to the views bound in onCreate, so the dialog must have
 * gone through onCreate before a queued message is handled. setEditBg and setEditHint add two
 * codes that act on the EditText, and the negative button reports its click with no text.
 */
package com.ixdavio.supplier.utils.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavio.supplier.R;

/**
 * 模板
 * 适用于标题、输入框、左右按钮的弹出框
 * 设置事件监听进行控制
 * 提供 title yes no 输入框提示 的内容设置
 * 提供 title yes no yescolor nocolor titlecolor 输入框背景 的设置
 */
public class CustomBaseEdtDialog extends Dialog implements View.OnClickListener {

    /**
     * Static and shared by all instances; used as the theme by the one-argument constructor.
     */
    private static int mTheme = R.style.CustomDialog;
    private OnCustomDialogListener mListener;
    private Button mYesBtn;
    private Button mNoBtn;
    private TextView titleTv;
    private EditText edt_info;


    /**
     * Codes must stay distinct within handleMessage; arg1 holds a colour or a drawable resource
     * id, obj holds a String.
     */
    private static final int MSG_SET_TITLE = 16;
    private static final int MSG_SET_TITLE_COLOR = 17;
    private static final int MSG_SET_TITLE_CONTENT_COLOR = 18;
    private static final int MSG_SET_CONTENT = 32;
    private static final int MSG_SET_CONTENT_COLOR = 33;
    private static final int MSG_SET_YES = 48;
    private static final int MSG_SET_YES_COLOR = 49;
    private static final int MSG_SET_YES_NO_COLOR = 52;
    private static final int MSG_SET_EDIT_BG = 53;
    private static final int MSG_SET_EDIT_HINT = 54;
    private static final int MSG_SET_NO = 64;
    private static final int MSG_SET_NO_COLOR = 65;

    /**
     * Silences the lint warning for this inner Handler, which keeps a reference to the dialog for
     * as long as its messages are queued.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SET_TITLE:
                    titleTv.setText((String)msg.obj);
                    break;
                case MSG_SET_TITLE_COLOR:
                    titleTv.setTextColor(msg.arg1);
                    break;
                // Only the title takes the colour here, since this dialog binds no content
                // TextView.
                case MSG_SET_TITLE_CONTENT_COLOR:
                    titleTv.setTextColor(msg.arg1);
                    break;
                case MSG_SET_CONTENT:
                    break;
                case MSG_SET_CONTENT_COLOR:
                    break;
                case MSG_SET_YES:
                    mYesBtn.setText((String) msg.obj);
                    break;
                case MSG_SET_YES_COLOR:
                    mYesBtn.setTextColor(msg.arg1);
                    break;
                case MSG_SET_NO:
                    mNoBtn.setText((String) msg.obj);
                    break;
                case MSG_SET_NO_COLOR:
                    mNoBtn.setTextColor(msg.arg1);
                    break;
                case MSG_SET_YES_NO_COLOR:
                    mYesBtn.setTextColor(msg.arg1);
                    mNoBtn.setTextColor(msg.arg1);
                    break;
                // Here arg1 is a drawable resource id, not a colour; setBackgroundResource loads
                // that drawable.
                case MSG_SET_EDIT_BG:
                    edt_info.setBackgroundResource(msg.arg1);
                    break;
                // Sets the placeholder text the field shows while it is empty.
                case MSG_SET_EDIT_HINT:
                    edt_info.setHint((String)msg.obj);
                    break;
            }
        }
    };


    public CustomBaseEdtDialog(Context context) {
        this(context, mTheme);
    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setCustomOnClickListener(OnCustomDialogListener listener) {
        mListener = listener;
    }

    public CustomBaseEdtDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field, title and button ids below must exist in this layout, or the
        // setOnClickListener calls throw on null.
        setContentView(R.layout.dialog_custom_edt_base);

        edt_info = (EditText) findViewById(R.id.edt_info);
        titleTv = (TextView) findViewById(R.id.dialog_titleId);
        mYesBtn = (Button) findViewById(R.id.dialog_positiveBtnId);
        mNoBtn = (Button) findViewById(R.id.dialog_negativeBtnId);

        mYesBtn.setOnClickListener(this);
        // Outside touches are not disabled here, so whether they close the dialog follows the
        // theme default.
        mNoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_positiveBtnId:
                // getText().toString() gives the field's current contents, an empty string if
                // nothing was typed; the text is passed on without trimming or checks.
                mListener.setYesOnclick(edt_info.getText().toString());
                break;
            case R.id.dialog_negativeBtnId:
                mListener.setNoOnclick();
                break;
        }
    }

    public void setTitle(String title) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE;
        message.obj = title;
        mHandler.sendMessage(message);
    }

    public void setTitleColor(int color) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setContent(String content) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_CONTENT;
        message.obj = content;
        mHandler.sendMessage(message);
    }

    public void setContentColor(int color) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_CONTENT_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setTitleContentColor(int color) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE_CONTENT_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setYes(String yes) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES;
        message.obj = yes;
        mHandler.sendMessage(message);
    }

    public void setYesColor(int color) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setNo(String no) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_NO;
        message.obj = no;
        mHandler.sendMessage(message);
    }

    public void setnOColor(int color) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_NO_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setYesNoColor(int color) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES_NO_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    /**
     * resId must name a drawable resource; it travels in arg1 like the colour setters.
     */
    public void setEditBg(int resId) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_EDIT_BG;
        message.arg1 = resId;
        mHandler.sendMessage(message);
    }

    /**
     * The hint String travels in obj and is applied to the field once the message is handled.
     */
    public void setEditHint(String hint) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_EDIT_HINT;
        message.obj = hint;
        mHandler.sendMessage(message);
    }


    /**
     * desc carries the typed text on a positive click; the negative callback gets none.
     */
    public interface OnCustomDialogListener {
        void setYesOnclick(String desc);

        void setNoOnclick();
    }
}
