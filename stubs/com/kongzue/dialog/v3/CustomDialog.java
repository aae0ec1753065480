// Stand-in for Kongzue DialogV3 (com.kongzue.dialog.v3), not the library: a dialog that shows the
// caller's view at the top, centre or bottom of the screen, full width.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog {

    public enum ALIGN {
        DEFAULT, TOP, BOTTOM
    }

    /** Called once the view is in the dialog, before it is shown the first time. */
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final Context context;
    private final View customView;
    private final OnBindView onBindView;
    private ALIGN align = ALIGN.DEFAULT;
    private Dialog dialog;

    private CustomDialog(Context context, View customView, OnBindView onBindView) {
        this.context = context;
        this.customView = customView;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(Context context, View customView, OnBindView onBindView) {
        return new CustomDialog(context, customView, onBindView);
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewGroup oldParent = (ViewGroup) customView.getParent();
            if (oldParent != null) {
                oldParent.removeView(customView);
            }
            dialog.setContentView(customView);
            dialog.setCanceledOnTouchOutside(true);
            if (onBindView != null) {
                onBindView.onBind(this, customView);
            }
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(align == ALIGN.BOTTOM ? Gravity.BOTTOM : align == ALIGN.TOP ? Gravity.TOP : Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return this;
    }

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
