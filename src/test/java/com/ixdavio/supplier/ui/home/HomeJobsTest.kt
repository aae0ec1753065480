/*
 * Checks the consumer home tab of MainActivity and the screens its entries open. Each test starts
 * from consumerMain and the fragment that homeFeed returns, reads its adapters directly, then taps
 * an item view and checks the next activity. Expected names, ids and prices are those the server
 * serves. Some tests pass crafted slot lists to setTime to reach cases the served data lacks: no
 * started slot, or several started slots followed by the fragment's removal. The diamond forum
 * tests check the cart total against the free-shipping threshold of 299.0.
 */
package com.ixdavio.supplier.ui.home

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.main.ConsumerAppTest
import com.ixdavio.supplier.ui.main.activity.BrandActivity
import com.ixdavio.supplier.ui.main.activity.CategoryInfoListActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.RedEnvelopeActivity
import com.ixdavio.supplier.ui.main.activity.SpecialInfoActivity
import com.ixdavio.supplier.ui.main.fragment.SpecialInfoFragment
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.ui.storeshop.activity.SelectedActivity
import com.ixdavio.supplier.ui.storeshop.activity.SpecialActivity
import com.ixdavio.supplier.ui.mine.consumerMain
import com.ixdavio.supplier.ui.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.URL
import java.time.Duration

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
        // The cart badge loads separately from the feed, so it is waited on; 3 is the number of
        // items in the cart of two T-shirts and a tea.
        waitUntil("the cart badge") { home.tv_shopingcard.text.toString() == "3" }

        // Header rows come before the data, so data index 1, the tea, sits at headerLayoutCount +
        // 1, and it opens goods 3003.
        tap(itemView(home.goodRecyclerview, home.goodsListAdapter.headerLayoutCount + 1))
        assertEquals("3003", next(main, GoodsDetailInfoActivity::class.java).goodsID)
    }

    @Test
    fun anEndedSlotShowsNoCountdown() {
        val home = homeFeed(consumerMain())
        // The ended slot is the one whose cat_id is "-1". Choosing it loads its own picks and
        // hides the countdown.
        tap(itemView(home.recyclerView_time, home.timeAdapter.data.indexOfFirst { it.cat_id == "-1" }))
        waitUntil("the ended slot's picks") { home.goodsListAdapter.data.map { it.goods_name } == listOf("碎花连衣裙") }
        assertEquals(View.GONE, home.layout_down_time.visibility)
    }

    @Test
    fun aNewSlotListWithNoStartedSlotHighlightsNone() {
        val home = homeFeed(consumerMain())
        // The list holds one slot copied from the last one with a blank desc. setTime fills in its
        // desc, and with no started slot it leaves itemPosition at -1, so no slot is highlighted.
        home.setTime(mutableListOf(home.timeAdapter.data.last().copy(desc = "")))
        assertEquals(listOf("预热中"), home.timeAdapter.data.map { it.desc })
        assertEquals(-1, home.timeAdapter.itemPosition)
    }

    @Test
    fun leavingTheHomeTabJustAfterALateSlotIsChosenDoesNotCrash() {
        val main = consumerMain()
        val home = homeFeed(main)
        val started = home.timeAdapter.data.first { it.desc == "抢购中" }
        // Five copies of the started slot are passed with blank descs, and the fragment is removed
        // at once. Idling for two seconds runs any delayed work the choice posted, and the test
        // passes if nothing throws.
        home.setTime(MutableList(5) { started.copy(desc = "") })
        main.supportFragmentManager.beginTransaction().remove(home).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun theRedEnvelopeOpensItsActivityPage() {
        val main = consumerMain()
        val home = homeFeed(main)
        waitUntil("the red envelope") { home.iv_red_envelope.visibility == View.VISIBLE }
        click(main, R.id.iv_red_envelope)
        val page = next(main, RedEnvelopeActivity::class.java)
        // The page loads the server's shop help path with code red_envelope.
        assertEquals(server.baseUrl() + "wap/shop_help.php?code=red_envelope",
            shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun aShopkeeperSharesTheRedEnvelopesInviteFromItsPage() {
        val main = consumerMain("13800138003")
        val home = homeFeed(main)
        waitUntil("the red envelope") { home.iv_red_envelope.visibility == View.VISIBLE }
        click(main, R.id.iv_red_envelope)
        val page = next(main, RedEnvelopeActivity::class.java)
        val web = page.findViewById<WebView>(R.id.webview)
        val url = shadowOf(web).lastLoadedUrl
        // the page's invite link, which the screen takes over instead of loading it
        val link = Regex("href=\"([^\"]*mobile/share[^\"]*)\"").find(URL(url).readText())!!.groupValues[1]
        // The share data arrives separately from the page. Its redirect must end with this
        // shopkeeper's shop code, TB10003.
        waitUntil("the shopkeeper's invite") { page.shareBean != null }
        assertTrue(page.shareBean!!.data.redirect_url.endsWith("code=red_envelope&shop_code=TB10003"))
        // The WebViewClient must claim the invite link, resolved against the page's URL, rather
        // than let the WebView load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, URI(url).resolve(link).toString()))
        // Sharing to WeChat friends first checks for the WeChat client. It is absent here, so the
        // toast asks the user to install it.
        page.shareHelper!!.sharePopupwindow!!.wechatFrends!!.performClick()
        waitUntil("the WeChat check") { lastToast() == "您还没有安装微信，请先安装微信客户端" }
    }

    @Test
    fun aTopicBannerOpensTheTopicWithItsGoodsGroups() {
        val main = consumerMain()
        val home = homeFeed(main)
        // The banner is found by name in hotAdapter, so its position does not depend on the order
        // of the banners.
        val topicBanner = home.hotAdapter.data.indexOfFirst { it.ad_name == "夏日专题" }
        tap(itemView(home.recyclerView_advertisement, topicBanner))
        val topic = next(main, SpecialInfoActivity::class.java)
        waitUntil("the topic") { text(topic, R.id.titleBar_titleId) == "夏日专题" }
        var goods: List<String> = emptyList()
        waitUntil("the first group's goods") {
            // The first SpecialInfoFragment whose list has a BaseQuickAdapter supplies the goods
            // names, and each item is cast to SpecialinfoBean.Good to read goods_name.
            goods = topic.supportFragmentManager.fragments.filterIsInstance<SpecialInfoFragment>()
                .mapNotNull { it.recyclerview?.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *> }
                .firstOrNull()?.data?.map { (it as com.ixdavio.supplier.model.SpecialinfoBean.Good).goods_name } ?: emptyList()
            goods.isNotEmpty()
        }
        assertEquals(listOf("纯棉圆领T恤", "碎花连衣裙"), goods)
        // a goods row shows its shop price, not its original price (99.00)
        val list = topic.supportFragmentManager.fragments.filterIsInstance<SpecialInfoFragment>().first { it.recyclerview?.adapter != null }
        assertEquals("59.00", text(itemView(list.recyclerview!!, 0), R.id.tv_money))
    }

    @Test
    fun aBrandBannerOpensTheBrandWithItsGoods() {
        val main = consumerMain()
        val home = homeFeed(main)
        tap(itemView(home.recyclerView_advertisement, home.hotAdapter.data.indexOfFirst { it.ad_name == "品牌日" }))
        val brand = next(main, BrandActivity::class.java)
        waitUntil("the brand") { brand.adapter!!.data.isNotEmpty() }
        assertEquals("示例家纺", text(brand, R.id.titleBar_titleId))
        // each row titled with its goods' name
        val rows = brand.findViewById<RecyclerView>(R.id.recyclerView)
        // Each data index is offset by the adapter's header count to reach its row in the
        // RecyclerView.
        assertEquals(listOf("纯棉圆领T恤", "碎花连衣裙"), brand.adapter!!.data.indices.map {
            row(rows, brand.adapter!!.headerLayoutCount + it).findViewById<TextView>(R.id.item_shouye_category_titleId).text.toString() })
    }

    @Test
    fun aDiamondBannerOpensItsForumWithTheGoodsOnSaleAndWhatTheCartLacksForFreeShipping() {
        val main = consumerMain()
        val home = homeFeed(main)
        // The diamond banner opens SpecialActivity, the forum screen that the selection test also
        // reaches.
        tap(itemView(home.recyclerView_advertisement, home.hotAdapter.data.indexOfFirst { it.ad_name == "钻石茶饮" }))
        val forum = next(main, SpecialActivity::class.java)
        waitUntil("the forum's goods") { forum.adapter!!.data.isNotEmpty() }
        assertEquals("钻石茶饮", text(forum, R.id.titleBar_titleId))
        // its 不锈钢汤锅 is off sale
        assertEquals(listOf("西湖龙井 250g", "坚果礼盒"), forum.adapter!!.data.map { it.goods_name })
        // the cart holds two T-shirts at 59.00 and a tea at 168.00: 13 short of the selection's 299.00
        assertEquals("结算：¥286.00元(还差¥13.0包邮)", text(forum, R.id.btn_pay_car))
    }

    /** The diamond selection, which no screen opens now: its forums, each with its first goods; a forum opens with all of them. */
    @Test
    fun theDiamondSelectionShowsItsForumsAndAForumOpens() {
        startApp()
        // SelectedActivity is built directly after startApp, with no login.
        val selection = Robolectric.buildActivity(SelectedActivity::class.java).setup().get()
        waitUntil("the forums") { selection.adapter!!.data.isNotEmpty() }
        // selecetAdapter holds the forum names and adapter holds the goods of each forum, in the
        // same order.
        assertEquals(listOf("钻石茶饮", "钻石穿搭"), selection.selecetAdapter!!.data.map { it.cate_name })
        assertEquals(listOf(listOf("西湖龙井 250g", "坚果礼盒"), listOf("碎花连衣裙", "纯棉圆领T恤")),
            selection.adapter!!.data.map { group -> group.goods_info.map { it.goods_name } })
        // Item 1 is the second forum, which opens with its own title and goods.
        tap(itemView(selection.findViewById(R.id.recyclerview_selected), 1))
        val forum = next(selection, SpecialActivity::class.java)
        waitUntil("the forum's goods") { forum.adapter!!.data.isNotEmpty() }
        assertEquals("钻石穿搭", text(forum, R.id.titleBar_titleId))
        // No login precedes this test, so the total is 0.00 and the full 299.0 is still missing
        // for free shipping.
        assertEquals("结算：¥0.00元(还差¥299.0包邮)", text(forum, R.id.btn_pay_car))
    }

    @Test
    fun aMenuEntryOpensTheGoodsOfItsCategory() {
        val main = consumerMain()
        val home = homeFeed(main)
        // The menu entry is found by its name and opens the category list of its goods.
        tap(itemView(home.recycler_goods_type, home.typeAdpter.data.indexOfFirst { it.ad_name == "食品" }))
        val list = next(main, CategoryInfoListActivity::class.java)
        waitUntil("the goods of 食品") { list.adatper.data.isNotEmpty() }
        // each row is titled with its goods' name, after room for its tags (西湖龙井 250g is 新品)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The ideographic-space padding comes only before the title of the tagged goods; untagged
        // goods show their name alone.
        assertEquals(listOf("日本进口宇治抹茶粉 100g", "坚果礼盒", "　　   西湖龙井 250g"),
            list.adatper.data.indices.map { row(rows, it).findViewById<TextView>(R.id.item_shouye_category_titleId).text.toString() })
    }
}
