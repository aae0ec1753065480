/*
 * Exercises the goods tab of the back office: taking goods off sale and putting them back, editing
 * an existing item, and adding a new one through every required field. Each test compares what
 * LiveShopFragment's adapter holds with rows of the server's goods table, then checks the saved
 * rows after a commit. The add and edit forms refuse a commit with one toast per missing field.
 * The tests therefore fill fields in the order the toasts ask for them, checking each refusal
 * before supplying the field.
 */
package com.ixdavio.supplier.ui.supplier

import android.Manifest
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.supplier.activity.AddGoodsActivity
import com.ixdavio.supplier.ui.supplier.activity.GoodsFareActivity
import com.ixdavio.supplier.ui.supplier.activity.IssuingBayActivity
import com.ixdavio.supplier.ui.dialog.DialogGoodsDetailFragment
import com.ixdavio.supplier.utils.view.supplier.AddGoodsDetailImgView
import com.ixdavio.supplier.utils.view.supplier.AddGoodsIMGView
import com.ixdavio.supplier.ui.supplier.fragment.LiveShopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kankan.wheel.widget.WheelView
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The supplier's own goods, from the back office's goods tab. */
class SupplierGoodsJobsTest : AppTest() {
    /**
     * Goods ids of supplier 201 that are on sale (is_on_sale 1) or off sale, sorted descending as
     * strings. This is the order the list is expected to show.
     */
    private fun goodsIds(onSale: Boolean): List<String> = server.store().rows("goods")
        .filter { it["supplier_id"].asString == "201" && (it["is_on_sale"].asString == "1") == onSale }
        .map { it["goods_id"].asString }.sortedDescending()

    /**
     * Reads the ids from the adapter's data, not from the drawn rows.
     */
    private fun shownIds(goods: LiveShopFragment): List<String> = goods.adapter.data.map { it.goods_id }

