/*
 * Counts down from talTime in one-second steps and forwards each tick and the finish to a
 * DownTimeView. setClik must be called before start, since both callbacks read the lateinit field.
 */
package com.ixdavio.supplier.utils.tool

import android.os.CountDownTimer
import com.ixdavio.supplier.view.DownTimeView

class CountDownTimeUtil(talTime: Long) : CountDownTimer(talTime, 1000) {
    lateinit var resultClik: DownTimeView

    fun setClik(resultClik: DownTimeView) {
        resultClik.onInite()
        this.resultClik = resultClik
    }

    override fun onFinish() {
        resultClik.onFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        resultClik.onTick(millisUntilFinished)
    }

}
