/*
 * Counts down the red-packet timer: each scheduled tick decrements the fragment's redCountDown and
 * then sends Int_FOUR so the handler redraws it.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

class CountDownTask(private val callback: RedPacketCallback) : Runnable {
    override fun run() {
        callback.fragment.apply {
            redCountDown -= 1
            hander.sendEmptyMessage(Int_FOUR)
        }
    }
}