    @Test
    fun goodsOnAndOffShelfByStatus() {
        val main = backOffice()
        click(main, R.id.rl_goods)
        val goods = main.supportFragmentManager.fragments.filterIsInstance<LiveShopFragment>().single()
        val view = goods.view!!
        waitUntil("the goods on sale") { shownIds(goods).isNotEmpty() }
        assertEquals(goodsIds(true), shownIds(goods))
        // Four of supplier 201's goods are on sale at the start, so the tab count reads 4.
        assertEquals("出售中(4)", view.findViewById<TextView>(R.id.tv_on_sale_no).text.toString())

        // take the first one off the shelf: the server keeps it, the list and the counts follow
        val first = shownIds(goods)[0]
        // Tapping the shelf control in the first row asks for confirmation before the server row
        // changes.
        tapInRow(view.findViewById(R.id.recyclerView), 0, R.id.layout_undercarriage)
        confirm("确认下架？")
        waitUntil("the goods off the shelf") { server.store().find("goods", "goods_id", first)["is_on_sale"].asString == "0" }
        // One fewer on sale, so the count goes from 4 to 3.
        waitUntil("the counts") { view.findViewById<TextView>(R.id.tv_on_sale_no).text.toString() == "出售中(3)" }
        assertEquals(goodsIds(true), shownIds(goods))

        // filter: the off-shelf tab shows it beside the goods already off
        tap(view.findViewById(R.id.layout_undercarriaged))
        // The off-shelf tab now holds the item just taken off plus those already off. Its count of
        // 3 means two were off to begin with.
        waitUntil("the goods off the shelf") { shownIds(goods) == goodsIds(false) }
        assertEquals("已下架(3)", view.findViewById<TextView>(R.id.tv_undercarriaged).text.toString())

        // put it back on; a goods item without stock is refused
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The row index is looked up again because the off-shelf list is ordered by id, not by
        // when an item went off.
        tapInRow(list, shownIds(goods).indexOf(first), R.id.layout_undercarriage)
        confirm("确认上架？")
        waitUntil("the goods back on sale") { server.store().find("goods", "goods_id", first)["is_on_sale"].asString == "1" }
        waitUntil("the off-shelf list") { shownIds(goods) == goodsIds(false) }
        // Item 3006 is off sale with no stock. Putting it on sale must be refused, and its server
        // row must stay at 0.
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
        // Item 3002 is on sale, so its row is in the on-sale list.
        val position = shownIds(goods).indexOf("3002")
        tapInRow(goods.view!!.findViewById(R.id.recyclerView), position, R.id.layout_edt)
        val edit = next(main, AddGoodsActivity::class.java)
        assertEquals("修改商品", text(edit, R.id.tvAddGoodsTitle))
        waitUntil("the goods to load") { text(edit, R.id.etGoodsName) == "碎花连衣裙" }

        // a name is required
        type(edit, R.id.etGoodsName, "")
        // With the name cleared, the commit stops at the name toast.
        click(edit, R.id.tvCommit)
        assertEquals("请输入商品名称", lastToast())

        type(edit, R.id.etGoodsName, "碎花连衣裙（新款）")
        // The price is set directly on the EditText; the server stores 139 as 139.00.
        edit.findViewById<EditText>(R.id.etGoodsPrice).setText("139")

        // another category: 服装 - 男装 on the category wheels
        click(edit, R.id.rlGoodsType)
        val categories = ShadowDialog.getLatestDialog()
        val level2 = categories.findViewById<WheelView>(R.id.wheelview_level2)
        // Waits for the second wheel to hold its two entries before moving it.
        waitUntil("the categories") { level2.viewAdapter?.itemsCount == 2 }
        // idleFor moves the main looper's clock 200 ms ahead and runs what falls due in that time.
        // Delayed work posted while the dialog opened has therefore run before the wheel is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The second entry of the second wheel is saved as cat_id 12.
        level2.currentItem = 1
        tap(categories.findViewById(R.id.tv_select))
        assertEquals("服装-男装", text(edit, R.id.tvGoodsType))

        // another freight template, chosen from the templates
        click(edit, R.id.llGoodsFare)
        val fares = next(edit, GoodsFareActivity::class.java)
        val fareList = fares.findViewById<RecyclerView>(R.id.rvGoodsFare)
        waitUntil("the templates") { (fareList.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        // The template is found by its label rather than by a fixed position, because the order of
        // the two rows is not asserted.
        val fare = (0 until 2).first { row(fareList, it).findViewById<TextView>(R.id.tvSlideTxt).text.toString() == "江浙沪包邮" }
        tapInRow(fareList, fare, R.id.tvSlideTxt)
        // The freight screen finishes as soon as a template is tapped.
        assertTrue(fares.isFinishing)
        assertEquals("已选：江浙沪包邮", text(edit, R.id.tvGoodsFare))

        click(edit, R.id.tvCommit)
        waitUntil("the goods to be saved") { edit.isFinishing }
        assertEquals("商品修改成功", lastToast())
        val saved = server.store().find("goods", "goods_id", "3002")
        assertEquals("碎花连衣裙（新款）", saved["goods_name"].asString)
        assertEquals("139.00", saved["shop_price"].asString)
        assertEquals("12", saved["cat_id"].asString)
        // 402 is the id the chosen template has on the server.
        assertEquals("402", saved["shipping_area_id"].asString)
        // the goods list reloads with the new name
        waitUntil("the list to show the new name") {
            // The list reloads after the edit, so the new name appears in the adapter's data.
            goods.adapter.data.any { it.goods_id == "3002" && it.goods_name == "碎花连衣裙（新款）" }
        }
    }

    @Test
    fun addGoods() {
        // The storage and camera permissions are granted before any picture is picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val main = backOffice()
        click(main, R.id.rl_goods)
        val goods = main.supportFragmentManager.fragments.filterIsInstance<LiveShopFragment>().single()
        tap(goods.view!!.findViewById(R.id.tv_add_goods))
        // open() returns the controller, which backTo needs to bring the form forward again after
        // the picture and list screens.
        val addScreen = open(main, AddGoodsActivity::class.java)
        val add = addScreen.get()
        assertEquals("添加商品", text(add, R.id.tvAddGoodsTitle))
        click(add, R.id.tvCommit)
        // With an empty form, the name is the first thing asked for.
        assertEquals("请输入商品名称", lastToast())
        type(add, R.id.etGoodsName, "明前龙井 100g")

        // the main picture, uploaded to the server
        val pictures = add.findViewById<AddGoodsIMGView>(R.id.agivGoodsImg)
        click(add, R.id.tvCommit)
        assertEquals("请上传商品主图", lastToast())
        tapInRow(views(pictures).filterIsInstance<RecyclerView>().first(), 0, R.id.llGoodsAdd)
        pickPicture(add, "main")
        backTo(addScreen)
        // A picture counts as uploaded once its slot has a non-empty alerdayIMG; the slot can be
        // null until then.
        waitUntil("the main picture uploaded") { pictures.imgList[0]?.alerdayIMG?.isNotEmpty() == true }

        // 食品 - 茶叶 on the category wheels
        click(add, R.id.rlGoodsType)
        val categories = ShadowDialog.getLatestDialog()
        val level1 = categories.findViewById<WheelView>(R.id.wheelview_level1)
        // The first wheel lists three categories. Its second entry is saved as cat_id 21.
        waitUntil("the categories") { level1.viewAdapter?.itemsCount == 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        level1.currentItem = 1
        tap(categories.findViewById(R.id.tv_select))
        assertEquals("食品-茶叶", text(add, R.id.tvGoodsType))

        type(add, R.id.etGoodsStock, "100")
        type(add, R.id.etGoodsPrice, "88")
        type(add, R.id.etGoodsMarketPrice, "128")
        type(add, R.id.etGoodsCommission, "8")
        click(add, R.id.tvCommit)
        // Stock, prices and commission are accepted, so the next missing field is the detail
        // picture.
        assertEquals("请设置商品详情图片", lastToast())

        // the detail: a text and a picture
        click(add, R.id.rlGoodsDetail)
        val detail = add.supportFragmentManager.fragments.filterIsInstance<DialogGoodsDetailFragment>().single()
        val detailView = detail.requireView()
        // The dialog fragment gets 400 ms of main-looper time before its fields are typed into.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        type(detailView, R.id.etGoodsDes, "浙江杭州西湖产区")
        val detailPictures = detailView.findViewById<AddGoodsDetailImgView>(R.id.adgivView)
        tapInRow(views(detailPictures).filterIsInstance<RecyclerView>().first(), 0, R.id.llGoodsAdd)
        pickPicture(add, "detail")
        backTo(addScreen)
        // Only entries starting with http count as uploaded.
        waitUntil("the detail picture uploaded") { detailPictures.goodsImgList.any { it.startsWith("http") } }
        tap(detailView.findViewById(R.id.tvDetailCommit))
        // Committing the detail dialog marks the detail as set on the form.
        assertEquals("已设置", text(add, R.id.tvGoodsDetail))

        // a freight template and a ship-from address, chosen from their lists
        click(add, R.id.tvCommit)
        assertEquals("请选择运费模板", lastToast())
        click(add, R.id.llGoodsFare)
        val fares = next(add, GoodsFareActivity::class.java)
        val fareList = fares.findViewById<RecyclerView>(R.id.rvGoodsFare)
        waitUntil("the templates") { (fareList.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        tapInRow(fareList, 0, R.id.tvSlideTxt)
        backTo(addScreen)
        click(add, R.id.tvCommit)
        // Once the freight template is chosen, the form asks for the ship-from address.
        assertEquals("请选发货仓", lastToast())
        click(add, R.id.llIssuingBay)
        val bays = next(add, IssuingBayActivity::class.java)
        val bayList = bays.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Two addresses are listed, and the first one is chosen.
        waitUntil("the addresses") { bayList.adapter!!.itemCount == 2 }
        tapInRow(bayList, 0, R.id.tvSlideTxt)
        backTo(addScreen)

        click(add, R.id.tvCommit)
        waitUntil("the goods uploaded") { add.isFinishing }
        assertEquals("商品上传成功", lastToast())
        // The new row is found by its name; single fails if the name was saved twice or not at
        // all.
        val saved = server.store().rows("goods").single { it["goods_name"].asString == "明前龙井 100g" }
        assertEquals("21", saved["cat_id"].asString)
        // 88 is stored as 88.00, and the row belongs to supplier 201 even though the form has no
        // supplier field.
        assertEquals("88.00", saved["shop_price"].asString)
        assertEquals("201", saved["supplier_id"].asString)
    }
}
