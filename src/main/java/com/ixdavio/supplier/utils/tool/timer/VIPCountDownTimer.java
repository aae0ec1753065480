/*
 * Keeps the base class's timing, formatting and digit-run search. Its styleNumber first lets the
 * base apply the colour and size spans to each digit run, then lays a bold span over the same
 * range.
 */
package com.ixdavio.supplier.utils.tool.timer;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.ixdavio.supplier.utils.tool.TimeUtil;

/**
 * The VIP look: the numbers bold in textColor at textSize sp.
 */
public class VIPCountDownTimer extends MikyouCountDownTimer {

    public VIPCountDownTimer(Context context, long millisInFuture, String textColor, int textSize) {
        super(context, millisInFuture, textColor, textSize);
    }

    @Override
    protected void styleNumber(SpannableString content, int start, int end) {
        super.styleNumber(content, start, end);
        TimeUtil.setContentSpan(content, new StyleSpan(Typeface.BOLD), start, end);
    }
}
