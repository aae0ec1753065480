/*
 * Pauses a TXLivePusher while the phone rings or a call is active, and resumes it when the phone
 * returns to idle. The pusher is held through a weak reference, so the listener does not keep it
 * alive; once it is collected, call state changes do nothing.
 */
package com.ixdavio.supplier.ui.live.utils

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.tencent.rtmp.TXLivePusher

import java.lang.ref.WeakReference

/**
 * 用于监听通话状态
 *
 */
class TXPhoneStateListener(pusher: TXLivePusher) : PhoneStateListener() {
    var mPusher: WeakReference<TXLivePusher> = WeakReference(pusher)

    override fun onCallStateChanged(state: Int, incomingNumber: String) {
        super.onCallStateChanged(state, incomingNumber)
        val pusher = mPusher.get()
        when (state) {

            TelephonyManager.CALL_STATE_IDLE// 空闲状态，没有任何活动

                -> if (pusher != null) pusher!!.resumePusher()

            TelephonyManager.CALL_STATE_RINGING// 响铃状态

                -> if (pusher != null) pusher!!.pausePusher()

            TelephonyManager.CALL_STATE_OFFHOOK// 通话状态

                -> if (pusher != null) pusher!!.pausePusher()
        }
    }

}
