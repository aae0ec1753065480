/*
 * Checks that goods can be taken out of shop 8101 and put back from the home picks, the search
 * results and a goods detail's share menu. Each check reads both the button label and the server's
 * shop_goods rows. shopGoods gives the shop's goods ids in stored row order, so a goods that is
 * put back shows up at the end. pick lays out the home list so that a row below the screen still
 * has a bound view holder. The first test also shows that the home button, which is not refreshed
 * after the search puts the goods back, sends a put-in request that the server refuses.
 */
package com.ixdavio.supplier.ui.storeshop

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.StoreKeeperTest
import com.ixdavio.supplier.ui.home.HomeFragment
import com.ixdavio.supplier.ui.main.activity.GoodSearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.storeKeeperMain
import org.junit.Assert.assertEquals
import org.junit.Test

/** A shopkeeper puts goods into the own shop or takes them out, from the home picks and the search results. */
class ShopShelfJobsTest : StoreKeeperTest() {
    /**
     * Only rows of shop 8101 are kept, in store order, so a list comparison checks both membership
     * and order.
     */
    private fun shopGoods(): List<String> = server.store().rows("shop_goods")
        .filter { it["shop_id"].asString == "8101" }.map { it["goods_id"].asString }

    /** A home pick's row, the list laid out tall enough to bind every row. */
    private fun pick(home: HomeFragment, position: Int): View {
        val list = home.goodRecyclerview
        // The list is measured 1080 wide and up to 20000 tall, then laid out at its measured
        // height, so RecyclerView binds rows that a normal screen would leave unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Header views come before the data rows, so the data position is shifted by
        // headerLayoutCount; with one header, data position 2 is adapter position 3. The !! fails
        // the test if that row was still not bound.
        return list.findViewHolderForAdapterPosition(home.goodsListAdapter.headerLayoutCount + position)!!.itemView
    }

    private fun shelfButton(home: HomeFragment, position: Int): TextView = pick(home, position).findViewById(R.id.tv_add_shop)

    @Test
    fun takeGoodsOutOfTheShopFromHomeAndPutThemBackFromTheSearch() {
        val main = storeKeeperMain()
        val home = main.selectionFragment
        // runCatching turns an exception into false, so the wait keeps polling while
        // goodsListAdapter cannot be read yet instead of failing at once.
        waitUntil("the home picks") { runCatching { home.goodsListAdapter.data.isNotEmpty() }.getOrDefault(false) }
        // The position is found once and reused after the search, which works only because the
        // home list is not reloaded in between.
        val position = home.goodsListAdapter.data.indexOfFirst { it.goods_name == "坚果礼盒" }
        assertEquals("下架店铺", shelfButton(home, position).text.toString())

        shelfButton(home, position).performClick()
        // Taking goods out is asynchronous, so the test waits for the success toast before it
        // reads the label and the store.
        waitUntil("the goods taken out") { lastToast() == "下架成功" }
        assertEquals("上架店铺", shelfButton(home, position).text.toString())
        // After the goods are taken out, the remaining ids keep their stored order.
        assertEquals(listOf("3003", "3001"), shopGoods())

        // the search knows the goods are out of the shop and puts them back, at the end of the shop's goods
        click(main, R.id.layout_serch)
        val search = next(main, GoodSearchActivity::class.java)
        search.findViewById<EditText>(R.id.goodSearch_editText).setText("坚果")
        click(search, R.id.iv_serch_shop)
        waitUntil("the results") { search.listAdpter.data.isNotEmpty() }
        val button = row(search.findViewById(R.id.goodSearch_resultRecyclerview), 0).findViewById<TextView>(R.id.tv_add_shop)
        assertEquals("上架店铺", button.text.toString())
        button.performClick()
        // The goods put back from the search are appended after the goods already in the shop.
        waitUntil("the goods put back") { shopGoods() == listOf("3003", "3001", "3004") }
        // The search row's label changes only after the reply arrives, so it gets its own wait
        // after the store has changed.
        waitUntil("the button to follow") {
            row(search.findViewById(R.id.goodSearch_resultRecyclerview), 0).findViewById<TextView>(R.id.tv_add_shop).text.toString() == "下架店铺"
        }

        // the home, not refreshed, still offers to put them in: the server says they are in the shop already
        shelfButton(home, position).performClick()
        waitUntil("the refusal") { lastToast() == "该商品已在店铺中" }
        assertEquals("上架店铺", shelfButton(home, position).text.toString())
        // After the refusal, the button and shop_goods are both unchanged.
        assertEquals(listOf("3003", "3001", "3004"), shopGoods())
    }

    @Test
    fun takeGoodsOutOfTheShopFromTheirDetailsShareMenu() {
        val main = storeKeeperMain()
        val home = main.selectionFragment
        waitUntil("the home picks") { runCatching { home.goodsListAdapter.data.isNotEmpty() }.getOrDefault(false) }
        pick(home, home.goodsListAdapter.data.indexOfFirst { it.goods_name == "坚果礼盒" }).performClick()
        val detail = next(main, GoodsDetailInfoActivity::class.java)
        waitUntil("the goods detail") { detail.bean != null }
        click(detail, R.id.iv_share)
        // The share popup exists only after the share icon is clicked, so its shelf button is read
        // from that popup.
        val shelf = detail.sharePopupwindow.tv_change_shelf
        assertEquals("下架", shelf.text.toString())
        shelf.performClick()
        waitUntil("the goods taken out") { lastToast() == "下架成功" }
        assertEquals(listOf("3003", "3001"), shopGoods())
    }
}
