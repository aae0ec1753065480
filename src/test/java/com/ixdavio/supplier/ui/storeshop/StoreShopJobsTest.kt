/*
 * Exercises the store tab of the consumer main screen against the test server. It covers the
 * shopkeeper dashboard and its figures, the shop's info page (renaming, ad picture), the switch to
 * the supplier tools, and a plain user's bound shop. It also covers fans, visitors and category
 * drill-down, the shop manager's goods, brands and preview, and the operations centre's team and
 * finance. Most tests start from dashboard(), which logs in by phone, opens the tab and waits for
 * userInfoBean. shopInfo and shopManager build on that start. Every load is asynchronous, so each
 * read sits behind a waitUntil. Removals and renames are checked in the server's store as well as
 * on screen.
 */
package com.ixdavio.supplier.ui.storeshop

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.mine.consumerMain
import com.ixdavio.supplier.ui.mine.handBack
import com.ixdavio.supplier.ui.mine.pickPicture
import com.ixdavio.supplier.ui.main.fragment.BabysFragment
import com.ixdavio.supplier.ui.main.fragment.SecondCategoryFragment
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.storeshop.activity.BabysActivity
import com.ixdavio.supplier.ui.storeshop.activity.CurrentBalanceActivity
import com.ixdavio.supplier.ui.storeshop.activity.OAFinanceMonthInfoActivity
import com.ixdavio.supplier.ui.storeshop.activity.OAMainActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopCategorySearchActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopManagerActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopMessageActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopNameActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopPreviewActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopSortActivity
import com.ixdavio.supplier.ui.storeshop.activity.VisitActivity
import com.ixdavio.supplier.ui.supplier.activity.LiveShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The store tab of the consumer main screen: the shopkeeper's dashboard, the shop's info, the supplier tools. */
class StoreShopJobsTest : AppTest() {
    /**
     * The login of the shopkeeper whose shop 8101 is renamed, given an ad picture and edited in
     * these tests.
     */
    private val keeperPhone = "13800138003"

    /**
     * The safe calls return null when the view or the id is missing, so an assertion on it fails
     * by comparison instead of throwing.
     */
    private fun shown(view: View?, id: Int): String? = view?.findViewById<TextView>(id)?.text?.toString()

    /** The store tab of a shopkeeper, once its dashboard has loaded. */
    private fun dashboard(phone: String): MainActivity {
        val main = consumerMain(phone)
        click(main, R.id.relayout_shop)
        // Waiting on userInfoBean makes sure callers click or read a dashboard that has loaded its
        // data.
        waitUntil("the dashboard") { main.shopFragment.userInfoBean != null }
        return main
    }

    /** The keeper's shop info page, from the dashboard's head picture. */
    private fun shopInfo(): ShopMessageActivity {
        val main = dashboard(keeperPhone)
        main.shopFragment.view!!.findViewById<View>(R.id.img_user_head).performClick()
        val info = next(main, ShopMessageActivity::class.java)
        // The info page loads the shop asynchronously, so it is returned only once the name field
        // shows the shop name.
        waitUntil("the shop info") { text(info, R.id.shopMsg_nameTv) == "王芳的小店" }
        return info
    }

    @Test
    fun theShopkeeperDashboardShowsTheShopAndItsIncome() {
        val page = dashboard(keeperPhone).shopFragment.view
        // The money fields are shown with two decimals.
        assertEquals("150.00", shown(page, R.id.tv_accumulate_money))
        assertEquals("30.00", shown(page, R.id.tv_freeze_money))
        assertEquals("30.00", shown(page, R.id.tv_today_money))
        assertEquals("播商服务商", shown(page, R.id.etv_store_user_type))
        assertEquals("王芳", shown(page, R.id.tv_store_user_name))
    }

    @Test
    fun renameTheShopFromItsInfoPage() {
        val info = shopInfo()
        click(info, R.id.shopMsg_nameLinear)
        val name = next(info, ShopNameActivity::class.java)
        // an empty name is not sent
        click(name, R.id.titleBar_rightTvRelativeId)
        assertEquals(false, name.isFinishing)
        name.findViewById<EditText>(R.id.shopName_nameEt).setText("王芳好物")
        click(name, R.id.titleBar_rightTvRelativeId)
        // The activity finishes once the rename succeeds, so isFinishing is the signal that it was
        // saved.
        waitUntil("the new name") { name.isFinishing }
        assertEquals("王芳好物", server.store().find("shops", "shop_id", "8101")!!["shop_name"].asString)
        handBack(name, info)
        // After handBack, the info page shows the new name without being reopened.
        assertEquals("王芳好物", text(info, R.id.shopMsg_nameTv))
    }

