/*
 * Routes registration and posting through the process-wide default EventBus, so every caller
 * shares one bus. A subscriber gets posts only while it is registered, so pair each register with
 * an unregister.
 */
package com.ixdavio.supplier.manage

import com.ixdavio.supplier.model.event.ChangeFollowEvent
import com.ixdavio.supplier.model.event.UISingleEvent
import org.greenrobot.eventbus.EventBus

object EventBusManager {
    private val TAG = EventBusManager::class.java!!.getSimpleName()

    /**
     * 通过className告诉订阅者哪个类的中的某一个Code发生变化
     */
    fun postUISingleEvent(className: String) {
        // Subscribers tell the changed source apart by the className carried in the event.
        EventBus.getDefault().post(UISingleEvent(className))
    }

    fun postChangeFollowEvent(follow: Boolean) {
        EventBus.getDefault().post(ChangeFollowEvent(follow))
    }

    fun register(subscriber: Any?) {
        // EventBus throws if the subscriber declares no @Subscribe methods.
        EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any?) {
        EventBus.getDefault().unregister(subscriber)
    }

    fun post(event: Any?) {
        // Posting an event nobody subscribes to reaches no handler.
        EventBus.getDefault().post(event)
    }

}
