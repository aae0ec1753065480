/*
 * MainData pairs the live setting options in Data with a Status.
 */
package com.ixdavio.supplier.model

/**
 *  直播设置
 */
class LiveSettingBean {
    data class MainData(
            var data: Data,
            var status: Status
    )

    /**
     * isNotify, cardInfo and clarity have no defaults, so they must always be given; cardInfo may
     * be null.
     */
    data class Data(
            var isTest: Boolean = false,
            var isNotify: Boolean,
            var isPrivate: Boolean = false,
            var livePassword: String = "",
            var cardInfo: CardInfoBean.CardInfo?,
            var clarity: Int
    )

}
