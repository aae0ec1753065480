/*
 * Exercises the supplier's dashboard tab and the tools behind its buttons. Each test starts from
 * tools(), which opens the back office and switches to the tools tab, then reaches a tool screen
 * through tool(), a tap on a view inside the single SupplierSettingFragment. Forms are first
 * submitted incomplete so that each validation toast is checked, then filled and saved. Each
 * result is asserted both in the server store and in the screen's list. chooseRegions and pickTime
 * drive the region and time dialogs that several forms share.
 */
package com.ixdavio.supplier.ui.supplier

import android.support.v7.widget.RecyclerView
import android.Manifest
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.coupon.CreatePublishCouponActivity
import com.ixdavio.supplier.ui.coupon.PublishCouponListActivity
import com.ixdavio.supplier.ui.coupon.PublishCouponListFragment
import com.ixdavio.supplier.ui.dialog.DialogAddCouponNumberFragment
import com.ixdavio.supplier.ui.dialog.DialogFreeShippingTypeFragment
import com.ixdavio.supplier.ui.dialog.DialogProvinceSelectFragment
import com.ixdavio.supplier.ui.dialog.DialogTimePickerFragment
import com.ixdavio.supplier.ui.supplier.activity.AddNewFreeShippingActivity
import com.ixdavio.supplier.ui.supplier.activity.FeedbackActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierInfoSettingActivity
import com.ixdavio.supplier.ui.supplier.activity.AddNewGoodsFareActivity
import com.ixdavio.supplier.ui.supplier.activity.FreeShippingActivity
import com.ixdavio.supplier.ui.supplier.activity.AddNewIssuingBayActivity
import com.ixdavio.supplier.ui.supplier.activity.GoodsFareActivity
import com.ixdavio.supplier.ui.supplier.activity.IssuingBayActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.ui.supplier.fragment.SupplierSettingFragment
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The supplier's shop: the dashboard tab and its tools (coupons, ship-from addresses, freight templates). */
class SupplierShopJobsTest : AppTest() {
    private fun tools(): SupplierMainActivity {
        val main = backOffice()
        click(main, R.id.rl_tools)
        return main
    }

    /**
     * single() requires exactly one settings fragment, so tools() must have switched tabs before
     * this runs.
     */
    private fun tool(main: SupplierMainActivity, id: Int) =
        tap(main.supportFragmentManager.fragments.filterIsInstance<SupplierSettingFragment>().single().view!!.findViewById(id))

    /** Ticks regions in the region dialog that shows and closes it. */
    private fun chooseRegions(screen: FragmentActivity, names: List<String>) {
        // Expects exactly one region dialog attached to the screen when this runs.
        val regions = screen.supportFragmentManager.fragments.filterIsInstance<DialogProvinceSelectFragment>().single()
        // Names are matched against dataList, so the regions must load before any row is picked.
        waitUntil("the regions") { regions.dataList.isNotEmpty() }
        val regionList = regions.requireView().findViewById<RecyclerView>(R.id.rvProvinceList)
        for (name in names) {
            // indexOfFirst gives -1 for a name not in dataList, and no view holder exists for -1,
            // so row() would never find that row.
            tapInRow(regionList, regions.dataList.indexOfFirst { it.region_name == name }, R.id.rlProvinceContainer)
        }
        // Done closes the dialog, and the form then shows the ticked names, as the free-region
        // label check in freightTemplates shows.
        tap(regions.requireView().findViewById(R.id.tvSelectDone))
    }

    @Test
    fun dashboard() {
        val main = tools()
        val view = main.supportFragmentManager.fragments.filterIsInstance<SupplierSettingFragment>().single().view!!
        // The name appears only after the supplier's data loads, so the check re-reads the text
        // view each time it runs.
        waitUntil("the supplier's name") { view.findViewById<TextView>(R.id.tv_userneame).text.toString() == "示例优选供应链" }
        // Supplier 201 is the id the other tests use to filter store rows.
        assertEquals("201", UserInfoHelper.instance().supplier_id)
        // the shop is open: every tool can be used
        assertTrue(listOf(R.id.ll_set_issuing_bay, R.id.ll_set_fare, R.id.ll_set_free_shipping, R.id.ll_set_coupon, R.id.ll_seting)
            .all { view.findViewById<View>(it).isEnabled })
        tool(main, R.id.ll_set_fare)
        // started() only checks that the next intent targets the freight screen; it does not open
        // that screen.
        started(main, GoodsFareActivity::class.java)
    }

