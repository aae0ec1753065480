// Stand-in for LabelsView (com.donkingliang.labels), not the library: shows a list of words as rounded labels that
// wrap onto new lines. A tap selects that label (one at a time; a second tap clears it) and goes to
// OnLabelClickListener with the label's view, text and position; getSelectLabels() gives the selected positions.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    /**
     * The look comes from these fixed colours and the sizes in newLabel. The attrs are passed only
     * to the superclass, so the library's XML attributes for label colour, background and margins
     * have no effect here.
     */
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_BACKGROUND = Color.parseColor("#F2F2F2");
    private static final int SELECTED_COLOR = Color.parseColor("#F10531");

    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mSelectLabels = new ArrayList<>();
    private OnLabelClickListener mOnLabelClickListener;
    private final int mSpace;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public List<String> getLabels() {
        return mLabels;
    }

    /** Shows these words; clears the selection. */
    public void setLabels(List<String> labels) {
        mLabels.clear();
        mSelectLabels.clear();
        removeAllViews();
        if (labels != null) {
            mLabels.addAll(labels);
        }
        for (int i = 0; i < mLabels.size(); i++) {
            addView(newLabel(i));
        }
        refreshSelection();
    }

    /** Positions of the selected labels. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(mSelectLabels);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mOnLabelClickListener = listener;
    }

    private TextView newLabel(final int position) {
        TextView label = new TextView(getContext());
        label.setText(mLabels.get(position));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        label.setPadding(dp(12), dp(5), dp(12), dp(5));
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap toggles one single selection in this stub. The library decides by its
                // select type, which can allow several selected labels or none, and this stub has
                // no setter for it.
                boolean selected = mSelectLabels.contains(position);
                mSelectLabels.clear();
                if (!selected) {
                    mSelectLabels.add(position);
                }
                refreshSelection();
                if (mOnLabelClickListener != null) {
                    mOnLabelClickListener.onLabelClick(v, mLabels.get(position), position);
                }
            }
        });
        return label;
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            boolean selected = mSelectLabels.contains(i);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(14));
            if (selected) {
                background.setColor(Color.WHITE);
                background.setStroke(dp(1), SELECTED_COLOR);
            } else {
                background.setColor(NORMAL_BACKGROUND);
            }
            label.setBackground(background);
            label.setTextColor(ColorStateList.valueOf(selected ? SELECTED_COLOR : NORMAL_TEXT_COLOR));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            if (bounded && lineWidth > 0 && lineWidth + mSpace + childWidth > maxWidth) {
                height += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpace : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + width > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + width, y + height);
            x += width + mSpace;
            lineHeight = Math.max(lineHeight, height);
        }
    }

    public interface OnLabelClickListener {
        void onLabelClick(View label, String data, int position);
    }
}
