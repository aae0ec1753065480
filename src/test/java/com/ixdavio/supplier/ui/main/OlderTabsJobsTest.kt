package com.ixdavio.supplier.ui.main

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.HomeBottomAdapter
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.main.fragment.BrandFragment
import com.ixdavio.supplier.ui.main.fragment.CategoryFragment
import com.ixdavio.supplier.ui.main.fragment.ShouyeFragment
import com.ixdavio.supplier.ui.main.fragment.XuanpinFragment
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.ixdavio.supplier.ui.StoreKeeperTest
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.storeKeeperMain
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The older consumer tabs (ui/main/fragment): no screen hosts the choice tab (XuanpinFragment) now, so it
 * is put on the consumer main screen's tab content the way MainActivity puts its tabs there; it hosts
 * the home page (ShouyeFragment), the brand tab and one tab per top category in its pager.
 */
class OlderTabsJobsTest : ConsumerAppTest() {

    private fun host(main: MainActivity, tab: Fragment) {
        main.supportFragmentManager.beginTransaction().add(R.id.realtabcontent, tab).commitNow()
    }

    @Test
    fun theMainScreenTakesTheServerTimeAndTheChoiceTabListsTheSlotGoodsTheBrandsAndACategory() {
        // a clock an hour off, which the server's time sets right
        BaseApplication.TimeDifference = 3600
        val main = consumerMain()
        waitUntil("the server time") { Math.abs(BaseApplication.TimeDifference) <= 5 }

        val choice = XuanpinFragment()
        host(main, choice)
        waitUntil("the tabs") { choice.xuanpin_viewpagerId?.adapter != null }
        val pager = choice.xuanpin_viewpagerId!!
        assertEquals(listOf("首页", "品牌团", "服装", "食品", "家居"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })

        // its first page: the goods of the time slot it picks (the running one)
        val home = choice.childFragmentManager.fragments.filterIsInstance<ShouyeFragment>().single()
        waitUntil("the goods of the time slot") {
            (home.recyclerview?.adapter as HomeBottomAdapter?)?.data?.isNotEmpty() == true
        }
        val slotGoods = server.store().find("flash_slots", "cat_id", home.cat_id)!!["goods_ids"].asJsonArray
            .map { server.store().find("goods", "goods_id", it.asString)!!["goods_name"].asString }
        assertEquals(slotGoods, (home.recyclerview!!.adapter as HomeBottomAdapter).data.map { it.goods_name })

        pager.currentItem = 1
        waitUntil("the brands") {
            choice.childFragmentManager.fragments.filterIsInstance<BrandFragment>().any { it.adapter?.data?.isNotEmpty() == true }
        }
        val brands = choice.childFragmentManager.fragments.filterIsInstance<BrandFragment>().single()
        assertEquals(listOf("示例家纺"), brands.adapter!!.data.map { it.name })

        // a category's tab: its goods on sale and those of its sub-categories, newest first
        pager.currentItem = 2
        waitUntil("the goods of 服装") {
            choice.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().any { it.cat_id == "1" && it.adapter?.data?.isNotEmpty() == true }
        }
        val clothes = choice.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().single { it.cat_id == "1" }
        assertEquals(listOf("碎花连衣裙", "纯棉圆领T恤"), clothes.adapter!!.data.map { it.goods_name })
    }
}

/**
 * The older tabs of a store keeper: MainActivity sets the keeper's paths (home/index, home/brand, goods_list), whose
 * goods and brands tell whether the keeper's shop holds them; goods go in and out from a category's tab, a brand is taken out of the shop and put back from the brand tab.
 */
class OlderTabsKeeperJobsTest : StoreKeeperTest() {
    @Test
    fun aStoreKeepersChoiceTabShowsWhatTheShopHoldsAndTakesABrandOutAndBack() {
        val main = storeKeeperMain()
        val choice = XuanpinFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.realtabcontent, choice).commitNow()
        waitUntil("the tabs") { choice.xuanpin_viewpagerId?.adapter != null }
        val pager = choice.xuanpin_viewpagerId!!
        assertEquals(listOf("首页", "品牌团", "服装", "食品", "家居"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })

        // the shop holds 纯棉圆领T恤, not 碎花连衣裙
        pager.currentItem = 2
        waitUntil("the goods of 服装") {
            choice.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().any { it.cat_id == "1" && it.adapter?.data?.isNotEmpty() == true }
        }
        val clothes = choice.childFragmentManager.fragments.filterIsInstance<CategoryFragment>().single { it.cat_id == "1" }
        assertEquals(listOf("碎花连衣裙" to "0", "纯棉圆领T恤" to "1"), clothes.adapter!!.data.map { it.goods_name to it.is_onshelf })
        // 纯棉圆领T恤 leaves the shop and comes back (at its end, where it was), each answer's message toasted
        fun shirtButton() = row(clothes.recyclerView!!, 1).findViewById<TextView>(R.id.tv_add_shop)
        shirtButton().performClick()
        waitUntil("the shirt taken out") { lastToast() == "下架成功" }
        shirtButton().performClick()
        waitUntil("the shirt put back") { lastToast() == "上架成功" }
        assertEquals(listOf("3003", "3004", "3001"), shopGoods())

        // 示例家纺 makes 纯棉圆领T恤: the brand is in the shop, and taking it out takes its goods out
        pager.currentItem = 1
        waitUntil("the brands") {
            choice.childFragmentManager.fragments.filterIsInstance<BrandFragment>().any { it.adapter?.data?.isNotEmpty() == true }
        }
        val brands = choice.childFragmentManager.fragments.filterIsInstance<BrandFragment>().single().view!!.findViewById<RecyclerView>(R.id.refresh_recyclerView)
        fun shelfButton() = row(brands, 0).findViewById<TextView>(R.id.tv_addshop)
        assertEquals("下架店铺", shelfButton().text.toString())
        shelfButton().performClick()
        waitUntil("the brand taken out") { lastToast() == "下架成功" }
        assertEquals("上架店铺", shelfButton().text.toString())
        assertEquals(listOf("3003", "3004"), shopGoods())
        // putting it back brings its goods on sale, at the end of the shop's goods
        shelfButton().performClick()
        waitUntil("the brand put back") { lastToast() == "上架成功" }
        assertEquals(listOf("3003", "3004", "3001", "3002"), shopGoods())
    }

    private fun shopGoods() = server.store().rows("shop_goods").filter { it["shop_id"].asString == "8101" }.map { it["goods_id"].asString }
}
