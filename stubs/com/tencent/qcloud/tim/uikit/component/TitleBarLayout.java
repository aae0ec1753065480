// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). A title bar built in code: a left group (icon and "返回"), a centred title,
// a right group (text).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * The bar's sizes are scaled from dp figures by screen density: a 48 dp minimum height, 12 dp side
 * padding and a 24 dp icon. The icon stays hidden until setLeftIcon shows it and blanks the left
 * text. The single-line title is capped at 60% of screen width, and setTitle sends text to one of
 * three views, with MIDDLE as the fallback.
 */
public class TitleBarLayout extends RelativeLayout implements ITitleBarLayout {
    private LinearLayout leftGroup;
    private LinearLayout rightGroup;
    private ImageView leftIcon;
    private TextView leftTitle;
    private TextView middleTitle;
    private TextView rightTitle;

    public TitleBarLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        int iconSize = (int) (24 * density);
        setMinimumHeight((int) (48 * density));
        setBackgroundColor(Color.WHITE);

        leftGroup = new LinearLayout(context);
        leftGroup.setOrientation(LinearLayout.HORIZONTAL);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftGroup.setPadding(padding, 0, padding, 0);
        leftIcon = new ImageView(context);
        leftIcon.setVisibility(GONE);
        leftGroup.addView(leftIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        leftTitle = titleText(context, 15);
        leftTitle.setText("返回");
        leftGroup.addView(leftTitle);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftGroup, leftParams);

        middleTitle = titleText(context, 17);
        middleTitle.setSingleLine(true);
        middleTitle.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.6f));
        LayoutParams middleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleParams.addRule(CENTER_IN_PARENT);
        addView(middleTitle, middleParams);

        rightGroup = new LinearLayout(context);
        rightGroup.setOrientation(LinearLayout.HORIZONTAL);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightGroup.setPadding(padding, 0, padding, 0);
        rightTitle = titleText(context, 15);
        rightGroup.addView(rightTitle);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightGroup, rightParams);
    }

    private static TextView titleText(Context context, int sizeSp) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(Color.parseColor("#333333"));
        text.setGravity(Gravity.CENTER_VERTICAL);
        return text;
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                leftTitle.setText(title);
                break;
            case RIGHT:
                rightTitle.setText(title);
                break;
            case MIDDLE:
            default:
                middleTitle.setText(title);
                break;
        }
    }

    /** Shows the icon in the left group in place of the word "返回". */
    @Override
    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
        leftTitle.setText("");
    }

    /** Sets the bar's background (the name as the app calls it). */
    public void setBackgound(Drawable drawable) {
        setBackground(drawable);
    }

    @Override
    public LinearLayout getRightGroup() {
        return rightGroup;
    }
}
