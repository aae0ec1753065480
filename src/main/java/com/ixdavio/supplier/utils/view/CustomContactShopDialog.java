/*
 * Shows a contact card with a round head image, a second image, the shop name, description and
 * phone, plus two buttons and a cancel area, each reporting to its own listener callback. Setters
 * post their values as strings to a Handler, which applies them to the views bound in onCreate;
 * image URLs are loaded through Glide-based helpers only when non-empty. show() is overridden to
 * stretch the window to full width once it is on screen.
 */
package com.ixdavio.supplier.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenteno.easyglide.EasyGlide;
import com.ixdavio.supplier.R;

public class CustomContactShopDialog extends Dialog implements View.OnClickListener{

    /**
     * Static theme shared by all instances and used by the one-argument constructor.
     */
    private static int mTheme = R.style.CustomDialog;
    private OnCustomDialogListener mListener;
    private ImageView headImg,erweimaImg;
    private Button mYesBtn,mNoBtn;
    private View cancelRelative;
    private TextView shopNameTv,shopDescTv,phoneTv;

    /**
     * Every code here carries a String in obj; values only need to differ from one another.
     */
    private static final int MSG_SET_SHOP_NAME = 16;
    private static final int MSG_SET_SHOP_DESC = 17;
    private static final int MSG_SET_SHOP_PHONE = 19;
    private static final int MSG_SET_SHOP_HEAD = 20;
    private static final int MSG_SET_SHOP_ERWEIMA = 21;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SET_SHOP_NAME:
                    shopNameTv.setText((String)msg.obj);
                    break;
                case MSG_SET_SHOP_DESC:
                    shopDescTv.setText((String)msg.obj);
                    break;
                case MSG_SET_SHOP_PHONE:
                    phoneTv.setText((String) msg.obj);
                    break;
                // An empty URL skips loading and leaves whatever the view already shows; the URL
                // must not be null, because isEmpty is called on it.
                case MSG_SET_SHOP_HEAD:
                    String head = (String) msg.obj;
                    if (!head.isEmpty()) EasyGlide.loadCircleImage(getContext(),head,headImg,R.mipmap.head_default);
                    break;
                case MSG_SET_SHOP_ERWEIMA:
                    String erweima = (String) msg.obj;
                    // Glide fetches the URL asynchronously and fills the view when the image
                    // arrives, using the dialog's context.
                    if (!erweima.isEmpty()) Glide.with(getContext()).load(erweima).into(erweimaImg);
                    break;
            }
        }
    };



    public CustomContactShopDialog(Context context) {
        this(context,mTheme);
    }

    /**
     * 设置回调
     * @param listener
     */
    public void setCustomOnClickListener(OnCustomDialogListener listener){
        mListener = listener;
    }

    public CustomContactShopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain every id looked up below, or the listener registrations throw on
        // null.
        setContentView(R.layout.dialog_contact_shop);

        headImg = (ImageView) findViewById(R.id.dialog_contact_headImg);
        erweimaImg = (ImageView) findViewById(R.id.dialog_contact_erweimaImg);
        shopNameTv = (TextView) findViewById(R.id.dialog_contact_shopNameTv);
        shopDescTv = (TextView) findViewById(R.id.dialog_contact_shopDescTv);
        phoneTv = (TextView) findViewById(R.id.dialog_contact_phoneTv);
        mYesBtn = (Button) findViewById(R.id.dialog_positiveBtnId);
        mNoBtn = (Button) findViewById(R.id.dialog_negativeBtnId);
        cancelRelative = findViewById(R.id.dialog_contact_cancelRelative);

        mYesBtn.setOnClickListener(this);
        mNoBtn.setOnClickListener(this);
        // The cancel area is a plain View, so any clickable element with that id in the layout
        // works.
        cancelRelative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the three views maps to its own callback; other ids are ignored.
        switch (v.getId()){
            case R.id.dialog_contact_cancelRelative:
                mListener.setCancelOnclick();
                break;
            case R.id.dialog_positiveBtnId:
                mListener.setYesOnclick();
                break;
            case R.id.dialog_negativeBtnId:
                mListener.setNoOnclick();
                break;
        }
    }

    public void setShopName(String name) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_SHOP_NAME;
        message.obj = name;
        mHandler.sendMessage(message);
    }

    public void setShopDesc(String desc){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_SHOP_DESC;
        message.obj = desc;
        mHandler.sendMessage(message);
    }

    public void setShopPhone(String phone){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_SHOP_PHONE;
        message.obj = phone;
        mHandler.sendMessage(message);
    }

    public void setShopHeadUrl(String imgUrl){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_SHOP_HEAD;
        message.obj = imgUrl;
        mHandler.sendMessage(message);
    }

    public void setShopErweima(String url){
        Message message = mHandler.obtainMessage();
        message.what = MSG_SET_SHOP_ERWEIMA;
        message.obj = url;
        mHandler.sendMessage(message);
    }

    /**
     * Returns null until onCreate has bound the view, that is, before the first show().
     */
    public ImageView getErweimaView(){
        return erweimaImg;
    }

    @Override
    public void show() {
        // Attributes are changed after super.show() so the window already exists; setAttributes
        // then applies a centred, full-width window whose height fits its content.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public interface OnCustomDialogListener {
        void setYesOnclick();

        void setNoOnclick();

        void setCancelOnclick();
    }
}
