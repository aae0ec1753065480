/*
 * Drives a verification-code button during a countdown. Each tick locks the button and shows the
 * seconds left; on finish the button is relabelled and unlocked, and the code field is cleared and
 * focused.
 */
package com.ixdavio.supplier.utils.tool

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.EditText

class CountDownTimerUtils
/**
 * 参数依次为总时长,每隔单位时间的间隔,要处理样式的按钮,验证码输入框
 */
(millisInFuture: Long, countDownInterval: Long, val mTextView: Button?, private val identifyEt: EditText?) : CountDownTimer(millisInFuture, countDownInterval) {


    //计时完毕时触发
    override fun onFinish() {
        // If either view is null, finishing changes nothing.
        if (mTextView != null && identifyEt != null) {
            mTextView.setText("重新获取")
            mTextView.setTextColor(Color.parseColor("#000000"))
            identifyEt.setText("")
            identifyEt.setFocusable(true)
            identifyEt.setFocusableInTouchMode(true)
            identifyEt.requestFocus()
            mTextView.setClickable(true)
        }
    }

    //计时过程显示
    override fun onTick(millisUntilFinished: Long) {

        mTextView!!.setClickable(false)//设置不可点击
        // Integer division floors the value, so 59800 ms shows "59 秒".
        mTextView.setText("${(millisUntilFinished / 1000)} 秒")
        mTextView.setTextColor(Color.parseColor("#000000"))

        val spannableString = SpannableString(mTextView.getText().toString())
        val colorSpan = ForegroundColorSpan(Color.RED)
        // Colours the first two characters red: both digits of "59 秒", but only the digit and the
        // space of "5 秒".
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mTextView.setText(spannableString)

    }
}
