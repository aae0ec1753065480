// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). Shows a view in a pop-up window at a point of the screen.
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {

    /**
     * Shows content in a pop-up window whose top left is at (x, y) in the window of parent; a touch outside
     * closes it. Returns the window, or null when there is no parent to show it over.
     */
    public static PopupWindow popupWindow(View content, View parent, int x, int y) {
        if (content == null || parent == null) {
            return null;
        }
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.parseColor("#DDDDDD"));
        background.setCornerRadius(8 * parent.getResources().getDisplayMetrics().density);
        window.setBackgroundDrawable(background);
        window.setOutsideTouchable(true);
        window.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        return window;
    }
}