    @Test
    fun shopCoupons() {
        val main = tools()
        tool(main, R.id.ll_set_coupon)
        val coupons = next(main, PublishCouponListActivity::class.java)
        val pages = coupons.supportFragmentManager.fragments.filterIsInstance<PublishCouponListFragment>()
        // Pages are told apart by their type field: type 0 backs the not-started list and type 1
        // backs the running list.
        fun page(type: Int) = pages.single { it.type == type }
        // 未开始 first, then 进行中 by its tab
        waitUntil("the coupons not started") { page(0).mAdapter.data.map { it.type_id } == listOf("9802") }
        // The page tabs are ClipPagerTitleView views, so the running tab is found by its text
        // across the whole window's view tree.
        val title = views(coupons.window.decorView).filterIsInstance<ClipPagerTitleView>().single { it.text == "进行中" }
        tap(title)
        waitUntil("the running coupons") { page(1).mAdapter.data.map { it.type_id } == listOf("9801") }

        // add stock to the running coupon
        tapInRow(page(1).view!!.findViewById(R.id.list_coupon), 0, R.id.tv_add_num)
        // Tapping the row's add button attaches the quantity dialog as a fragment of the coupon
        // screen.
        val add = coupons.supportFragmentManager.fragments.filterIsInstance<DialogAddCouponNumberFragment>().single()
        tap(add.requireView().findViewById(R.id.tv_dialog_sure))
        // Confirming before any number is typed is refused with a toast.
        assertEquals("请选择增加数量", lastToast())
        type(add.requireView(), R.id.edt_num, "30")
        tap(add.requireView().findViewById(R.id.tv_dialog_sure))
        // Adding 30 must bring coupon 9801's bonus_num to 130, so its stock is expected to start
        // at 100.
        waitUntil("the stock added") { server.store().find("bonus", "type_id", "9801")["bonus_num"].asString == "130" }
        waitUntil("the row to show it") { lastToast() == "增加成功" }

        // stop the coupon that has not started
        tapInRow(page(0).view!!.findViewById(R.id.list_coupon), 0, R.id.tv_right_delete)
        // Stopping a not-started coupon deletes its bonus row, so find returns null rather than a
        // row with a changed status.
        waitUntil("the coupon stopped") { server.store().find("bonus", "type_id", "9802") == null }
        waitUntil("the list without it") { page(0).mAdapter.data.isEmpty() }
        assertNull(server.store().find("bonus", "type_id", "9802"))

        // publish a coupon for all goods, running from now for a day
        click(coupons, R.id.titleBar_rightTvRelativeId)
        val create = next(coupons, CreatePublishCouponActivity::class.java)
        click(create, R.id.tv_publish_btn)
        assertEquals("请输入优惠券名称", lastToast())
        type(create, R.id.etv_name, "店庆满减券")
        type(create, R.id.etv_price, "10")
        type(create, R.id.etv_low_price, "100")
        type(create, R.id.etv_coupon_num, "50")
        type(create, R.id.etv_can_get_num, "2")
        // Choosing all goods as the scope leaves no goods list to pick.
        click(create, R.id.tv_total_good)
        click(create, R.id.tv_publish_btn)
        // Every other field is filled by now, so the remaining failure is the missing start time.
        assertEquals("请选择开始时间", lastToast())
        click(create, R.id.rl_start_time)
        // pickTime with 0 keeps the picker's first day for the start. The end is dragged one row
        // later on the wheel.
        pickTime(create, 0)
        click(create, R.id.rl_end_time)
        pickTime(create, 1)
        click(create, R.id.tv_publish_btn)
        // confirm() finds the dialog only when its content text matches exactly, then taps the
        // positive button.
        confirm("添加成功后只能增加数量，不能修改")
        waitUntil("the coupon published") { create.isFinishing }
        assertEquals("创建成功", lastToast())
        val published = server.store().rows("bonus").single { it["type_name"].asString == "店庆满减券" }
        assertEquals("1", published["type"].asString)
        assertEquals("50", published["bonus_num"].asString)
        // The face value typed as 10 is stored with two decimals, and the count of 50 is stored as
        // bonus_num.
        assertEquals("10.00", published["type_money"].asString)
    }

