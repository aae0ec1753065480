/*
 * Callback contract for live-room messaging events, which an implementer handles as chat messages,
 * mutes, departures, the end of the live session, viewer and like counts, and coupon, rank,
 * info-card and gift notices.
 */
package com.ixdavio.supplier.view

import com.ixdavio.supplier.model.LiveIMBean

interface TXMessageListener {
    fun showBeautyView()
    fun hintBeautyView()
    fun returnMsgView(bean: LiveIMBean.Data)
    /**
     * Users are identified by both display name and id.
     */
    fun outRoom(username: String, userid: String)
    fun noSpeaking(username: String, userid: String)
    fun cancelSpeaking(username: String, userid: String)
    fun liveOver(returninfo: String)
    fun returnLikeSee(member_num: Int, praise_count: Int)
    fun notifyRedPacket()

    fun couponRush(bean: LiveIMBean.Message)
    fun rankNotice(bean: LiveIMBean.Message)
    fun editInfoCard(bean: LiveIMBean.Message)
    fun giftNotice(bean: LiveIMBean.Message)
    fun returnTime(timeStr: String)
    /**
     * 隐藏编辑框
     */
    fun hintEdtView()
}
