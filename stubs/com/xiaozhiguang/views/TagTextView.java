// Stand-in for TagTextView (com.xiaozhiguang.views), not the library: a TextView that can show an image tag
// (a drawable, width x height in dp) in front of its text.
package com.xiaozhiguang.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable tagResId, tagWidth x tagHeight dp, then text. */
    public void setTagImageStart(Context context, int tagResId, String text, int tagWidth, int tagHeight) {
        String content = text == null ? "" : text;
        Drawable tag = ContextCompat.getDrawable(context, tagResId);
        if (tag == null) {
            setText(content);
            return;
        }
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tagWidth, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tagHeight, getResources().getDisplayMetrics());
        tag.setBounds(0, 0, width, height);
        SpannableString spannable = new SpannableString(" " + content);
        spannable.setSpan(new ImageSpan(tag, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
