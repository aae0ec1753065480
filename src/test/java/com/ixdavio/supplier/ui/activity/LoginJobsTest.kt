/*
 * Drives the supplier app's login end to end against the server object from AppTest. Each test
 * launches an activity, taps views by id, waits on the server or on toasts, and then checks which
 * activity starts next and what UserInfoHelper holds. enterPhoneAndCode is the shared first half
 * of an SMS login, and it has to run before the agreement tick and the login tap. storedLogin
 * skips the screen for tests that begin inside the back office, and tapPush builds on it to
 * deliver a notification broadcast while SupplierMainActivity runs.
 */
package com.ixdavio.supplier.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import cn.jpush.android.api.JPushInterface
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.ui.mine.activity.AboutUsNewActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Start and login: WelcomeActivity, the app settings, then the SMS login of the supplier app. */
class LoginJobsTest : AppTest() {
    /**
     * The server is expected to treat these two phones differently: the first logs in as a
     * supplier, and the second is refused as a plain user in aPlainUserIsNotASupplier.
     */
    private val supplierPhone = "13800138001"
    private val userPhone = "13800138002"

    /** Asks for a code on the login screen and types the one the server sent. */
    private fun enterPhoneAndCode(screen: PhoneLoginActivity, phone: String) {
        screen.findViewById<EditText>(R.id.phoneLogin_phoneEt).setText(phone)
        click(screen, R.id.phoneLogin_identifyBtn)
        // The identify button only asks the server for a code, which arrives later. Polling until
        // the server holds a code for this phone means the read on the next line finds it.
        waitUntil("the SMS code") { server.smsCode(phone) != null }
        screen.findViewById<EditText>(R.id.phoneLogin_identifyEt).setText(server.smsCode(phone))
    }

    @Test
    fun supplierLogsInWithAnSmsCodeAndLandsOnTheBackOffice() {
        val screen = launch(PhoneLoginActivity::class.java)
        enterPhoneAndCode(screen, supplierPhone)
        // The agreement box is ticked before the login tap, because theAgreementMustBeTicked shows
        // that login is refused without the tick.
        click(screen, R.id.iv_cheackbtn)
        click(screen, R.id.phoneLogin_loginBtn)
        next(screen, SupplierMainActivity::class.java)
        val sid = UserInfoHelper.instance().sid
        // The sid that UserInfoHelper stored has to map, on the server, to the uid that the app
        // stored, so both belong to the account that just logged in.
        assertEquals(server.store().uidOfToken(sid), UserInfoHelper.instance().uid)
    }

    @Test
    fun aStoredLoginGoesStraightToTheBackOffice() {
        // storedLogin returns the sid it stores. Launching the back office directly must keep that
        // same sid rather than ask for a new login.
        val sid = storedLogin(supplierPhone)
        launch(SupplierMainActivity::class.java)
        assertEquals(sid, UserInfoHelper.instance().sid)
    }

    @Test
    fun logOutFromTheSettingsTab() {
        storedLogin(supplierPhone)
        val main = launch(SupplierMainActivity::class.java)
        click(main, R.id.rl_tools)
        // The logout button exists only once the settings tab has been inflated, so clicking it
        // before the wait would find no view.
        waitUntil("the settings tab") { main.findViewById<View>(R.id.btn_out_login) != null }
        click(main, R.id.btn_out_login)
        next(main, PhoneLoginActivity::class.java)
        // After logout the sid is the empty string, not null.
        assertEquals("", UserInfoHelper.instance().sid)
    }

