/*
 * Shows a fixed explanatory dialog whose content comes from a string resource, with one keyword
 * coloured red, and a single cancel view that reports to the listener. Title and content setters
 * post messages to a Handler that applies them later, as in the other dialogs. onCreate does not
 * look up a title view, so titleTv stays null and the null checks let title messages pass without
 * effect.
 */
package com.ixdavio.supplier.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.supplier.R;

public class CustomMoneyHintDialog extends Dialog implements View.OnClickListener{

    /**
     * Static theme shared by all instances and used by the one-argument constructor.
     */
    private static int mTheme = R.style.CustomDialog;
    private OnCustomDialogListener mListener;
    private View cancelView;
    private TextView contentTv,titleTv;

    /**
     * Codes only need to be distinct; colours travel in arg1 and texts in obj.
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

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SET_TITLE:
                    // titleTv is not bound in onCreate, so this check keeps title messages from
                    // throwing.
                    if (titleTv != null) {
                        titleTv.setText((String)msg.obj);
                    }
                    break;
                case MSG_SET_TITLE_COLOR:
                    if (titleTv != null) {
                        titleTv.setTextColor(msg.arg1);
                    }
                    break;
                case MSG_SET_TITLE_CONTENT_COLOR:
                    if (titleTv != null) {
                        titleTv.setTextColor(msg.arg1);
                    }
                    // contentTv is not checked, so this message must not be handled before
                    // onCreate has run.
                    contentTv.setTextColor(msg.arg1);
                    break;
                case MSG_SET_CONTENT:
                    // Replaces the whole content, red keyword span included, with plain text.
                    contentTv.setText((String) msg.obj);
                    break;
                case MSG_SET_CONTENT_COLOR:
                    contentTv.setTextColor(msg.arg1);
                    break;
            }
        }
    };



    public CustomMoneyHintDialog(Context context) {
        this(context,mTheme);
    }

    /**
     * 设置回调
     * @param listener
     */
    public void setCustomOnClickListener(OnCustomDialogListener listener){
        mListener = listener;
    }

    public CustomMoneyHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_custom_money_hint);
        // Touches outside are ignored; the cancel view or the back key closes the dialog.
        setCanceledOnTouchOutside(false);

        contentTv = (TextView) findViewById(R.id.dialogMoneyHint_contentId);

        // The resource must contain the keyword, because indexOf returns -1 when it is absent and
        // setSpan rejects a negative start.
        String content = getContext().getResources().getString(R.string.back_money_explan);
        int color = Color.parseColor("#D53C37");
        int index = content.indexOf("实退总金额");
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        // 将关键字“实退总金额”（5个字）标红
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        // The end is start plus 5, the keyword's length in chars: for a keyword at index 12 the
        // span covers chars 12 to 16. EXCLUSIVE_INCLUSIVE also turns red any text inserted right
        // after the keyword, but not text inserted before it.
        builder.setSpan(redSpan, index, index+5 , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Passing the builder rather than a String keeps the colour span on the text.
        contentTv.setText(builder);

        cancelView = findViewById(R.id.dialogMoneyHint_cancel);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered for clicks, so only its id is handled.
        switch (v.getId()){
            case R.id.dialogMoneyHint_cancel:
                mListener.setCancelOnclick();
                break;
        }
    }

    public void setTitle(String title){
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


    /**
     * The single callback fires when the cancel view is clicked.
     */
    public interface OnCustomDialogListener {
        void setCancelOnclick();
    }
}