    @Test
    fun couponBoundsWhenEditingInside() {
        val main = tools()
        tool(main, R.id.ll_set_coupon)
        val coupons = next(main, PublishCouponListActivity::class.java)
        click(coupons, R.id.titleBar_rightTvRelativeId)
        val create = next(coupons, CreatePublishCouponActivity::class.java)
        // a 6 typed before 40 would make 640, over the face value's 500
        type(create, R.id.etv_price, "40")
        // The edit goes through the field's Editable, so its input filters see 6 inserted before
        // the existing text rather than a fresh setText. The text must stay 40.
        create.findViewById<EditText>(R.id.etv_price).text.insert(0, "6")
        assertEquals("40", text(create, R.id.etv_price))
        // the count 2 selected and 5 typed over it
        type(create, R.id.etv_can_get_num, "2")
        // replace(0, 1, "5") swaps the whole single-character value, so the filters see 5 as the
        // new count and keep it.
        create.findViewById<EditText>(R.id.etv_can_get_num).text.replace(0, 1, "5")
        assertEquals("5", text(create, R.id.etv_can_get_num))
    }

    /** Picks a time in the time picker that shows: its first day, or some days later, and confirms. */
    private fun pickTime(screen: FragmentActivity, days: Int) {
        // last() takes the most recently attached picker, because the start picker's fragment can
        // still be attached when the end picker opens.
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<DialogTimePickerFragment>().last()
        val view = picker.requireView()
        // The shown time is saved first, so the drag counts as settled once that text changes.
        val first = view.findViewById<TextView>(R.id.tv_time).text.toString()
        if (days > 0) {
            // The date picker's first child is the wheel that gets dragged.
            val wheel = view.findViewById<ViewGroup>(R.id.datePickerView).getChildAt(0)
            dragWheel(wheel, days) { view.findViewById<TextView>(R.id.tv_time).text.toString() != first }
        }
        tap(view.findViewById(R.id.tv_confirm))
    }

    @Test
    fun shipFromAddresses() {
        val main = tools()
        tool(main, R.id.ll_set_issuing_bay)
        val baysScreen = open(main, IssuingBayActivity::class.java)
        val bays = baysScreen.get()
        val list = bays.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Two ship-from addresses must be listed before one is added.
        waitUntil("the addresses") { list.adapter!!.itemCount == 2 }

        click(bays, R.id.tvAddNewIssuingBay)
        val add = next(bays, AddNewIssuingBayActivity::class.java)
        click(add, R.id.tvSaveIssuingBay)
        assertEquals("请输入发货仓名称", lastToast())
        type(add, R.id.etIssuingName, "宁波仓")
        type(add, R.id.etIssuingInfo, "宁波北仑发货")
        type(add, R.id.etReceiverName, "周杰")
        type(add, R.id.etReceiverPhone, "13600136000")
        type(add, R.id.etReceiverAddress, "浙江省宁波市北仑区新碶街道明州路 1 号")
        click(add, R.id.tvSaveIssuingBay)
        // With everything but the return note filled, the toast must equal that field's hint. The
        // test reads the hint instead of repeating its text.
        assertEquals((add.findViewById<TextView>(R.id.etBackReason)).hint.toString(), lastToast())
        type(add, R.id.etBackReason, "退货请先联系客服")
        click(add, R.id.tvSaveIssuingBay)
        waitUntil("the address saved") { add.isFinishing }
        // The saved row must belong to supplier 201 and keep the typed phone number.
        val saved = server.store().rows("sdaddresses").single { it["suppliers_name"].asString == "宁波仓" }
        assertEquals("201", saved["supplier_id"].asString)
        assertEquals("13600136000", saved["tel"].asString)
        waitUntil("the list to show it") { list.adapter!!.itemCount == 3 }

        // edit an address
        backTo(baysScreen)
        // Tapping the first row's text opens the same add screen, this time loaded with that
        // address.
        tapInRow(list, 0, R.id.tvSlideTxt)
        val edit = next(bays, AddNewIssuingBayActivity::class.java)
        waitUntil("the address to load") { text(edit, R.id.etIssuingName).isNotEmpty() }
        // The loaded name identifies the store row, and its suppliers_id is used to check the edit
        // afterwards.
        val id = server.store().rows("sdaddresses").single { it["suppliers_name"].asString == text(edit, R.id.etIssuingName) }["suppliers_id"].asString
        type(edit, R.id.etReceiverPhone, "13600136111")
        click(edit, R.id.tvSaveIssuingBay)
        // Only the phone is changed, and the row with the same id must carry it, so the save
        // updates that row rather than adding one.
        waitUntil("the address changed") { server.store().find("sdaddresses", "suppliers_id", id)["tel"].asString == "13600136111" }
    }

