/*
 * Tests the Mine tab's account screens against the test server, and holds navigation helpers that
 * other test classes import. consumerMain writes a stored login into UserInfoHelper and into
 * shared preferences, then leaves the login screen through its title bar, giving a logged-in
 * MainActivity. The remaining helpers repeat what the user or the system does between screens:
 * open account security, tap a row once its list has settled, resume a screen, return a result, or
 * answer a picture picker. After driving a screen, a test checks the rows the server stored, so
 * the store records what each request changed.
 */
package com.ixdavio.supplier.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.mine.activity.AddressManagerActivity
import com.ixdavio.supplier.ui.mine.activity.AppendAddressActivity
import com.ixdavio.supplier.ui.mine.activity.ChangeInvitationShopActivity
import com.ixdavio.supplier.ui.mine.activity.InvitationShopActivity
import com.ixdavio.supplier.ui.mine.activity.TebiListActivity
import com.ixdavio.supplier.ui.mine.activity.WithdrawActivity
import com.ixdavio.supplier.ui.storeshop.activity.CurrentBalanceActivity
import com.ixdavio.supplier.ui.storeshop.activity.CashWithdrawalActivity
import com.ixdavio.supplier.ui.mine.activity.ChangePhoneNoActivity
import com.ixdavio.supplier.ui.mine.activity.CouponActivity
import com.ixdavio.supplier.ui.mine.activity.CouponGiveFiveActivity
import com.ixdavio.supplier.ui.mine.activity.CouponListActivity
import com.ixdavio.supplier.ui.mine.activity.ReceiveCouponActivity
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.ui.mine.activity.MineMessageActivity
import com.ixdavio.supplier.ui.mine.activity.NicknameActivity
import com.ixdavio.supplier.ui.mine.activity.PasswordActivity
import com.ixdavio.supplier.ui.mine.activity.RealNameActivity
import com.ixdavio.supplier.ui.mine.activity.RealNameListActivity
import com.ixdavio.supplier.ui.mine.activity.SafeActivity
import com.ixdavio.supplier.ui.mine.activity.SettingsActivity
import com.ixdavio.supplier.ui.mine.fragment.CouponFragment
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

/**
 * The consumer main screen, reached the way the code reaches it: the login screen's title bar. The login is one
 * the app stored earlier (a one-key or WeChat login, which the SDK stand-ins can't give): the sid and the
 * account's identity, as UserInfoHelper.setUserInfo keeps them.
 */
fun AppTest.consumerMain(phone: String): MainActivity {
    // Clears any MainActivity left in the static field by an earlier launch before this login
    // starts a new one.
    MainActivity.instance = null
    val login = launch(PhoneLoginActivity::class.java)
    storedLogin(phone)
    // The account row supplies uid, identity and nick name. The !! fails at once when no account
    // has this phone.
    val account = server.store().find("accounts", "phone", phone)!!
    // The preference key names are members of the ConstantStringValue interface, so an empty
    // anonymous implementation is created only to read them.
    val keys = object : ConstantStringValue {}
    val helper = UserInfoHelper.instance()
    // The helper's fields are set in memory, and the same values are written to the "default"
    // preferences below, so both hold the same login.
    helper.uid = account["uid"].asString
    helper.phone = phone
    helper.userType = account["identity"].asString
    helper.username = account["nick_name"].asString
    // commit writes synchronously, unlike apply, so the preferences hold these values before
    // helper.init() runs.
    BaseApplication.context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
        .putString(keys.STR_UID, helper.uid).putString(keys.STR_PHONE, phone)
        .putString(keys.USER_TYPE, helper.userType).putString(keys.STR_NAME, helper.username).commit()
    helper.init()
    // Tapping the title bar leaves the login screen for MainActivity, which next returns.
    click(login, R.id.layout_title)
    return next(login, MainActivity::class.java)
}

/** Account security (SafeActivity), from the Mine page's settings. */
fun AppTest.accountSecurity(main: MainActivity): SafeActivity {
    click(main, R.id.mine_settingId)
    val settings = next(main, SettingsActivity::class.java)
    // The account-and-security row of the settings screen opens SafeActivity.
    click(settings, R.id.setting_accounts_and_uan)
    return next(settings, SafeActivity::class.java)
}

