/*
 * Shows a modal dialog with a title, a content line and two buttons, whose texts and colours are
 * changed by setters that post messages to a Handler instead of touching the views directly.
 * onCreate inflates the layout and binds the four views. The Handler then applies each queued
 * change later on its thread's looper, so setters called just before show() take effect once
 * onCreate has bound the views. Clicks on either button go through onClick to the
 * OnCustomDialogListener given to setCustomOnClickListener, which must be set before a click
 * arrives.
 */
package com.ixdavio.supplier.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdavio.supplier.R;

/**
 * 模板
 * 适用于基本的标题、内容、左右按钮的弹出框
 *设置事件监听进行控制
 *提供 title content yes no 的内容设置
 *提供 title content yes no yescolor nocolor titlecolor contentcolor的设置
 */
public class CustomBaseDialog extends Dialog implements View.OnClickListener{

    /**
     * Static, so every instance shares it; the one-argument constructor passes it on as the theme.
     */
    private static int mTheme = R.style.CustomDialog;
    private OnCustomDialogListener mListener;
    private Button mYesBtn;
    private Button mNoBtn;
    private TextView contentTv,titleTv;

    /**
     * These codes only need to differ from each other inside handleMessage; setters put text in
     * obj and colours in arg1.
     */
    private static final int MSG_SET_TITLE = 16;
    private static final int MSG_SET_TITLE_COLOR = 17;
    private static final int MSG_SET_TITLE_CONTENT_COLOR = 18;
    private static final int MSG_SET_CONTENT = 32;
    private static final int MSG_SET_CONTENT_COLOR = 33;
    private static final int MSG_SET_YES = 48;
    private static final int MSG_SET_YES_COLOR = 49;
    private static final int MSG_SET_YES_NO_COLOR = 52;
    private static final int MSG_SET_NO = 64;
    private static final int MSG_SET_NO_COLOR = 65;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the dialog and runs each message after that thread's current work. Every case reads
     * a view field, so no message may be handled before onCreate has run, or the field is still
     * null.
     */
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
                // One colour is applied to both the title and the content.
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
                case MSG_SET_YES_NO_COLOR:
                    mYesBtn.setTextColor(msg.arg1);
                    mNoBtn.setTextColor(msg.arg1);
                    break;
            }
        }
    };



    public CustomBaseDialog(Context context) {
        this(context,mTheme);
    }

    /**
     * 设置回调
     * @param listener
     */
    public void setCustomOnClickListener(OnCustomDialogListener listener){
        mListener = listener;
    }

    public CustomBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The four ids looked up below must exist in this layout; otherwise findViewById returns
        // null and the setOnClickListener calls throw.
        setContentView(R.layout.dialog_custom_base);

        titleTv = (TextView) findViewById(R.id.dialog_titleId);
        contentTv = (TextView) findViewById(R.id.dialog_contentId);
        mYesBtn = (Button) findViewById(R.id.dialog_positiveBtnId);
        mNoBtn = (Button) findViewById(R.id.dialog_negativeBtnId);

        mYesBtn.setOnClickListener(this);
        mNoBtn.setOnClickListener(this);

        // Only touches outside the dialog are ignored; the back key can still cancel it unless
        // setCancelable(false) is also called.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (v.getId()){
            case R.id.dialog_positiveBtnId:
                mListener.setYesOnclick();
                break;
            case R.id.dialog_negativeBtnId:
                mListener.setNoOnclick();
                break;
        }
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it, so a String argument
     * picks this version, which sets the layout's own title view instead of the window title.
     */
    public void setTitle(String title){
        // obtainMessage takes a pooled Message already targeted at this handler, and sendMessage
        // only queues it, so the view changes after this method returns.
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE;
        message.obj = title;
        mHandler.sendMessage(message);
    }

    public void setTitleColor(int color){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setContent(String content){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_CONTENT;
        message.obj = content;
        mHandler.sendMessage(message);
    }

    public void setContentColor(int color){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_CONTENT_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setTitleContentColor(int color){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_TITLE_CONTENT_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setYes(String yes){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES;
        message.obj = yes;
        mHandler.sendMessage(message);
    }

    public void setYesColor(int color){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    public void setNo(String no){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_NO;
        message.obj = no;
        mHandler.sendMessage(message);
    }

    public void setnOColor(int color){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_NO_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }

    /**
     * Sets both buttons to the same colour with one message.
     */
    public void setYesNoColor(int color){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_YES_NO_COLOR;
        message.arg1 = color;
        mHandler.sendMessage(message);
    }


    /**
     * Callbacks for the two buttons; neither is told which view was clicked.
     */
    public interface OnCustomDialogListener {
        void setYesOnclick();

        void setNoOnclick();
    }
}
