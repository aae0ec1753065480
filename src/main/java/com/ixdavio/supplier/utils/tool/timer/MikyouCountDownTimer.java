package com.ixdavio.supplier.utils.tool.timer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixdavio.supplier.utils.tool.TimeUtil;

import java.util.Locale;

/**
 * A count-down shown in a TextView once a second, written in one of TimeUtil's TIME_STYLE_*
 * patterns (dd days, HH hours, mm minutes, ss seconds), with the numbers in textColor at textSize
 * sp (red where textColor is no colour). The JD and VIP timers draw the numbers their own way.
 */
public class MikyouCountDownTimer extends CountDownTimer {
    protected final Context context;
    protected final String textColor;
    protected final int textSize;
    private TextView timerView;
    private String timeStyle = TimeUtil.TIME_STYLE_ONE;

    public MikyouCountDownTimer(Context context, long millisInFuture, String textColor, int textSize) {
        super(millisInFuture, 1000);
        this.context = context;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public void setTimerView(TextView timerView) {
        this.timerView = timerView;
    }

    public void setTimeStyle(String timeStyle) {
        this.timeStyle = timeStyle;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        show(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        show(0);
    }

    private void show(long millis) {
        if (timerView != null) {
            timerView.setText(getTimeSpan(millis));
        }
    }

    /** The time left written in the style, its numbers styled by styleNumber. */
    public SpannableString getTimeSpan(long millis) {
        String text = formatTime(millis);
        SpannableString content = new SpannableString(text);
        int start = -1;
        for (int i = 0; i <= text.length(); i++) {
            boolean digit = i < text.length() && Character.isDigit(text.charAt(i));
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                styleNumber(content, start, i);
                start = -1;
            }
        }
        return content;
    }

    /** The numbers in textColor at textSize sp. */
    protected void styleNumber(SpannableString content, int start, int end) {
        TimeUtil.setContentSpan(content, new ForegroundColorSpan(parseColor(textColor, Color.RED)), start, end);
        TimeUtil.setContentSpan(content, new AbsoluteSizeSpan(textSize, true), start, end);
    }

    protected int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        boolean withDays = timeStyle.contains("dd");
        long hours = withDays ? seconds % 86400 / 3600 : seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return timeStyle
                .replace("dd", twoDigits(days))
                .replace("HH", twoDigits(hours))
                .replace("mm", twoDigits(minutes))
                .replace("ss", twoDigits(secs));
    }

    private static String twoDigits(long value) {
        return String.format(Locale.CHINA, "%02d", value);
    }
}