    @Test
    fun theShopsAdPictureIsUploadedAndKept() {
        val info = shopInfo()
        click(info, R.id.shopMsg_attractLinear)
        pickPicture(info, "shop-ad.png")
        waitUntil("the upload") { lastToast() == "上传成功" }
        // The stored picture path starts with /upload/, which shows that the picked file was
        // uploaded.
        assertEquals(true, server.store().find("shops", "shop_id", "8101")!!["shop_headimg"].asString.startsWith("/upload/"))
    }

    @Test
    fun aShopkeeperWhoSuppliesSwitchesToTheSupplierTools() {
        // A different shopkeeper login, one that also supplies.
        val main = dashboard("13800138005")
        val page = main.shopFragment.view!!
        // The switch label is set one character per line.
        waitUntil("the supplier switch") { shown(page, R.id.etv_supplier) == "供\n应\n商\n管\n理" }
        page.findViewById<View>(R.id.etv_supplier).performClick()
        waitUntil("the supplier tools") { shown(main.supplierFragment.view, R.id.tv_user_name) == "小芳美妆供应链" }
        assertEquals("560.00", shown(main.supplierFragment.view, R.id.tv_user_money))
        main.supplierFragment.view!!.findViewById<View>(R.id.tv_shop_administration).performClick()
        // next fails if the shop administration item did not start LiveShopActivity.
        next(main, LiveShopActivity::class.java)
    }

    @Test
    fun aPlainUserBrowsesTheShopItIsBoundTo() {
        val main = consumerMain("13800138002")
        click(main, R.id.relayout_shop)
        // A plain user gets selectedShopFragment, the bound shop, instead of the keeper's
        // dashboard.
        val page = main.selectedShopFragment
        waitUntil("the bound shop") { page.shopVipbean != null }
        assertEquals("王芳的小店", page.user_name!!.text.toString())
        assertEquals(listOf("西湖龙井 250g", "纯棉圆领T恤", "坚果礼盒"), page.adaper!!.data.map { it.goods_name })
    }

    @Test
    fun theShopsFansByKind() {
        val main = dashboard(keeperPhone)
        main.shopFragment.view!!.findViewById<View>(R.id.item_store_fans).performClick()
        val fans = next(main, BabysActivity::class.java)
        // The fan pages are told apart by their type field: "2" lists all fans and "1" lists only
        // shopkeepers.
        val pages = fans.supportFragmentManager.fragments.filterIsInstance<BabysFragment>()
        // Each page loads on its own, so each has its own wait.
        waitUntil("all fans") { pages.first { it.type == "2" }.adapter?.data?.map { it.name } == listOf("林晓", "李华", "赵敏") }
        waitUntil("the shopkeepers") { pages.first { it.type == "1" }.adapter?.data?.map { it.name } == listOf("赵敏") }
    }

    @Test
    fun visitorsOfTheLastSevenDaysAndTheHotGoodsAndACategoryDrillDown() {
        val main = dashboard(keeperPhone)
        main.shopFragment.view!!.findViewById<View>(R.id.item_store_add_up).performClick()
        val visits = next(main, VisitActivity::class.java)
        waitUntil("the hot goods") { visits.adapter?.data?.map { it.goods_name } == listOf("西湖龙井 250g", "纯棉圆领T恤", "坚果礼盒") }
        assertEquals("3", visits.adapter!!.data[0].page_view)
        // categoryAdapter holds the hot categories in the order the server sends them.
        assertEquals(listOf("茶叶", "男装", "零食"), visits.categoryAdapter!!.data.map { it.cat_name })

        // a hot category opens its parent's subcategories as tabs, on its own tab
        row(visits.findViewById(R.id.recyclerView_seven), 2).performClick()
        val drill = next(visits, ShopCategorySearchActivity::class.java)
        waitUntil("the subcategories") { drill.titles != null }
        assertEquals("食品", text(drill, R.id.titleBar_titleId))
        assertEquals(listOf("茶叶", "零食"), drill.titles!!.toList())
        assertEquals(1, drill.findViewById<ViewPager>(R.id.secondCategorySeach_viewpagerId).currentItem)
        waitUntil("the goods of 零食") {
            // Only the fragments whose cat_id argument is "22" are kept, and flatMap merges their
            // adapters. A fragment whose adapter is not yet created adds nothing, so the wait goes
            // on.
            drill.supportFragmentManager.fragments.filterIsInstance<SecondCategoryFragment>()
                .filter { it.arguments!!.getString("cat_id") == "22" }.flatMap { it.adatper?.data ?: emptyList() }
                .map { it.goods_name } == listOf("坚果礼盒")
        }
    }

