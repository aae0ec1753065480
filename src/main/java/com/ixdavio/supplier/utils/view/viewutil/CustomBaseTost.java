/*
 * Shows a confirm dialog from dialog_custom_tost with a title, a content text, and yes and no
 * buttons. The text and color setters don't touch the views directly. Each posts a message to
 * mHandler, whose handleMessage applies it to the views that onCreate looked up. Only the no
 * button reports back, through OnCustomDialogListener, and touches outside the dialog don't cancel
 * it.
 */
package com.ixdavio.supplier.utils.view.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdavio.supplier.R;

public class CustomBaseTost extends Dialog implements View.OnClickListener {
    /**
     * Message codes for mHandler. Each setter below sends one of them and handleMessage switches
     * on it. Colors travel in arg1 and texts in obj.
     */
    private static final int MSG_SET_YES_NO_COLOR = 0x34;
    private static int mTheme = R.style.CustomDialog;
    public Button mNoBtn;
    private TextView titleTv;
    private TextView contentTv;
    private Button mYesBtn;
    private OnCustomDialogListener mListener;
    private static final int MSG_SET_TITLE = 0x10;
    private static final int MSG_SET_TITLE_COLOR = 0x11;
    private static final int MSG_SET_TITLE_CONTENT_COLOR = 0x12;
    private static final int MSG_SET_CONTENT = 0x20;
    private static final int MSG_SET_CONTENT_COLOR = 0x21;
    private static final int MSG_SET_YES = 0x30;
    private static final int MSG_SET_YES_COLOR = 0x31;
    private static final int MSG_SET_NO = 0x40;
    private static final int MSG_SET_NO_COLOR = 0x41;

    public CustomBaseTost(Context context) {
        this(context, mTheme);
    }

    public CustomBaseTost(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCustomOnClickListener(OnCustomDialogListener listennr) {
        mListener = listennr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_tost);
        titleTv = (TextView) findViewById(R.id.dialog_titleId);
        contentTv = (TextView) findViewById(R.id.dialog_contentId);
        mYesBtn = (Button) findViewById(R.id.dialog_positiveBtnId);
        mNoBtn = (Button) findViewById(R.id.dialog_negativeBtnId);
        mYesBtn.setOnClickListener(this);
        mNoBtn.setOnClickListener(this);
        // Only outside touches are turned off here; cancelability itself is left unchanged.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Unlike setNo, this sets the text at once, so it works only after onCreate has found mNoBtn.
     */
    public void setNoText(String text) {
        mNoBtn.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Only the no button calls the listener; a tap on the yes button also arrives here and
        // does nothing. A listener must be set before the no button is tapped.
        if (v.getId() == R.id.dialog_negativeBtnId) {
            mListener.setNoOnclick();
        }
    }

    public interface OnCustomDialogListener {
        public void setNoOnclick();
    }

    /**
     * Bound to the looper of the thread that constructs the dialog, so the view updates run there.
     * A setter called just before show() in the same task still works. show runs onCreate at once,
     * and the queued message is handled only after the current task returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_YES_NO_COLOR:
                    mYesBtn.setTextColor(msg.arg1);
                    mNoBtn.setTextColor(msg.arg1);
                    break;
                case MSG_SET_TITLE:
                    titleTv.setText((String) msg.obj);
                    break;
                case MSG_SET_TITLE_COLOR:
                    titleTv.setTextColor(msg.arg1);
                    break;
                case MSG_SET_TITLE_CONTENT_COLOR:
                    titleTv.setTextColor(msg.arg1);
                    contentTv.setTextColor(msg.arg1);
                    break;
                case MSG_SET_CONTENT:
                    contentTv.setText((String) msg.obj);
                    break;
                case MSG_SET_CONTENT_COLOR:
                    contentTv.setTextColor(msg.arg1);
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
            }
        }
    };

    /**
     * 设置提示名称
     *
     * @param title
     */
    public void setTitle(String title) {
        // obtainMessage takes a pooled Message already targeted at mHandler. The title goes in obj
        // and is cast back to String in handleMessage.
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE;
        message.obj = title;
        mHandler.sendMessage(message);
    }

    /**
     * 设置标题颜色
     *
     * @param titleColor
     */
    public void setTitleColor(int titleColor) {
        // The color goes in arg1 as a packed color int, such as 0xFFFF0000 for opaque red, not as
        // a resource id.
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE_COLOR;
        message.arg1 = titleColor;
        mHandler.sendMessage(message);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContent(String content) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_CONTENT;
        message.obj = content;
        mHandler.sendMessage(message);
    }

    /**
     * 设置内容的颜色
     *
     * @param contentColor
     */
    public void setContentColor(int contentColor) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_CONTENT_COLOR;
        message.arg1 = contentColor;
        mHandler.sendMessage(message);
    }

    /**
     * 设置标题和内容颜色都是一样
     *
     * @param titleContentColor
     */
    public void setTitleContentColor(int titleContentColor) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE_CONTENT_COLOR;
        message.arg1 = titleContentColor;
        mHandler.sendMessage(message);
    }


    /**
     * 确定
     *
     * @param yesText
     */
    public void setYes(String yesText) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES;
        message.obj = yesText;
        mHandler.sendMessage(message);
    }

    /**
     * 确定颜色
     *
     * @param yesColor
     */
    public void setYesColor(int yesColor) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES_COLOR;
        message.arg1 = yesColor;
        mHandler.sendMessage(message);
    }

    /**
     * 取消
     *
     * @param noText
     */
    public void setNo(String noText) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_NO;
        message.obj = noText;
        mHandler.sendMessage(message);
    }

    /**
     * 取消颜色
     *
     * @param nOColor
     */
    public void setnOColor(int nOColor) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_NO_COLOR;
        message.arg1 = nOColor;
        mHandler.sendMessage(message);
    }

    /**
     * 取消和确认颜色
     *
     * @param yesNoColor
     */
    public void setYesNoColor(int yesNoColor) {
        // One message carries the color for both buttons, so they change together in the same
        // handler pass.
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES_NO_COLOR;
        message.arg1 = yesNoColor;
        mHandler.sendMessage(message);
    }


}
