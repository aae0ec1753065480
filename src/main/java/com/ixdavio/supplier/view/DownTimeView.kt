package com.ixdavio.supplier.view

/**
 * Countdown callbacks: initialisation, each tick with the remaining milliseconds, and finish.
 */
interface DownTimeView {

    /**
     * 初始化时间
     */
    fun onInite()

    /**
     * 倒计时中
     */
    fun onTick(millisUntilFinished:Long)

    /**
     * 倒计时结束
     *
     */
    fun onFinish()

}