    @Test
    fun theShopsGoodsAndTakingOneOff() {
        val manager = shopManager()
        waitUntil("the shop's goods") {
            manager.singleFragment?.adapter?.data?.map { it.goods_name } == listOf("西湖龙井 250g", "纯棉圆领T恤", "坚果礼盒")
        }
        waitUntil("the shop's name") { text(manager, R.id.shopManager_shopNameTvId) == "王芳的小店" }
        click(manager, R.id.tv_edt)
        val sort = next(manager, ShopSortActivity::class.java)
        // Three items in the sort list match the three goods on the manager's list.
        waitUntil("the goods to sort") { sort.shopSelectedFrgment?.adapter?.itemCount == 3 }
        val list = sort.findViewById<RecyclerView>(R.id.shopSort_recyclerviewId)
        // The first row's view holder exists only once the list has bound it, so the click waits
        // for that.
        waitUntil("the first goods") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemShopSort_cancelImg).performClick()
        // The cancel icon opens a confirm dialog, and the positive button sends the removal.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positiveBtnId).performClick()
        waitUntil("the goods taken off") { sort.shopSelectedFrgment!!.adapter!!.itemCount == 2 }
        // The first goods, 3003, is gone, and the rest keep their order.
        assertEquals(listOf("3001", "3004"), server.store().rows("shop_goods").filter { it["shop_id"].asString == "8101" }.map { it["goods_id"].asString })
    }

    /** A pull on the goods list reaches the refresh the page listens to. */
    @Test
    fun theShopsGoodsListRefreshesByItsOwnPull() {
        val manager = shopManager()
        waitUntil("the shop's goods") { manager.singleFragment?.adapter?.data?.size == 3 }
        val page = manager.singleFragment!!
        // The list's direct parent must be the same swipefresh object, so a pull on the list
        // reaches that refresh layout.
        assertSame(page.recylerview!!.parent, page.swipefresh)
    }

    @Test
    fun takingTwoGoodsOffBeforeTheFirstReplyRemovesBoth() {
        val manager = shopManager()
        click(manager, R.id.tv_edt)
        val sort = next(manager, ShopSortActivity::class.java)
        waitUntil("the goods to sort") { sort.shopSelectedFrgment?.adapter?.itemCount == 3 }
        val list = sort.findViewById<RecyclerView>(R.id.shopSort_recyclerviewId)
        waitUntil("the first two goods") { list.findViewHolderForAdapterPosition(1) != null }
        // Both removals are confirmed in one go, so the second request is sent before the first
        // reply comes back.
        for (position in 0..1) {
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.itemShopSort_cancelImg).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positiveBtnId).performClick()
        }
        // Both replies have to be applied: one item is left, not two.
        waitUntil("the goods taken off") { sort.shopSelectedFrgment!!.adapter!!.itemCount == 1 }
        assertEquals(listOf("3004"), server.store().rows("shop_goods").filter { it["shop_id"].asString == "8101" }.map { it["goods_id"].asString })
        // datas holds only 3004, so the adapter's own list matches the store after both replies.
        assertEquals("3004", sort.shopSelectedFrgment!!.adapter!!.datas.single().id)
    }

    /** The shop manager's brand tab: the brands of the shop's goods. */
    @Test
    fun theShopsBrandsAreThoseOfItsGoods() {
        val manager = shopManager()
        click(manager, R.id.shopManager_brandTvId)
        waitUntil("the brands") { manager.brandFragment?.adatper?.data?.isNotEmpty() == true }
        // 示例家纺 makes 纯棉圆领T恤, which the shop holds
        assertEquals(listOf("示例家纺"), manager.brandFragment!!.adatper!!.data.map { it.brand_name })
    }

    @Test
    fun thePreviewShowsTheShopAsBuyersSeeIt() {
        val manager = shopManager()
        click(manager, R.id.tv_show)
        val preview = next(manager, ShopPreviewActivity::class.java)
        waitUntil("the shop's goods") { preview.adapter!!.data.isNotEmpty() }
        assertEquals("王芳的小店", preview.user_name!!.text.toString())
        assertEquals(listOf("西湖龙井 250g", "纯棉圆领T恤", "坚果礼盒"), preview.adapter!!.data.map { it.goods_name })
        assertEquals(listOf("示例家纺"), preview.bean!!.data.brand_group.map { it.brand_name })
        // With brand_group not empty, the preview shows the brand layout.
        assertEquals(View.VISIBLE, preview.layout_brand!!.visibility)
    }

    private fun shopManager(): ShopManagerActivity {
        val main = dashboard(keeperPhone)
        // From the dashboard, the etv_go_supplier_store item leads to the shop manager.
        main.shopFragment.view!!.findViewById<View>(R.id.etv_go_supplier_store).performClick()
        return next(main, ShopManagerActivity::class.java)
    }

    @Test
    fun theOperationsCentreShowsTheKeepersIncomeTheLatestNoticeAndItsOwnBills() {
        val main = dashboard(keeperPhone)
        // The operations centre item is clicked only after hasBindBankCrad has turned true.
        waitUntil("the bank cards") { main.shopFragment.hasBindBankCrad }
        main.shopFragment.view!!.findViewById<View>(R.id.ll_system).performClick()
        val centre = next(main, OAMainActivity::class.java)
        waitUntil("the operations centre") { centre.OAMainFrm?.userName?.text?.toString() == "王芳" }
        val page = centre.OAMainFrm!!
        assertEquals("播商服务商", page.textType!!.text.toString())
        // The centre shows the keeper's accumulated 150.00 with "(元)" appended, unlike the
        // dashboard's plain figure.
        assertEquals("150.00(元)", page.tvThree!!.text.toString())
        waitUntil("the latest notice") { page.tvMessage!!.text.toString() == "新功能上线：店铺素材支持视频发布了。" }
        // 去提现: the operations centre's own bills, not the shop's commission
        page.view!!.findViewById<View>(R.id.etv_go_money).performClick()
        val balance = next(centre, CurrentBalanceActivity::class.java)
        waitUntil("the centre's bills") { balance.adapter!!.data.isNotEmpty() }
        assertEquals(listOf("本月运营中心奖励", "运营中心奖励发放"), balance.adapter!!.data.map { it.change_desc })
        // tv_ice_price shows 48.50, a figure from the centre's bills.
        assertEquals("48.50", text(balance, R.id.tv_ice_price))
    }

    @Test
    fun theOperationsCentresTeamAndMonthlyFinance() {
        val main = dashboard(keeperPhone)
        waitUntil("the bank cards") { main.shopFragment.hasBindBankCrad }
        main.shopFragment.view!!.findViewById<View>(R.id.ll_system).performClick()
        val centre = next(main, OAMainActivity::class.java)
        // the team: 赵敏 brought in directly, 孙丽 by 赵敏; 赵敏's commission passed 80
        click(centre, R.id.layoutTeam)
        waitUntil("the team") { centre.OATeamFrm?.adapter?.data?.map { it.user_name } == listOf("赵敏") }
        val team = centre.OATeamFrm!!
        // The targets load apart from the team list, so they get their own wait.
        waitUntil("the targets") { team.tvDirectlyUnderTarget!!.text.toString() == "目标：直属播商服务商3人" }
        // Following the fixture above: 1 member brought in directly, 2 in the team counting the
        // one brought in indirectly, and 1 over the commission mark.
        assertEquals(listOf("1", "2", "1"), listOf(team.tvDirectlyUnder, team.tvTeamNo, team.tvExceedNo).map { it!!.text.toString() })
        assertEquals("1", team.adapter!!.data[0].team_valid_sum)

        // the finance: this month's estimate, and an earlier month settled, taxed and paid out
        click(centre, R.id.layoutFinance)
        waitUntil("the months") { centre.OAFinanceFrm?.adapter?.data?.size == 2 }
        val months = centre.OAFinanceFrm!!
        // The current month is taken in the Asia/Shanghai zone, not the machine's, so the expected
        // month is tied to that zone.
        val thisMonth = java.time.YearMonth.now(java.time.ZoneId.of("Asia/Shanghai")).toString()
        assertEquals(thisMonth, months.adapter!!.data[0].time)
        assertEquals("36.00", months.adapter!!.data[0].estimate.mo_team_reward)
        // Row 1 is the earlier, settled month. Its tax of 40.00 and income of 960.00 add up to
        // 1000.00.
        val settled = row(months.recyclerView!!, 1)
        assertEquals("40.00元", settled.findViewById<TextView>(R.id.tvTaxation).text.toString())
        assertEquals("960.00元", settled.findViewById<TextView>(R.id.tvIncome).text.toString())
        assertEquals("已发放", settled.findViewById<TextView>(R.id.tvType).text.toString())
        settled.findViewById<View>(R.id.layoutBalance).performClick()
        val month = next(centre, OAFinanceMonthInfoActivity::class.java)
        waitUntil("the month by member") { month.adapter!!.data.map { it.user_name } == listOf("赵敏", "孙丽") }
        // sum_reward is a Double, so it is compared within 0.001.
        assertEquals(980.0, month.adapter!!.data[0].sum_reward, 0.001)
    }
}
