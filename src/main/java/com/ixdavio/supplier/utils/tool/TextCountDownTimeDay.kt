/*
 * Counts down from talTime milliseconds in one-second ticks and splits the remainder into days,
 * hours, minutes and seconds, each written as two-digit text. The day view is hidden whenever the
 * day count is zero. onFinish writes a single "0" to all four views and leaves the day view's
 * visibility as the last tick set it.
 */
package com.ixdavio.supplier.utils.tool

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

/**
 * 带天的倒计时
 * 如果天数为0那么天的TextView将隐藏
 */
class TextCountDownTimeDay(
    talTime: Long,
    var tv_second: TextView,
    var tv_minute: TextView,
    var tv_hour: TextView,
    var tv_day: TextView
) : CountDownTimer(talTime, 1000) {



    override fun onFinish() {
        tv_second.text = "0"
        tv_minute.text = "0"
        tv_hour.text = "0"
        tv_day.text = "0"

    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds only, with the sub-second part dropped. For example, 90061500 ms gives
        // 90061 s, then 1 s with 1501 min left, then 1 min with 25 h left, then 1 h with 1 day
        // left, so the views show 01 day, 01:01:01.
        var temp = millisUntilFinished / 1000
        val seconds: Long = temp % 60
        // Values from 0 to 9 get a leading zero.
        if (seconds <= 9) {
            tv_second.text = "0" + seconds
        } else {
            tv_second.text = seconds.toString() + ""
        }
        temp /= 60
        val minutes: Long = temp % 60
        if (minutes <= 9) {
            tv_minute.text = "0" + minutes
        } else {
            tv_minute.text = minutes.toString() + ""
        }
        temp /= 60
        val hours: Long = temp % 24
        if (hours <= 9) {
            tv_hour.text = "0" + hours
        } else {
            tv_hour.text = hours.toString() + ""
        }
        temp /= 24
        // Days are not wrapped, so 10 or more days show as is, for example "12" or "100".
        if(temp==0.toLong()){
            tv_day.visibility=View.GONE
        }else{
            if (temp <= 9) {
                tv_day.visibility=View.VISIBLE
                tv_day.text = "0$temp"
            } else {
                tv_day.visibility=View.VISIBLE
                tv_day.text = temp.toString() + ""
            }
        }
    }
}