/** Taps a row of a list screen. */
fun AppTest.clickRow(activity: Activity, listId: Int, position: Int) {
    val list = activity.findViewById<RecyclerView>(listId)
    // While adapter updates are pending or a layout is still requested,
    // findViewHolderForAdapterPosition can return null or a holder bound to old data. For that
    // reason the click waits until all three conditions hold.
    waitUntil("row $position") {
        !list.hasPendingAdapterUpdates() && !list.isLayoutRequested && list.findViewHolderForAdapterPosition(position) != null
    }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The screen under a finished one shows again (its onResume runs, as when the user comes back to it). */
fun comeBack(to: Activity) {
    // Only onResume is called, not the full lifecycle.
    InstrumentationRegistry.getInstrumentation().callActivityOnResume(to)
    // Idling the main looper runs whatever onResume posted, so its effects are visible when this
    // returns.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Hands a finished screen's result back to the screen that started it for a result, which then shows again. */
fun handBack(from: Activity, to: Activity) {
    val shadow = shadowOf(from)
    // The original request is matched through the finished screen's intent. When that screen set
    // no result intent, an empty Intent is passed in its place.
    shadowOf(to).receiveResult(from.intent, shadow.resultCode, shadow.resultIntent ?: Intent())
    comeBack(to)
}

/** The picture picker the screen opened answers with a small picture file, as the device's picker would. */
fun AppTest.pickPicture(activity: Activity, name: String) {
    var started: ShadowActivity.IntentForResult? = null
    waitUntil("the picture picker") {
        // nextStartedActivityForResult removes the intent it returns from the shadow's queue, so
        // ?: started keeps an intent once it has been found.
        started = shadowOf(activity).nextStartedActivityForResult ?: started
        started != null
    }
    val file = File(activity.cacheDir, name)
    // A 64×40 ARGB bitmap filled with one colour and saved as PNG in the screen's cache directory.
    // The name keeps separate pictures, such as front and back, in separate files.
    val picture = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)
    picture.eraseColor(Color.rgb(200, 120, 80))
    file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // RESULT_OK with the file's Uri as the data, the way a picker returns a chosen image. The
    // screen is then resumed to handle it.
    shadowOf(activity).receiveResult(started!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    comeBack(activity)
}

/** The Mine tab: the profile, the counters and the entries. */
class MineJobsTest : AppTest() {
    /**
     * The consumer account the tests log in as. Its uid in the store is 10002, which the lookups
     * by uid below use.
     */
    private val userPhone = "13800138002"

    private fun minePage(): MainActivity {
        val main = consumerMain(userPhone)
        click(main, R.id.relayout_mine)
        // The page counts as loaded once the user name view shows the account's nick name.
        waitUntil("the Mine page") { main.mineFragment.view?.findViewById<TextView>(R.id.tv_userneame)?.text?.toString() == "林晓" }
        return main
    }

    /**
     * Reads the store anew on each call, so it reflects the latest requests.
     */
    private fun addresses() = server.store().rows("user_addresses").filter { it["uid"].asString == "10002" }

    @Test
    fun minePageShowsTheProfileAndTheOrderCounters() {
        val main = minePage()
        // tv_content shows the account's phone.
        assertEquals(userPhone, text(main, R.id.tv_content))
        // 林晓's orders: one unpaid, one paid and waiting, one on its way
        assertEquals("1", text(main, R.id.mine_waitPayNumTv))
        assertEquals("1", text(main, R.id.mine_waitFaNumTv))
        assertEquals("1", text(main, R.id.mine_waitShouNumTv))
        // the notices to everyone and to 林晓, none read yet
        assertEquals("4", text(main, R.id.mine_msgNumTv))
    }

    @Test
    fun addAnAddressFromAPastedTextAsTheDefault() {
        val main = minePage()
        // tv_magic_adress is the Mine page's address entry.
        click(main, R.id.tv_magic_adress)
        val manager = next(main, AddressManagerActivity::class.java)
        waitUntil("the addresses") { manager.adressAdapter!!.data.size == 2 }
        click(manager, R.id.addressManage_addId)
        val append = next(manager, AppendAddressActivity::class.java)
        // mProDatas is set once the region data has loaded. Both the text parse and the area field
        // need that data.
        waitUntil("the regions") { append.adressHelper.mProDatas != null }
        append.findViewById<EditText>(R.id.edt_auto).setText("张伟 13912345678 浙江省杭州市余杭区文一西路 969 号")
        // The parse fills in name, phone and area. The area drops 省 from the province and joins
        // the three parts with two spaces, so 浙江省 shows as 浙江.
        click(append, R.id.btn_autoWrite)
        waitUntil("the parsed address") { text(append, R.id.addressAdd_nameEt) == "张伟" }
        assertEquals("13912345678", text(append, R.id.addressAdd_phoneEt))
        assertEquals("浙江  杭州市  余杭区", text(append, R.id.addressAdd_areaEt))
        // Toggles the default flag on. Saving from the title bar then makes this address the only
        // default, as the check on is_default below shows.
        click(append, R.id.addressAdd_morenLinear)
        click(append, R.id.titleBar_rightTvRelativeId)
        waitUntil("the saved address") { append.isFinishing }
        val added = addresses().single { it["consignee"].asString == "张伟" }
        // The district is stored as its region id, and address keeps only the street part that
        // follows the area.
        assertEquals("120105", added["district"].asString)
        assertEquals("文一西路 969 号", added["address"].asString)
        assertEquals(listOf("张伟"), addresses().filter { it["is_default"].asString == "1" }.map { it["consignee"].asString })
        handBack(append, manager)
        // Once the result is handed back the list reloads, and the new default address is first.
        waitUntil("the list with the new address first") { manager.adressAdapter!!.data.size == 3 }
        assertEquals("张伟", manager.adressAdapter!!.data[0].consignee)
    }

    @Test
    fun editAnAddressAndMakeItTheDefaultThenDeleteIt() {
        val main = minePage()
        click(main, R.id.tv_magic_adress)
        val manager = next(main, AddressManagerActivity::class.java)
        waitUntil("the addresses") { manager.adressAdapter!!.data.size == 2 }
        // Row 1 is address 7102, which is not the default at the start.
        clickRow(manager, R.id.addressManager_recyclerviewId, 1)
        val edit = next(manager, AppendAddressActivity::class.java)
        waitUntil("the address to edit") { text(edit, R.id.addressAdd_addressEt) == "世纪大道 100 号 18 楼" }
        edit.findViewById<EditText>(R.id.addressAdd_phoneEt).setText("13700001111")
        click(edit, R.id.addressAdd_morenLinear)
        click(edit, R.id.titleBar_rightTvRelativeId)
        waitUntil("the edit") { edit.isFinishing }
        val edited = addresses().single { it["address_id"].asString == "7102" }
        assertEquals("13700001111", edited["mobile"].asString)
        assertEquals("1", edited["is_default"].asString)
        handBack(edit, manager)
        // After the edit, 7102 is the default and is listed first.
        waitUntil("the list with the edited address first") { manager.adressAdapter!!.data[0].address_id == "7102" }

        // Row 1 now holds the other address. tv_delete removes it and finishes the screen, leaving
        // only 7102.
        clickRow(manager, R.id.addressManager_recyclerviewId, 1)
        val delete = next(manager, AppendAddressActivity::class.java)
        waitUntil("the address to delete") { text(delete, R.id.addressAdd_addressEt) == "文三路 90 号东部软件园 3 幢" }
        click(delete, R.id.tv_delete)
        waitUntil("the deletion") { delete.isFinishing }
        assertEquals(listOf("7102"), addresses().map { it["address_id"].asString })
    }

    /** Mine → addresses → add: the new-address screen with its regions loaded. */
    private fun newAddressScreen(): AppendAddressActivity {
        val main = minePage()
        click(main, R.id.tv_magic_adress)
        val manager = next(main, AddressManagerActivity::class.java)
        click(manager, R.id.addressManage_addId)
        val append = next(manager, AppendAddressActivity::class.java)
        waitUntil("the regions") { append.adressHelper.mProDatas != null }
        return append
    }

    @Test
    fun anAddressNeedsTheFieldsTheScreenChecks() {
        val append = newAddressScreen()
        // With the paste box empty, the parse button only shows a toast.
        click(append, R.id.btn_autoWrite)
        assertEquals("请在输入框中粘贴地址信息", lastToast())
        // Saving checks the consignee name before anything else.
        click(append, R.id.titleBar_rightTvRelativeId)
        assertEquals("请输入收货人姓名", lastToast())
        append.findViewById<EditText>(R.id.addressAdd_nameEt).setText("张伟")
        // A seven-digit phone. The save does not go through, so the store keeps its two addresses
        // and the screen stays open.
        append.findViewById<EditText>(R.id.addressAdd_phoneEt).setText("1391234")
        click(append, R.id.titleBar_rightTvRelativeId)
        assertEquals(2, addresses().size)
        assertEquals(false, append.isFinishing)
    }

    @Test
    fun aCityNamedAlikeInTwoProvincesKeepsItsOwnDistricts() {
        val append = newAddressScreen()
        // region data where both municipalities name their city 市辖区
        append.onMsgResult(2, """{"data":[{"region_id":"1","region_name":"中国","child":[
            {"region_id":"2","region_name":"北京","child":[{"region_id":"201","region_name":"市辖区","child":[{"region_id":"20101","region_name":"朝阳区"}]}]},
            {"region_id":"10","region_name":"上海","child":[{"region_id":"1001","region_name":"市辖区","child":[{"region_id":"100101","region_name":"浦东新区"}]}]}]}]}""")
        // Confirming the picker with its first entries gives the first province, its city and its
        // district. districId 20101 shows the district came from that province's own list.
        append.adressHelper.mAreaPicker!!.findViewById<View>(R.id.popupPickerArea_confirm).performClick()
        assertEquals("北京  市辖区  朝阳区", text(append, R.id.addressAdd_areaEt))
        assertEquals("20101", append.adressHelper.districId)
    }

    @Test
    fun realNameIdsMakeOneTheDefaultAndDeleteAnother() {
        val main = minePage()
        click(main, R.id.tv_magic_true_name)
        val list = next(main, RealNameListActivity::class.java)
        waitUntil("the IDs") { list.adapter!!.data.size == 2 }
        // Row 1 is the card that is not the default. Switching switch_view on and saving makes it
        // the default, so 7202 is the only card with is_set "1".
        clickRow(list, R.id.recyclerview, 1)
        val card = next(list, RealNameActivity::class.java)
        assertEquals("林海", text(card, R.id.edt_username))
        card.findViewById<Switch>(R.id.switch_view).isChecked = true
        click(card, R.id.btn_save)
        waitUntil("the saved ID") { card.isFinishing }
        assertEquals("修改成功!", lastToast())
        val cards = server.store().rows("id_cards")
        assertEquals(listOf("7202"), cards.filter { it["is_set"].asString == "1" }.map { it["card_id"].asString })
        // its photos, sent back as links, are kept as the server's paths
        assertEquals("/img/idcard-7202-front.png", server.store().find("id_cards", "card_id", "7202")!!["card_zm"].asString)

        // Resuming reloads the list with the new default first, so row 1 is then the other card,
        // 7201.
        comeBack(list)
        waitUntil("the list with the new default first") { list.adapter!!.data[0].card_id == "7202" }
        clickRow(list, R.id.recyclerview, 1)
        val other = next(list, RealNameActivity::class.java)
        assertEquals("林晓", text(other, R.id.edt_username))
        // Deletion starts from the title bar's right button and is confirmed in a dialog.
        click(other, R.id.titleBar_rightTvRelativeId)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_positiveBtnId).performClick()
        waitUntil("the deletion") { other.isFinishing }
        assertNull(server.store().find("id_cards", "card_id", "7201"))
    }

    @Test
    fun aNewRealNameIdNeedsNameNumberAndPhotos() {
        val main = minePage()
        click(main, R.id.tv_magic_true_name)
        val list = next(main, RealNameListActivity::class.java)
        click(list, R.id.titleBar_rightTvRelative02Id)
        val card = next(list, RealNameActivity::class.java)
        // Each missing part stops the save with its own toast, checked in the order name, ID
        // number, front photo.
        click(card, R.id.btn_save)
        assertEquals("请填写真实姓名", lastToast())
        card.findViewById<EditText>(R.id.edt_username).setText("林晓")
        click(card, R.id.btn_save)
        assertEquals("请填写身份证号", lastToast())
        card.findViewById<EditText>(R.id.edt_idcard).setText("330106199203154321")
        click(card, R.id.btn_save)
        assertEquals("请上传身份证正面", lastToast())
        // None of the refused saves reached the server, so the store still holds its two cards.
        assertEquals(2, server.store().rows("id_cards").size)
    }

    @Test
    fun changeTheAvatarAndTheNickname() {
        val main = minePage()
        click(main, R.id.iv_user)
        val profile = next(main, MineMessageActivity::class.java)
        waitUntil("the profile") { text(profile, R.id.mineMsg_nicknameTv) == "林晓" }
        // Grants storage and camera permissions before the head row is tapped, so any permission
        // check on that path passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        click(profile, R.id.mineMsg_headLinear)
        pickPicture(profile, "head.png")
        // The picked file is uploaded, and the account's headimg then holds a server path under
        // /upload/.
        waitUntil("the new avatar") { server.store().find("accounts", "phone", userPhone)!!["headimg"].asString.startsWith("/upload/") }
        click(profile, R.id.mineMsg_nickLinear)
        val nickname = next(profile, NicknameActivity::class.java)
        click(nickname, R.id.titleBar_rightTvRelativeId)
        // An empty nickname is refused with a toast, and the screen stays open for a new one.
        waitUntil("the refusal") { lastToast() == "请输入昵称" }
        nickname.findViewById<EditText>(R.id.nickname_editText).setText("晓晓")
        click(nickname, R.id.titleBar_rightTvRelativeId)
        waitUntil("the new nickname") { nickname.isFinishing }
        assertEquals("晓晓", server.store().find("accounts", "phone", userPhone)!!["nick_name"].asString)
        // Returns the result to the profile screen and resumes it, which then shows the new
        // nickname.
        handBack(nickname, profile)
        assertEquals("晓晓", text(profile, R.id.mineMsg_nicknameTv))
    }

    @Test
    fun changeTheBoundPhoneWithCodesToTheOldAndTheNewPhone() {
        val main = minePage()
        val safe = accountSecurity(main)
        waitUntil("the account") { text(safe, R.id.safe_phoneTv) == userPhone }
        click(safe, R.id.layout_login)
        val change = next(safe, ChangePhoneNoActivity::class.java)
        click(change, R.id.password_getIdentifyTv)
        waitUntil("the code to the old phone") { server.smsCode(userPhone) != null }
        val code = server.smsCode(userPhone)!!
        // The typed code always differs from the real one: 111111 if the real code is 000000, and
        // 000000 otherwise.
        change.findViewById<EditText>(R.id.password_identifyEt).setText(if (code == "000000") "111111" else "000000")
        click(change, R.id.phoneLogin_confirmation)
        waitUntil("the refused code") { lastToast() == "验证码错误" }
        change.findViewById<EditText>(R.id.password_identifyEt).setText(code)
        click(change, R.id.phoneLogin_confirmation)
        // Once the old phone's code is accepted, the form for the new phone appears on the same
        // screen.
        waitUntil("the new phone form") { change.findViewById<View>(R.id.layout_newphone).visibility == View.VISIBLE }
        val newPhone = "13900001234"
        change.findViewById<EditText>(R.id.phoneLogin_phoneEt).setText(newPhone)
        click(change, R.id.phoneLogin_identifyBtn)
        waitUntil("the code to the new phone") { server.smsCode(newPhone) != null }
        change.findViewById<EditText>(R.id.phoneLogin_identifyEt).setText(server.smsCode(newPhone))
        click(change, R.id.phoneLogin_loginBtn)
        waitUntil("the change") { change.isFinishing }
        // The account is found by uid 10002 because its phone has changed.
        assertEquals(newPhone, server.store().find("accounts", "uid", "10002")!!["phone"].asString)
        handBack(change, safe)
        waitUntil("the new phone shown") { text(safe, R.id.safe_phoneTv) == newPhone }
    }

    @Test
    fun myCouponsRedeemACodeAndGiveOneAway() {
        val main = minePage()
        click(main, R.id.tv_magic_coupon)
        val coupons = next(main, CouponActivity::class.java)
        // The first CouponFragment is the usable-coupons page. At first its adapter, adaper, holds
        // coupon 7301 alone.
        val usable = coupons.supportFragmentManager.fragments.filterIsInstance<CouponFragment>().first()
        waitUntil("the usable coupons") { usable.adaper?.data?.map { it.bonus_id } == listOf("7301") }
        val page = usable.view!!
        // tv_coupon_exchange is tapped before each attempt. Submitting with no code only shows a
        // toast.
        page.findViewById<View>(R.id.tv_coupon_exchange).performClick()
        page.findViewById<View>(R.id.tv_btn_exchange).performClick()
        assertEquals("请输入优惠券码", lastToast())
        page.findViewById<View>(R.id.tv_coupon_exchange).performClick()
        page.findViewById<EditText>(R.id.edt_exchange).setText("USED1234")
        page.findViewById<View>(R.id.tv_btn_exchange).performClick()
        waitUntil("the refusal") { lastToast() == "优惠券码已被使用" }
        page.findViewById<View>(R.id.tv_coupon_exchange).performClick()
        page.findViewById<EditText>(R.id.edt_exchange).setText("HELLO2024")
        page.findViewById<View>(R.id.tv_btn_exchange).performClick()
        // Redeeming the code adds a second usable coupon and marks the code as used.
        waitUntil("the redeemed coupon") { usable.adaper!!.data.size == 2 }
        assertEquals("1", server.store().find("coupon_codes", "code", "HELLO2024")!!["used"].asString)

        // give 7301 to 王芳: the first row after the list's header
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the first coupon row") { list.findViewHolderForAdapterPosition(1) != null }
        // That row's tv_give_five button opens a dialog that asks for the recipient's phone.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_give_five).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edt_info).setText("13800138003")
        dialog.findViewById<View>(R.id.dialog_positiveBtnId).performClick()
        // Confirming opens CouponGiveFiveActivity, which shows the account behind that phone
        // before the gift is made.
        val check = next(coupons, CouponGiveFiveActivity::class.java)
        assertEquals("王芳", text(check, R.id.tv_name))
        click(check, R.id.tv_give)
        waitUntil("the gift") { check.isFinishing }
        // After the gift, coupon 7301 belongs to uid 10003.
        assertEquals("10003", server.store().find("coupons_user", "bonus_id", "7301")!!["uid"].asString)
    }

    @Test
    fun aCouponsGoodsAreTheGoodsOnSaleItsTypeIsForAndTellAKeeperWhichHerShopHolds() {
        val main = consumerMain("13800138003")
        click(main, R.id.relayout_mine)
        waitUntil("the Mine page") { main.mineFragment.view?.findViewById<TextView>(R.id.tv_userneame)?.text?.toString() == "王芳" }
        click(main, R.id.tv_magic_coupon)
        val coupons = next(main, CouponActivity::class.java)
        val usable = coupons.supportFragmentManager.fragments.filterIsInstance<CouponFragment>().first()
        // The store keeper holds coupon 7304 alone.
        waitUntil("the usable coupons") { usable.adaper?.data?.map { it.bonus_id } == listOf("7304") }
        val list = usable.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the coupon row") { list.findViewHolderForAdapterPosition(1) != null }
        // tv_coupon_use on that row opens the list of goods the coupon applies to.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_coupon_use).performClick()
        val goods = next(coupons, CouponListActivity::class.java)
        waitUntil("the coupon's goods") { goods.adapter!!.data.isNotEmpty() }
        // 新客立减券 names no goods: it is for all its supplier's goods, of which those on sale
        val onSale = server.store().rows("goods").filter { it["supplier_id"].asString == "201" && it["is_on_sale"].asString == "1" }
        assertEquals(onSale.map { it["goods_name"].asString }, goods.adapter!!.data.map { it.goods_name })
        // 王芳's shop holds them all but 碎花连衣裙
        val rows = goods.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("下架店铺", "上架店铺", "下架店铺", "下架店铺"), onSale.indices.map { row(rows, it).findViewById<TextView>(R.id.tv_add_shop).text.toString() })
        // each titled with its goods' name, after room for its tags (西湖龙井 250g is 新品)
        assertEquals(listOf("纯棉圆领T恤", "碎花连衣裙", "　　   西湖龙井 250g", "坚果礼盒"),
            onSale.indices.map { row(rows, it).findViewById<TextView>(R.id.item_shouye_category_titleId_shop).text.toString() })
    }

    /** The offline coupon code screen, which no screen opens now, redeems a code as the Mine page does. */
    @Test
    fun aCouponCodeRedeemedOnTheOfflineCodeScreen() {
        // The stored login and startApp prepare the app without the login screen. The activity is
        // then built directly.
        storedLogin(userPhone)
        startApp()
        // setup() runs create, start and resume, so the screen is ready to take input.
        val screen = Robolectric.buildActivity(ReceiveCouponActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.receiveCoupon_et).setText("USED1234")
        click(screen, R.id.receiveCoupon_confirmBtn)
        waitUntil("the refusal") { lastToast() == "优惠券码已被使用" }
        assertEquals(false, screen.isFinishing)
        // The same code as on the Mine page, typed in lower case, is accepted and the screen
        // finishes.
        screen.findViewById<EditText>(R.id.receiveCoupon_et).setText("hello2024")
        click(screen, R.id.receiveCoupon_confirmBtn)
        waitUntil("the coupon") { screen.isFinishing }
        assertEquals(listOf("9804", "9803", "9804", "9801"),
            server.store().rows("coupons_user").filter { it["uid"].asString == "10002" }.map { it["type_id"].asString })
    }

    @Test
    fun pointsListByState() {
        val main = minePage()
        click(main, R.id.tv_magic_money)
        val points = next(main, TebiListActivity::class.java)
        // Each tab label carries its count in brackets: 2 unused, 1 not yet valid and 1 expired.
        waitUntil("the counts") { text(points, R.id.coupon_unUseTv) == "未使用(2)" }
        assertEquals("未生效(1)", text(points, R.id.coupon_notUsefulTv))
        assertEquals("已失效(1)", text(points, R.id.coupon_invalidTv))
        waitUntil("the usable points") { points.fragment01?.adapter?.data?.size == 2 }
        click(points, R.id.coupon_invalidRelative)
        // Switching to the expired tab fills fragment03, which holds only 7404.
        waitUntil("the expired points") { points.fragment03?.adapter?.data?.map { it.id } == listOf("7404") }
    }

    @Test
    fun changeTheBoundShopByItsInvitationCode() {
        val main = minePage()
        click(main, R.id.tv_magic_store)
        val change = next(main, ChangeInvitationShopActivity::class.java)
        change.findViewById<EditText>(R.id.phoneLogin_phoneEt).setText("NOPE1")
        click(change, R.id.btn_invitation)
        // An unknown invitation code is refused with a toast. A known code opens the shop to
        // confirm.
        waitUntil("the refusal") { lastToast() == "邀请码不存在" }
        change.findViewById<EditText>(R.id.phoneLogin_phoneEt).setText("ZX8102")
        click(change, R.id.btn_invitation)
        val shop = next(change, InvitationShopActivity::class.java)
        assertEquals("店铺名称：小芳美妆铺", text(shop, R.id.tv_shop_name))
        click(shop, R.id.btn_choice)
        waitUntil("the new shop") { shop.isFinishing }
        // The binding for uid 10002 now points to owner 10005.
        assertEquals("10005", server.store().find("shop_bindings", "uid", "10002")!!["owner_uid"].asString)
    }

    @Test
    fun aShopkeeperSetsTheWithdrawalPassword() {
        val keeper = "13800138003"
        val main = consumerMain(keeper)
        click(main, R.id.relayout_mine)
        waitUntil("the Mine page") { main.mineFragment.view?.findViewById<TextView>(R.id.tv_userneame)?.text?.toString() == "王芳" }
        val safe = accountSecurity(main)
        click(safe, R.id.safe_passwordLinearId)
        val password = next(safe, PasswordActivity::class.java)
        click(password, R.id.password_confirmTv)
        // Confirming before any code has been sent is refused.
        assertEquals("请输入正确的验证码", lastToast())
        click(password, R.id.password_getIdentifyTv)
        waitUntil("the code") { server.smsCode(keeper) != null }
        password.findViewById<EditText>(R.id.password_identifyEt).setText(server.smsCode(keeper))
        click(password, R.id.password_confirmTv)
        // Once the code is accepted, the same screen shows the two password fields.
        waitUntil("the password form") { password.findViewById<View>(R.id.password_secondLinear).visibility == View.VISIBLE }
        password.findViewById<EditText>(R.id.password_pwd01Et).setText("24681")
        password.findViewById<EditText>(R.id.password_pwd02Et).setText("24681")
        click(password, R.id.password_confirmTv)
        // Five digits are refused. Six are accepted and stored as typed in pay_password.
        waitUntil("the refusal") { lastToast() == "提现密码为6位数字" }
        password.findViewById<EditText>(R.id.password_pwd01Et).setText("246810")
        password.findViewById<EditText>(R.id.password_pwd02Et).setText("246810")
        click(password, R.id.password_confirmTv)
        waitUntil("the new password") { password.isFinishing }
        assertEquals("246810", server.store().find("accounts", "uid", "10003")!!["pay_password"].asString)
    }

    /** Mine → the balance (88.00, with its statement) → 提现. */
    private fun withdrawal(): WithdrawActivity {
        val main = minePage()
        // The entry is tapped only after it has become visible.
        waitUntil("the wallet entry") { main.findViewById<View>(R.id.tv_magic_balance).visibility == View.VISIBLE }
        click(main, R.id.tv_magic_balance)
        val balance = next(main, CurrentBalanceActivity::class.java)
        waitUntil("the balance") { text(balance, R.id.tv_price) == "88.00" }
        // The statement holds a single entry.
        assertEquals(listOf("订单返佣"), balance.adapter!!.data.map { it.change_desc })
        click(balance, R.id.tv_cash)
        return next(balance, WithdrawActivity::class.java)
    }

    @Test
    fun theBalanceAndItsStatementLeadToTheWithdrawal() {
        // Runs the path to the withdrawal screen alone. Its checks are inside the helper.
        withdrawal()
    }

    @Test
    fun theWithdrawalShowsItsTaxInWholeCents() {
        val withdraw = withdrawal()
        click(withdraw, R.id.withdraw_bankLinear)
        val cash = next(withdraw, CashWithdrawalActivity::class.java)
        // 50 × 0.006 = 0.30, shown with two decimals.
        cash.findViewById<EditText>(R.id.edt_withdraw_price).setText("50")
        // 0.6 % of 50
        assertEquals("个人所得税:¥0.30", text(cash, R.id.tv_charge_number))
    }

    @Test
    fun addARealNameIdWithBothPhotosAfterTheOcrCheck() {
        val main = minePage()
        click(main, R.id.tv_magic_true_name)
        val list = next(main, RealNameListActivity::class.java)
        click(list, R.id.titleBar_rightTvRelative02Id)
        val card = next(list, RealNameActivity::class.java)
        card.findViewById<EditText>(R.id.edt_username).setText("林晓")
        // The number ends in a lower-case x, and the store keeps it upper-case, as the lookup
        // below shows.
        card.findViewById<EditText>(R.id.edt_idcard).setText("11010519491231002x")
        // rlayout_on and rlayout_off pick the front and the back. Each file is uploaded
        // separately, so the two stored paths differ.
        click(card, R.id.rlayout_on)
        pickPicture(card, "front.png")
        click(card, R.id.rlayout_off)
        pickPicture(card, "back.png")
        click(card, R.id.btn_save)
        // The wait needs a dialog that is showing and has a content view, because the latest
        // dialog could be an older one.
        waitUntil("the name the OCR read") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.dialog_contentId) != null }
        assertEquals("系统识别您的姓名为：林晓？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_contentId).text.toString())
        // The negative button is tapped, and the save then completes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negativeBtnId).performClick()
        waitUntil("the new ID") { card.isFinishing }
        assertEquals("添加成功!", lastToast())
        val added = server.store().find("id_cards", "id_number", "11010519491231002X")!!
        assertEquals("林晓", added["name"].asString)
        assertEquals(true, added["card_zm"].asString.startsWith("/upload/"))
        // Both photos are kept under /upload/, each with its own path.
        assertEquals(true, added["card_fm"].asString.startsWith("/upload/") && added["card_fm"] != added["card_zm"])
    }
}
