package com.ixdavio.supplier.ui.supplier

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.supplier.activity.AddGoodsActivity
import com.ixdavio.supplier.ui.supplier.activity.GoodsFareActivity
import com.ixdavio.supplier.ui.supplier.fragment.LiveShopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kankan.wheel.widget.WheelView
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The supplier's own goods, from the back office's goods tab. */
class SupplierGoodsJobsTest : AppTest() {
    private fun goodsIds(onSale: Boolean): List<String> = server.store().rows("goods")
        .filter { it["supplier_id"].asString == "201" && (it["is_on_sale"].asString == "1") == onSale }
        .map { it["goods_id"].asString }.sortedDescending()

    private fun shownIds(goods: LiveShopFragment): List<String> = goods.adapter.data.map { it.goods_id }

    @Test
    fun goodsOnAndOffShelfByStatus() {
        val main = backOffice()
        click(main, R.id.rl_goods)
        val goods = main.supportFragmentManager.fragments.filterIsInstance<LiveShopFragment>().single()
        val view = goods.view!!
        waitUntil("the goods on sale") { shownIds(goods).isNotEmpty() }
        assertEquals(goodsIds(true), shownIds(goods))
        assertEquals("出售中(4)", view.findViewById<TextView>(R.id.tv_on_sale_no).text.toString())

        // take the first one off the shelf: the server keeps it, the list and the counts follow
        val first = shownIds(goods)[0]
        tapInRow(view.findViewById(R.id.recyclerView), 0, R.id.layout_undercarriage)
        confirm("确认下架？")
        waitUntil("the goods off the shelf") { server.store().find("goods", "goods_id", first)["is_on_sale"].asString == "0" }
        waitUntil("the counts") { view.findViewById<TextView>(R.id.tv_on_sale_no).text.toString() == "出售中(3)" }
        assertEquals(goodsIds(true), shownIds(goods))

        // filter: the off-shelf tab shows it beside the goods already off
        tap(view.findViewById(R.id.layout_undercarriaged))
        waitUntil("the goods off the shelf") { shownIds(goods) == goodsIds(false) }
        assertEquals("已下架(3)", view.findViewById<TextView>(R.id.tv_undercarriaged).text.toString())

        // put it back on; a goods item without stock is refused
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        tapInRow(list, shownIds(goods).indexOf(first), R.id.layout_undercarriage)
        confirm("确认上架？")
        waitUntil("the goods back on sale") { server.store().find("goods", "goods_id", first)["is_on_sale"].asString == "1" }
        waitUntil("the off-shelf list") { shownIds(goods) == goodsIds(false) }
        tapInRow(list, shownIds(goods).indexOf("3006"), R.id.layout_undercarriage)
        confirm("确认上架？")
        waitUntil("the refusal") { lastToast() == "库存不足，不能上架" }
        assertEquals("0", server.store().find("goods", "goods_id", "3006")["is_on_sale"].asString)
    }

    @Test
    fun editGoods() {
        val main = backOffice()
        click(main, R.id.rl_goods)
        val goods = main.supportFragmentManager.fragments.filterIsInstance<LiveShopFragment>().single()
        waitUntil("the goods on sale") { shownIds(goods).isNotEmpty() }
        val position = shownIds(goods).indexOf("3002")
        tapInRow(goods.view!!.findViewById(R.id.recyclerView), position, R.id.layout_edt)
        val edit = next(main, AddGoodsActivity::class.java)
        assertEquals("修改商品", text(edit, R.id.tvAddGoodsTitle))
        waitUntil("the goods to load") { text(edit, R.id.etGoodsName) == "碎花连衣裙" }

        // a name is required
        type(edit, R.id.etGoodsName, "")
        click(edit, R.id.tvCommit)
        assertEquals("请输入商品名称", lastToast())

        type(edit, R.id.etGoodsName, "碎花连衣裙（新款）")
        edit.findViewById<EditText>(R.id.etGoodsPrice).setText("139")

        // another category: 服装 - 男装 on the category wheels
        click(edit, R.id.rlGoodsType)
        val categories = ShadowDialog.getLatestDialog()
        val level2 = categories.findViewById<WheelView>(R.id.wheelview_level2)
        waitUntil("the categories") { level2.viewAdapter?.itemsCount == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        level2.currentItem = 1
        tap(categories.findViewById(R.id.tv_select))
        assertEquals("服装-男装", text(edit, R.id.tvGoodsType))

        // another freight template, chosen from the templates
        click(edit, R.id.llGoodsFare)
        val fares = next(edit, GoodsFareActivity::class.java)
        val fareList = fares.findViewById<RecyclerView>(R.id.rvGoodsFare)
        waitUntil("the templates") { (fareList.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        val fare = (0 until 2).first { row(fareList, it).findViewById<TextView>(R.id.tvSlideTxt).text.toString() == "江浙沪包邮" }
        tapInRow(fareList, fare, R.id.tvSlideTxt)
        assertTrue(fares.isFinishing)
        assertEquals("已选：江浙沪包邮", text(edit, R.id.tvGoodsFare))

        click(edit, R.id.tvCommit)
        waitUntil("the goods to be saved") { edit.isFinishing }
        assertEquals("商品修改成功", lastToast())
        val saved = server.store().find("goods", "goods_id", "3002")
        assertEquals("碎花连衣裙（新款）", saved["goods_name"].asString)
        assertEquals("139.00", saved["shop_price"].asString)
        assertEquals("12", saved["cat_id"].asString)
        assertEquals("402", saved["shipping_area_id"].asString)
        // the goods list reloads with the new name
        waitUntil("the list to show the new name") {
            goods.adapter.data.any { it.goods_id == "3002" && it.goods_name == "碎花连衣裙（新款）" }
        }
    }
}
