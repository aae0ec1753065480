/*
 * Checks the consumer app's goods screens against the test server: the goods detail with its
 * material and shop, the spec popup that adds to the cart, search with its history, the shop page,
 * categories and claiming a coupon. Each test starts from a fresh consumer main screen and
 * compares visible texts and toasts with rows of the server store. specPopup and chooseSpec are
 * the steps shared by the cart tests. The popup is read from the detail after the buy button is
 * clicked, and a spec is picked from the labels of its first spec row.
 */
package com.ixdavio.supplier.ui.main

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.ui.main.activity.CategorySearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodSearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.SecondCategorySearchActivity
import com.ixdavio.supplier.ui.main.activity.ShopActivity
import com.ixdavio.supplier.ui.main.fragment.SecondCategoryFragment
import com.ixdavio.supplier.ui.mine.activity.CouponActivity
import com.ixdavio.supplier.ui.mine.comeBack
import com.ixdavio.supplier.ui.mine.fragment.CouponFragment
import com.ixdavio.supplier.utils.view.LabelsView
import com.ixdavio.supplier.utils.view.pupuwindow.GoodSizePopupwindow
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A goods item opened from the home feed: its detail, then choosing a spec for the cart. */
class GoodsJobsTest : ConsumerAppTest() {
    /** The spec popup of the detail's buy button. */
    private fun specPopup(detail: GoodsDetailInfoActivity): GoodSizePopupwindow {
        // Returns the popup that the click opened; the !! fails the test if the helper holds no
        // window.
        click(detail, R.id.tv_vip_buy)
        return detail.goodsHelper.window!!
    }

    private fun chooseSpec(popup: GoodSizePopupwindow, index: Int) {
        val specs = popup.contentView.findViewById<RecyclerView>(R.id.goodsRule_recyclerviewId)
        // Specs are label views inside the first row of the spec list, and index picks the label,
        // with 0 meaning the first spec.
        tap(itemView(specs, 0).findViewById<LabelsView>(R.id.goodSearch_labels).getChildAt(index))
    }

    /**
     * Matches on user, goods and goods_attr_id together, so one goods item in two specs gives two
     * separate rows; returns null when none exists.
     */
    private fun cartRow(goodsId: String, attrId: String) = server.store().rows("cart")
        .firstOrNull { it["user_id"].asString == userId && it["goods_id"].asString == goodsId && it["goods_attr_id"].asString == attrId }

    @Test
    fun goodsDetailShowsPriceSalesServiceAndShopAndChatsWithIt() {
        val detail = openPick(consumerMain(), "纯棉圆领T恤")
        val head = detail.headBodyView
        assertEquals("纯棉圆领T恤", text(head, R.id.tv_goods_name))
        assertEquals("¥59.00", text(head, R.id.tv_sale_price_two))
        assertEquals("销量35件", text(head, R.id.tv_monthly_sales))
        // The service line ends with a separator after its last item, and the expected text keeps
        // that separator.
        assertEquals("正品保障 ・ 七天无理由退换 ・ ", text(head, R.id.tv_goods_service))
        assertEquals("示例优选供应链", text(head, R.id.tv_goods_shop_name))
        assertEquals(View.VISIBLE, head.findViewById<View>(R.id.layout_goods_shop).visibility)

        click(detail, R.id.cslayout_customer_service)
        // The customer-service button starts the chat screen, and its ChatInfo carries the chat id
        // u10001.
        val chat = shadowOf(detail).nextStartedActivity
        assertEquals(TxChatUIActivity::class.java.name, chat.component!!.className)
        assertEquals("u10001", (chat.getSerializableExtra("tx_chat_info") as ChatInfo).id)
    }

    @Test
    fun goodsDetailShowsItsNewestOfficialMaterialAndSharesItsPictures() {
        val detail = openPick(consumerMain(), "坚果礼盒")
        val material = detail.headMaterialView
        assertEquals(View.VISIBLE, material.findViewById<View>(R.id.layout_material).visibility)
        assertEquals("每日一小包，营养又健康。", text(material, R.id.tv_material_content))
        assertEquals("官方精选", text(material, R.id.tv_material_name))
        assertEquals(View.VISIBLE, material.findViewById<View>(R.id.image_single).visibility)

        tap(material.findViewById(R.id.tv_material_split))
        // Each shared picture path is joined to the test server's base URL.
        assertEquals(listOf(server.baseUrl() + "img/material-6602-1.png"), detail.shareHelper.arrImage)
    }

