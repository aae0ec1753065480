package com.ixdavio.supplier.ui.activity

import android.view.View
import android.widget.EditText
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Start and login: WelcomeActivity, the app settings, then the SMS login of the supplier app. */
class LoginJobsTest : AppTest() {
    private val supplierPhone = "13800138001"
    private val userPhone = "13800138002"

    /** Asks for a code on the login screen and types the one the server sent. */
    private fun enterPhoneAndCode(screen: PhoneLoginActivity, phone: String) {
        screen.findViewById<EditText>(R.id.phoneLogin_phoneEt).setText(phone)
        click(screen, R.id.phoneLogin_identifyBtn)
        waitUntil("the SMS code") { server.smsCode(phone) != null }
        screen.findViewById<EditText>(R.id.phoneLogin_identifyEt).setText(server.smsCode(phone))
    }

    @Test
    fun supplierLogsInWithAnSmsCodeAndLandsOnTheBackOffice() {
        val screen = launch(PhoneLoginActivity::class.java)
        enterPhoneAndCode(screen, supplierPhone)
        click(screen, R.id.iv_cheackbtn)
        click(screen, R.id.phoneLogin_loginBtn)
        next(screen, SupplierMainActivity::class.java)
        val sid = UserInfoHelper.instance().sid
        assertEquals(server.store().uidOfToken(sid), UserInfoHelper.instance().uid)
    }

    @Test
    fun aStoredLoginGoesStraightToTheBackOffice() {
        val sid = storedLogin(supplierPhone)
        launch(SupplierMainActivity::class.java)
        assertEquals(sid, UserInfoHelper.instance().sid)
    }

    @Test
    fun logOutFromTheSettingsTab() {
        storedLogin(supplierPhone)
        val main = launch(SupplierMainActivity::class.java)
        click(main, R.id.rl_tools)
        waitUntil("the settings tab") { main.findViewById<View>(R.id.btn_out_login) != null }
        click(main, R.id.btn_out_login)
        next(main, PhoneLoginActivity::class.java)
        assertEquals("", UserInfoHelper.instance().sid)
    }

    @Test
    fun aPlainUserIsNotASupplier() {
        val screen = launch(PhoneLoginActivity::class.java)
        enterPhoneAndCode(screen, userPhone)
        click(screen, R.id.iv_cheackbtn)
        click(screen, R.id.phoneLogin_loginBtn)
        waitUntil("the refusal") { lastToast() == "您还不是示例供应商" }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theAgreementMustBeTicked() {
        val screen = launch(PhoneLoginActivity::class.java)
        enterPhoneAndCode(screen, supplierPhone)
        click(screen, R.id.phoneLogin_loginBtn)
        assertEquals("请阅读并勾选服务协议", lastToast())
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
