/*
 * Describes one banner ad; extending SimpleBannerInfo lets XBanner take it as an entry.
 */
package com.ixdavio.supplier.model

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

/**
 * Fields with defaults (-1, 0 or empty string) may be omitted by callers.
 */
class BannerAd(
    var ad_code: String, //广告代码
    var ad_link: String, //广告链接
    var ad_name: String,
    var is_belong: Int = -1,
    var is_show_level: String,
    var ad_id: String,
    var is_share: String,
    var image_size: ImageSize,
    val banner_color: String,
    var lv_status: Int = 0,
    var title: String = "",
    var headimg: String = "",
    var nick_name: String = "",
    var max_num: Long = 0,
    var cover: String = "",
) : SimpleBannerInfo() {
    /**
     * Hands ad_link, never null, to XBanner as this entry's URL.
     */
    override fun getXBannerUrl(): Any {
        return ad_link
    }
}