    @Test
    fun chooseASpecAndAddToTheCart() {
        val detail = openPick(consumerMain(), "纯棉圆领T恤")
        val popup = specPopup(detail)
        chooseSpec(popup, 1)
        // Choosing the second spec shows its stock of 60.
        assertEquals("库存  60", text(popup.contentView, R.id.goodsRule_stockTv))
        tap(popup.contentView.findViewById(R.id.popupGoodRule_buy))
        waitUntil("the cart to take it") { lastToast() == "加入购物车成功" }
        // After the success toast, the store holds the cart row for goods 3001 in spec 9002 with
        // quantity 3, and the detail's cart badge must reach 4.
        assertEquals("3", cartRow("3001", "9002")!!["goods_number"].asString)
        waitUntil("the cart badge") { detail.findViewById<TextView>(R.id.tv_shopingcard).text.toString() == "4" }
    }

    @Test
    fun aSpecMustBeChosenAndTheStockSuffice() {
        val detail = openPick(consumerMain(), "纯棉圆领T恤")
        val popup = specPopup(detail)
        // Buying before any spec is chosen is refused with a toast asking for one.
        tap(popup.contentView.findViewById(R.id.popupGoodRule_buy))
        assertEquals("请选择商品属性", lastToast())
        chooseSpec(popup, 0)
        // A quantity of 61 is refused with the low-stock toast, and no cart row for spec 9001 is
        // created.
        popup.contentView.findViewById<EditText>(R.id.goodsRule_numTv).setText("61")
        tap(popup.contentView.findViewById(R.id.popupGoodRule_buy))
        assertEquals("商品库存不足", lastToast())
        assertEquals(null, cartRow("3001", "9001"))
    }

    @Test
    fun aClearedQuantityStepsFromNothing() {
        val popup = specPopup(openPick(consumerMain(), "纯棉圆领T恤"))
        val number = popup.contentView.findViewById<EditText>(R.id.goodsRule_numTv)
        number.setText("")
        // With the field cleared, minus refuses to go lower, and plus then counts up from nothing
        // to 1.
        tap(popup.contentView.findViewById(R.id.goodsRule_minusRelative))
        assertEquals("不能再减了", lastToast())
        tap(popup.contentView.findViewById(R.id.goodsRule_addRelative))
        assertEquals("1", number.text.toString())
    }

