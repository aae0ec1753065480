/*
 * Replaces only the per-number styling of the base count-down. The base class formats the time,
 * finds each run of digits and passes its range here, while timing and the text pattern stay with
 * the base.
 */
package com.ixdavio.supplier.utils.tool.timer;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.ixdavio.supplier.utils.tool.TimeUtil;

/**
 * The JD flash-sale look: each number white on a block of textColor.
 */
public class JDCountDownTimer extends MikyouCountDownTimer {

    public JDCountDownTimer(Context context, long millisInFuture, String textColor, int textSize) {
        super(context, millisInFuture, textColor, textSize);
    }

    @Override
    protected void styleNumber(SpannableString content, int start, int end) {
        // An unparsable textColor falls back to a red block through parseColor.
        TimeUtil.setContentSpan(content, new BackgroundColorSpan(parseColor(textColor, Color.RED)), start, end);
        TimeUtil.setContentSpan(content, new ForegroundColorSpan(Color.WHITE), start, end);
        // With the second argument true, AbsoluteSizeSpan reads textSize in density-independent
        // pixels.
        TimeUtil.setContentSpan(content, new AbsoluteSizeSpan(textSize, true), start, end);
    }
}
