package com.ixdavio.supplier.model

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

class SchoolBean {
    data class MainData(val data: Data,val code:Int,val message:String)
    data class Data(val group: List<Group>, val banner: List<Banner>)
    data class Group(val id: Int, val name: String,val logo: String, val count: Int)
    data class Banner(var id: Int, var title: String, var img: String, var url: String):SimpleBannerInfo() {
        /**
         * XBanner reads this value for each item; it returns img, the picture source.
         */
        override fun getXBannerUrl(): Any {
            return img
        }

    }
}