    private fun labels(screen: GoodSearchActivity, id: Int): List<String> {
        val labels = screen.findViewById<ViewGroup>(id)
        // Each child of the label group is cast to TextView, so any other type of child would
        // throw.
        return (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun searchGoodsFromTheHomeKeepsTheKeywordAndClearsTheHistory() {
        val main = consumerMain()
        homeFeed(main)
        click(main, R.id.layout_serch)
        val search = next(main, GoodSearchActivity::class.java)
        waitUntil("the hot words") { labels(search, R.id.goodSearch_labels_hot).isNotEmpty() }
        assertEquals(listOf("T恤", "龙井", "坚果", "连衣裙"), labels(search, R.id.goodSearch_labels_hot))
        // Hot words and history come pre-filled, and the history shows its entries in the reverse
        // of the store's row order seen below.
        assertEquals(listOf("连衣裙", "茶叶"), labels(search, R.id.goodSearch_labels_history))

        search.findViewById<EditText>(R.id.goodSearch_editText).setText("龙井")
        click(search, R.id.iv_serch_shop)
        waitUntil("the results") { search.listAdpter.data.isNotEmpty() }
        assertEquals(listOf("西湖龙井 250g"), search.listAdpter.data.map { it.name })
        // The search adds its keyword as a new history row after the two existing ones.
        assertEquals(listOf("茶叶", "连衣裙", "龙井"), server.store().rows("search_history").filter { it["user_id"].asString == userId }.map { it["keyword"].asString })

        click(search, R.id.goodSearch_deleteRelative)
        // Deleting clears the history on screen and removes every history row of the user from the
        // store.
        waitUntil("the history to clear") { labels(search, R.id.goodSearch_labels_history).isEmpty() }
        assertEquals(0, server.store().rows("search_history").count { it["user_id"].asString == userId })
    }

    @Test
    fun theShopOfAGoodsItemShowsItsGoods() {
        val detail = openPick(consumerMain(), "坚果礼盒")
        // The shop row of the detail opens the shop page, which lists four goods in this order.
        tap(detail.headBodyView.findViewById(R.id.layout_goods_shop))
        val shop = next(detail, ShopActivity::class.java)
        waitUntil("the shop") { shop.adapter.data.isNotEmpty() }
        assertEquals("示例优选供应链", text(shop, R.id.tv_shop_name))
        assertEquals(listOf("纯棉圆领T恤", "碎花连衣裙", "西湖龙井 250g", "坚果礼盒"), shop.adapter.data.map { it.goods_name })
    }

    @Test
    fun categoriesOpenTheGoodsOfASubcategory() {
        val main = consumerMain()
        homeFeed(main)
        click(main, R.id.tv_classification)
        val categories = next(main, CategorySearchActivity::class.java)
        // The content fragment and its view may not exist yet, so both are waited for before
        // reading them.
        waitUntil("the categories") { categories.contentFragment?.view != null }
        val content = categories.contentFragment!!.view!!
        assertEquals("服装", text(content, R.id.content_titleId))
        // Row 1 of the right-hand list opens the subcategory whose goods are filtered below by
        // cat_id 12.
        tap(itemView(content.findViewById(R.id.content_rightRecyclerId), 1))
        val list = next(categories, SecondCategorySearchActivity::class.java)
        var goods: List<String> = emptyList()
        waitUntil("the goods of 男装") {
            // The subcategory screen holds several SecondCategoryFragment pages, and only those
            // whose cat_id argument is 12 count. The collected names are kept in goods so that the
            // assertion reads the last value seen.
            goods = list.supportFragmentManager.fragments.filterIsInstance<SecondCategoryFragment>()
                .filter { it.arguments!!.getString("cat_id") == "12" }.flatMap { it.adatper?.data ?: emptyList() }.map { it.goods_name }
            goods.isNotEmpty()
        }
        assertEquals(listOf("纯棉圆领T恤"), goods)
    }

    @Test
    fun claimACouponOfTheGoodsOnceAndFindItUnderMine() {
        val main = consumerMain()
        val detail = openPick(main, "纯棉圆领T恤")
        tap(detail.headBodyView.findViewById(R.id.layout_coupon))
        val coupons = detail.popuService.view.findViewById<RecyclerView>(R.id.recyclerView)
        // The goods' first coupon starts unclaimed and changes its button text once claimed,
        // leaving exactly one coupons_user row for type 9801.
        assertEquals("立即领取", text(itemView(coupons, 0), R.id.tv_ishave))
        tap(itemView(coupons, 0).findViewById(R.id.tv_ishave))
        waitUntil("the coupon") { text(itemView(coupons, 0), R.id.tv_ishave) == "已领取" }
        assertEquals(1, server.store().rows("coupons_user").count { it["uid"].asString == userId && it["type_id"].asString == "9801" })

        tap(itemView(coupons, 0).findViewById(R.id.tv_ishave))
        // A second claim is refused and adds no row, so the count stays at 1.
        waitUntil("the refusal") { lastToast() == "您已领取过该优惠券" }
        assertEquals(1, server.store().rows("coupons_user").count { it["uid"].asString == userId && it["type_id"].asString == "9801" })

        // back on the main screen, Mine lists it
        detail.finish()
        // The detail is finished and comeBack is called on the main screen before its Mine tab is
        // tapped.
        comeBack(main)
        click(main, R.id.relayout_mine)
        // The Mine page counts as loaded once its user-name view shows the user's name.
        waitUntil("the Mine page") { main.mineFragment.view?.findViewById<TextView>(R.id.tv_userneame)?.text?.toString() == "林晓" }
        click(main, R.id.tv_magic_coupon)
        val mine = next(main, CouponActivity::class.java).supportFragmentManager.fragments.filterIsInstance<CouponFragment>().first()
        // Mine's coupon list must hold exactly these two coupon names, in this order.
        waitUntil("the claimed coupon under Mine") { mine.adaper?.data?.map { it.type_name } == listOf("美妆直播间立减券", "新客立减券") }
    }
}
