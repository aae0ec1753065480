/*
 * Builds a loading dialog entirely in its constructors: it sets the layout, centres the window,
 * shows either a given message or a default loading text, and ignores outside touches.
 */
package com.ixdavio.supplier.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.ixdavio.supplier.R;

public class CustomProgressDialog extends Dialog {
	
	
	public CustomProgressDialog(Context context){
		this(context, R.style.CustomProgressDialog_info);
	}
	
	public CustomProgressDialog(Context context, String msg){
		this(context, R.style.CustomProgressDialog_info, msg);
	}
	
    public CustomProgressDialog(Context context, int theme, String msg){
    	super(context, theme);
    	
        this.setContentView(R.layout.custom_progress_dialog);
        // Gravity is written into the window's attributes object before the dialog is shown, so it
        // is in place when the window is added.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        
        TextView tvLoadingText = (TextView) findViewById(R.id.tv_loading_text);
        if (tvLoadingText != null) {
            // TextUtils.isEmpty counts both null and "" as empty, so either falls back to the
            // default text.
            if (TextUtils.isEmpty(msg)) {
                tvLoadingText.setText("正在加载");
            } else {
                tvLoadingText.setText("" + msg);
            }
        }

        setCanceledOnTouchOutside(false);
    }
    
	/**
	 * Same setup as the message constructor, but with a fixed default text and no message
	 * parameter.
	 */
	public CustomProgressDialog(Context context, int theme){
		super(context, theme);
		
        this.setContentView(R.layout.custom_progress_dialog);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        
        TextView tvLoadingText = (TextView) findViewById(R.id.tv_loading_text);
        if (tvLoadingText != null) {
            tvLoadingText.setText("正在加载~");
        }
        
        setCanceledOnTouchOutside(false);
	}

	/**
	 * The body is empty, so focus changes trigger nothing in this dialog.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	
	/**
	 * 设置是否可关闭
	 * @param flag
	 */
	public void setCancelAble(boolean flag){
		// Delegates to Dialog.setCancelable; false also stops the back key from dismissing the
		// dialog.
		super.setCancelable(flag);
	}
	

}
