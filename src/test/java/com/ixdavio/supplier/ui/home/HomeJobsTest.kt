package com.ixdavio.supplier.ui.home

import com.ixdavio.supplier.ui.main.ConsumerAppTest
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home tab of MainActivity: banners, menu, flash-sale slots and the picks of the running slot. */
class HomeJobsTest : ConsumerAppTest() {
    @Test
    fun homeFeedShowsBannersSlotsAndPicksAndATapOpensTheGoods() {
        val main = consumerMain()
        val home = homeFeed(main)
        assertEquals(listOf("夏日上新", "好茶季"), home.bannerItem.map { it.ad_name })
        assertEquals(listOf("服装", "食品", "家居"), home.typeAdpter.data.map { it.ad_name })
        assertEquals(listOf("昨日精选", "抢购中", "预热中"), home.timeAdapter.data.map { it.desc })
        assertEquals(listOf("纯棉圆领T恤", "西湖龙井 250g", "坚果礼盒"), home.goodsListAdapter.data.map { it.goods_name })
        assertEquals("纯棉T恤", home.tv_serch_name.text.toString())
        waitUntil("the cart badge") { home.tv_shopingcard.text.toString() == "3" }

        tap(itemView(home.goodRecyclerview, home.goodsListAdapter.headerLayoutCount + 1))
        assertEquals("3003", next(main, GoodsDetailInfoActivity::class.java).goodsID)
    }
}