    @Test
    fun freightTemplates() {
        val main = tools()
        tool(main, R.id.ll_set_fare)
        val fares = next(main, GoodsFareActivity::class.java)
        val list = fares.findViewById<RecyclerView>(R.id.rvGoodsFare)
        // Freight templates and free-shipping rules share the shipping_areas table;
        // is_free_shipping 0 selects the templates.
        fun templates() = server.store().rows("shipping_areas").filter { it["supplier_id"].asString == "201" && it["is_free_shipping"].asString == "0" }
        // The list size is compared with the store count, so the test does not depend on how many
        // templates exist at the start.
        waitUntil("the templates") { (list.adapter as BaseQuickAdapter<*, *>).data.size == templates().size }

        click(fares, R.id.llAddFareModel)
        val add = next(fares, AddNewGoodsFareActivity::class.java)
        click(add, R.id.tvSaveGoodsFare)
        assertEquals("请输入模板名称", lastToast())
        type(add, R.id.etModelName, "华东包邮")
        // the free regions: 上海 and 浙江 from the region dialog
        click(add, R.id.rlFreeFareProvince)
        chooseRegions(add, listOf("上海", "浙江"))
        // Any slashes in the label are turned into commas before the comparison, so either
        // separator passes.
        assertEquals("上海,浙江", text(add, R.id.tvFreeFareProvince).replace("/", ","))
        click(add, R.id.tvSaveGoodsFare)
        waitUntil("the template saved") { add.isFinishing }
        val saved = templates().single { it["shipping_area_name"].asString == "华东包邮" }
        waitUntil("the list to show it") { (list.adapter as BaseQuickAdapter<*, *>).data.size == templates().size }

        // delete it again
        val position = (0 until (list.adapter as BaseQuickAdapter<*, *>).data.size).first {
            row(list, it).findViewById<TextView>(R.id.tvSlideTxt).text.toString() == "华东包邮"
        }
        tapInRow(list, position, R.id.tvOptDel)
        confirm("确认删除？")
        // Deletion is checked by the saved row's shipping_area_id vanishing from the store. The
        // list must then shrink back to the store count.
        waitUntil("the template deleted") { server.store().find("shipping_areas", "shipping_area_id", saved["shipping_area_id"].asString) == null }
        waitUntil("the list without it") { (list.adapter as BaseQuickAdapter<*, *>).data.size == templates().size }
    }