    @Test
    fun aPlainUserIsNotASupplier() {
        val screen = launch(PhoneLoginActivity::class.java)
        enterPhoneAndCode(screen, userPhone)
        click(screen, R.id.iv_cheackbtn)
        click(screen, R.id.phoneLogin_loginBtn)
        // The refusal toast comes only after the server answers, so the test waits for it. No
        // activity may have been started.
        waitUntil("the refusal") { lastToast() == "您还不是示例供应商" }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theAgreementMustBeTicked() {
        val screen = launch(PhoneLoginActivity::class.java)
        enterPhoneAndCode(screen, supplierPhone)
        click(screen, R.id.phoneLogin_loginBtn)
        // There is no wait here because the missing tick is caught before any request, so the
        // toast is already there right after the click.
        assertEquals("请阅读并勾选服务协议", lastToast())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun anEmptyPhoneOrAWrongCodeIsRefused() {
        val screen = launch(PhoneLoginActivity::class.java)
        // The code is requested with the phone field empty. The server refuses, shown by some
        // toast, and it records no code for the empty phone.
        click(screen, R.id.phoneLogin_identifyBtn)
        waitUntil("the server's refusal") { ShadowToast.shownToastCount() > 0 }
        assertNull(server.smsCode(""))
        screen.findViewById<EditText>(R.id.phoneLogin_phoneEt).setText(supplierPhone)
        // With a phone typed but no code, the login button must still be disabled.
        assertFalse(screen.findViewById<View>(R.id.phoneLogin_loginBtn).isEnabled)
        enterPhoneAndCode(screen, supplierPhone)
        // The real code is overwritten with a wrong one, so the server's refusal of a bad code is
        // what gets checked.
        screen.findViewById<EditText>(R.id.phoneLogin_identifyEt).setText("000000")
        click(screen, R.id.iv_cheackbtn)
        click(screen, R.id.phoneLogin_loginBtn)
        waitUntil("the server's refusal") { lastToast() == "验证码错误" }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun readTheAgreementAndThePrivacyPolicy() {
        val screen = launch(PhoneLoginActivity::class.java)
        // Each link opens AboutUsNewActivity with its own title. The URL its WebView loaded is
        // then fetched, and the served text must contain that same title.
        for ((id, title) in listOf(R.id.tv_xieyi to "注册协议", R.id.ll_yinsi to "隐私政策")) {
            click(screen, id)
            val page = next(screen, AboutUsNewActivity::class.java)
            assertEquals(title, text(page, R.id.titleBar_titleId))
            val url = shadowOf(page.findViewById<android.webkit.WebView>(R.id.wxWebview)).lastLoadedUrl
            assertTrue(URL(url).readText().contains(title))
            // back on the login screen, which takes taps again once resumed
            page.finish()
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)
        }
    }

    @Test
    fun oneKeyLoginFallsBackToTheSmsLogin() {
        // The one-key login path runs with READ_PHONE_STATE granted. Tapping the title opens
        // MainActivity, and from its Mine tab the not-logged-in entry leads back to the SMS login.
        shadowOf(BaseApplication.context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val screen = launch(PhoneLoginActivity::class.java)
        click(screen, R.id.layout_title)
        val main = next(screen, MainActivity::class.java)
        click(main, R.id.relayout_mine)
        waitUntil("the Mine tab") { main.findViewById<View>(R.id.tv_no_login) != null }
        click(main, R.id.tv_no_login)
        next(main, PhoneLoginActivity::class.java)
    }

    @Test
    fun weChatLoginFindsNoWeChatAndTheScreenStaysUsable() {
        val screen = launch(PhoneLoginActivity::class.java)
        // With no WeChat app present, the tap must start nothing and leave the screen open. The
        // full SMS login that follows proves the screen still takes input.
        click(screen, R.id.tv_wechat)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
        enterPhoneAndCode(screen, supplierPhone)
        click(screen, R.id.iv_cheackbtn)
        click(screen, R.id.phoneLogin_loginBtn)
        next(screen, SupplierMainActivity::class.java)
    }

    /** Taps a push notification carrying this extra, and returns the screen it opens. */
    private fun tapPush(extra: String): Intent {
        storedLogin(supplierPhone)
        launch(SupplierMainActivity::class.java)
        // The intent carries the notification-opened action, the app's package as both category
        // and target package, and the push's extra string. The two tests below show that the extra
        // decides which screen opens.
        val tapped = Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(BaseApplication.context.packageName)
            .setPackage(BaseApplication.context.packageName).putExtra(JPushInterface.EXTRA_EXTRA, extra)
        BaseApplication.context.sendBroadcast(tapped)
        var opened: Intent? = null
        // The opened screen is read from the application's started activities and polled until one
        // appears. The non-null assertion on return relies on this wait.
        waitUntil("the opened screen") {
            opened = shadowOf(BaseApplication.context).nextStartedActivity
            opened != null
        }
        return opened!!
    }

    @Test
    fun aTappedPushNotificationOpensTheBackOffice() {
        // An extra of "{}" carries no url, so the tap opens the back office itself.
        assertEquals(SupplierMainActivity::class.java.name, tapPush("{}").component!!.className)
    }

    @Test
    fun aTappedPushNotificationOfALiveOpensTheLive() {
        shadowOf(BaseApplication.context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The url "id=5001" opens PlayerNewActivity with the stream id extra set to the part after
        // "id=", here 5001.
        val opened = tapPush("{\"url\":\"id=5001\"}")
        assertEquals(PlayerNewActivity::class.java.name, opened.component!!.className)
        // ConstantStringValue is an interface, so an anonymous object is created only to read its
        // STR_STREAMID key.
        assertEquals("5001", opened.getStringExtra(object : ConstantStringValue {}.STR_STREAMID))
    }

    @Test
    fun theUpdateCheckOffersTheServersNewerVersion() {
        storedLogin(supplierPhone)
        val main = launch(SupplierMainActivity::class.java)
        // the first-run dialog: confirming it runs the update check
        waitUntil("the first-run dialog") { main.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.tv_confirm) != null } }
        // The first-run dialog is a fragment, so its confirm view is found by searching each
        // fragment's view for tv_confirm.
        main.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.tv_confirm) != null }
            .view!!.findViewById<TextView>(R.id.tv_confirm).performClick()
        waitUntil("the new version's dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The server offers version 3.3.1, and the AlertDialog's title must name it while its
        // positive button offers the update.
        assertEquals("发现新版本 3.3.1", shadowOf(dialog).title.toString())
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.contains("更新"))
    }
}
