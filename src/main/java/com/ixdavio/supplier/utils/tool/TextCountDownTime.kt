/*
 * Counts down from talTime milliseconds in one-second ticks. Each tick hands the remaining
 * milliseconds and the hour, minute and second views to StringUtils.setTimetv, and on finish all
 * three views show "00".
 */
package com.ixdavio.supplier.utils.tool

import android.os.CountDownTimer
import android.widget.TextView

class TextCountDownTime(talTime: Long, var tv_second: TextView, var tv_minute: TextView, var tv_hour: TextView) : CountDownTimer(talTime, 1000) {
    var strUtil: StringUtils


    init {
        strUtil = StringUtils()

    }


    override fun onFinish() {
        tv_second.setText("00")
        tv_minute.setText("00")
        tv_hour.setText("00")

    }

    override fun onTick(millisUntilFinished: Long) {
        strUtil.setTimetv(millisUntilFinished, tv_hour, tv_minute, tv_second)
    }

}