    @Test
    fun freeShippingRules() {
        val main = tools()
        tool(main, R.id.ll_set_free_shipping)
        val rules = next(main, FreeShippingActivity::class.java)
        val list = rules.findViewById<RecyclerView>(R.id.rvFreeShipping)
        // is_free_shipping 1 selects the rules out of shipping_areas.
        fun saved() = server.store().rows("shipping_areas").filter { it["supplier_id"].asString == "201" && it["is_free_shipping"].asString == "1" }
        waitUntil("the rules") { (list.adapter as BaseQuickAdapter<*, *>).data.size == saved().size }

        // a rule by order amount
        click(rules, R.id.llAddNewFreeShipping)
        val kind = rules.supportFragmentManager.fragments.filterIsInstance<DialogFreeShippingTypeFragment>().single()
        // The second type in the dialog is the one whose saved rule carries fee_compute_mode
        // by_money, as asserted below.
        tap(kind.requireView().findViewById(R.id.rlFreeShippingType2))
        tap(kind.requireView().findViewById(R.id.tvFreeShippingDone))
        val add = next(rules, AddNewFreeShippingActivity::class.java)
        click(add, R.id.tvSaveFreeShipping)
        assertEquals("请输入模板名称", lastToast())
        type(add, R.id.etFreeShipName, "满99包邮")
        click(add, R.id.tvSaveFreeShipping)
        // Each save fails on the next missing piece, in this order: name, then regions, then the
        // free condition.
        assertEquals("请选择包邮地区", lastToast())
        val rows = add.findViewById<RecyclerView>(R.id.rvFreeShipping)
        tapInRow(rows, 0, R.id.llFreeArea)
        chooseRegions(add, listOf("江苏"))
        click(add, R.id.tvSaveFreeShipping)
        assertEquals("请输入免费条件,值可以为0", lastToast())
        assertEquals("元包邮", (row(rows, 0).findViewById<TextView>(R.id.tvFreeFile)).text.toString())
        // The amount is typed inside the first rule row's own view, because each row has its own
        // field.
        type(row(rows, 0), R.id.etFreeCount, "99")
        click(add, R.id.tvSaveFreeShipping)
        waitUntil("the rule saved") { add.isFinishing }
        assertEquals("添加满包邮成功", lastToast())
        val rule = saved().single { it["shipping_area_name"].asString == "满99包邮" }
        assertEquals("by_money", rule["fee_compute_mode"].asString)
        val terms = rule["rules"].asJsonArray[0].asJsonObject
        assertEquals("99", terms["free_term"].asString)
        // The region picked by name is stored in the rule as an id string, not as the name.
        assertEquals(listOf("11"), terms["regions"].asJsonArray.map { it.asString })
        waitUntil("the list to show it") { (list.adapter as BaseQuickAdapter<*, *>).data.size == saved().size }
    }

    @Test
    fun profileAndFeedback() {
        val main = tools()
        tool(main, R.id.ll_seting)
        val profileScreen = open(main, SupplierInfoSettingActivity::class.java)
        val profile = profileScreen.get()
        // The store name shows only after the profile loads, and the address is checked once it
        // has.
        waitUntil("the profile") { text(profile, R.id.tv_store_name) == "示例优选供应链" }
        assertEquals("浙江省杭州市余杭区文一西路 998 号", text(profile, R.id.tv_store_address))

        // a new logo from the picture picker, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // The storage and camera permissions granted above let this tap go on to the picture
        // picker, which pickPicture answers with a small PNG file.
        click(profile, R.id.img_head)
        pickPicture(profile, "logo")
        // backTo pauses and resumes the profile screen and runs the main looper before the next
        // step.
        backTo(profileScreen)

        // feedback: a text is needed
        click(profile, R.id.tv_suggess)
        val feedback = next(profile, FeedbackActivity::class.java)
        // Submitting with no feedback text is refused with a toast.
        click(feedback, R.id.tv_coomit)
        assertEquals("请输入反馈意见", lastToast())
        type(feedback, R.id.edittext, "希望增加批量发货功能")
        click(feedback, R.id.tv_coomit)
        waitUntil("the feedback sent") { feedback.isFinishing }
        assertEquals("提交成功", lastToast())

        // a new shop name, saved when the screen closes
        backTo(profileScreen)
        // The new name is only typed here; the store row changes only after the back tap and the
        // pause that follow.
        type(profile, R.id.tv_store_name, "示例优选旗舰店")
        click(profile, R.id.image_back)
        // The back tap alone does not update the store row, so the controller pauses the screen
        // and the wait then looks for the new name.
        profileScreen.pause()
        waitUntil("the name saved") { server.store().find("suppliers", "supplier_id", "201")["company_name"].asString == "示例优选旗舰店" }
        // A logo path starting with /upload/ shows that the picked picture was uploaded and stored
        // on the supplier row.
        assertTrue(server.store().find("suppliers", "supplier_id", "201")["logo"].asString.startsWith("/upload/"))
    }
}
