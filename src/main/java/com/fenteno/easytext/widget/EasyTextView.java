package com.fenteno.easytext.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

/**
 * @描述：左中右三段文字的TextView
 * The text shows as textLeft + icon + textRight, e.g. "¥" + "19.9" or "您有" + "3次" + "抽奖机会".
 * icon(...) and textLeft(...) chain and build() shows them; setTextLeft/setTextRight show at once.
 * setText from outside replaces the middle part and keeps the two sides.
 */
public class EasyTextView extends AppCompatTextView {

    private CharSequence mTextLeft = "";
    private CharSequence mTextRight = "";
    private CharSequence mIcon = "";
    private boolean mBuilding;

    public EasyTextView(Context context) {
        this(context, null);
    }

    public EasyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EasyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor's own setText ran before the fields were set; take its text as the middle.
        mIcon = getText();
    }

    /** 中间文字 */
    public EasyTextView icon(String icon) {
        mIcon = icon == null ? "" : icon;
        return this;
    }

    /** 左边文字 */
    public EasyTextView textLeft(String textLeft) {
        mTextLeft = textLeft == null ? "" : textLeft;
        return this;
    }

    public void setTextLeft(String textLeft) {
        textLeft(textLeft).build();
    }

    public void setTextRight(String textRight) {
        mTextRight = textRight == null ? "" : textRight;
        build();
    }

    /** 背景填充色 */
    public void setSolid(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        background.setColor(color);
        setBackground(background);
    }

    /** 显示 */
    public EasyTextView build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mTextLeft).append(mIcon).append(mTextRight);
        mBuilding = true;
        super.setText(builder, BufferType.NORMAL);
        mBuilding = false;
        return this;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Fields are still null while the TextView constructor sets the first text.
        if (mBuilding || mTextLeft == null) {
            super.setText(text, type);
            return;
        }
        mIcon = text == null ? "" : text;
        build();
    }
}
