package com.ixdavio.supplier.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.mine.activity.PasswordActivity
import com.ixdavio.supplier.ui.mine.accountSecurity
import com.ixdavio.supplier.ui.mine.consumerMain
import com.ixdavio.supplier.utils.view.UiConfigLoginClickListener
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/**
 * WeChat sign-in and the accounts behind it: a WeChat bound to an account logs in, one no account holds goes on
 * to the phone login; a phone is bound to a WeChat with its SMS code, and a new phone registers by a shop owner's
 * invitation code; account security binds a WeChat. There is no WeChat app here: where WeChat would hand the
 * code of the user's consent back, the test hands it to WXEntryActivity, and the exchange goes to the server
 * stand-in (the setting weixin.server), which derives the user's ids from that code.
 */
class WechatJobsTest : AppTest() {
    private val keys = object : ConstantStringValue {}

    /** WeChat hands the sign-in's code back to the app's WXEntryActivity, as the WeChat app does once the user agrees. */
    private fun weChatAnswers(code: String): WXEntryActivity {
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        entry.onResp(SendAuth.Resp().apply { this.code = code; errCode = BaseResp.ErrCode.ERR_OK })
        return entry
    }

    /**
     * The phone binding of a WeChat, opened as the one-key login's SMS binding (UiConfigLoginClickListener, which
     * nothing in the app sets) opens it: with the WeChat ids, here the ones the stand-in derives from the code.
     */
    private fun bindingScreen(code: String): BindingPhoneNoActivity {
        val login = launch(PhoneLoginActivity::class.java)
        UiConfigLoginClickListener(UserType.BINDING, login, hashMapOf(keys.STR_OPENID to "o_$code", keys.STR_UNIONID to "u_$code"))
            .onClick(login.window.decorView)
        return next(login, BindingPhoneNoActivity::class.java)
    }

    private fun askCode(screen: BindingPhoneNoActivity, phone: String): String {
        screen.findViewById<EditText>(R.id.phoneLogin_phoneEt).setText(phone)
        click(screen, R.id.phoneLogin_identifyBtn)
        waitUntil("the SMS code") { server.smsCode(phone) != null }
        return server.smsCode(phone)!!
    }

    private fun account(phone: String) = server.store().find("accounts", "phone", phone)

    @Test
    fun aBoundWeChatLogsInToTheMainScreen() {
        val login = launch(PhoneLoginActivity::class.java)
        click(login, R.id.tv_wechat)
        next(weChatAnswers("wx-linxiao"), MainActivity::class.java)
        assertEquals("10002", server.store().uidOfToken(UserInfoHelper.instance().sid))
    }

    @Test
    fun aWeChatNoAccountHoldsGoesOnToThePhoneLogin() {
        val login = launch(PhoneLoginActivity::class.java)
        click(login, R.id.tv_wechat)
        // no such user: the one-key login's binding, which can't log in here and falls back to the phone login
        next(weChatAnswers("wx-stranger"), PhoneLoginActivity::class.java)
        assertEquals("", UserInfoHelper.instance().sid)
    }

    @Test
    fun bindAPhoneToAWeChatWithItsSmsCode() {
        val phone = "13800138003"
        val screen = bindingScreen("wx-wangfang")
        val code = askCode(screen, phone)
        screen.findViewById<EditText>(R.id.phoneLogin_identifyEt).setText(if (code == "000000") "111111" else "000000")
        click(screen, R.id.phoneLogin_loginBtn)
        waitUntil("the refused code") { lastToast() == "验证码错误" }
        screen.findViewById<EditText>(R.id.phoneLogin_identifyEt).setText(code)
        click(screen, R.id.phoneLogin_loginBtn)
        next(screen, MainActivity::class.java)
        assertEquals("u_wx-wangfang", account(phone)!!["wx_unionid"].asString)
        assertEquals("10003", server.store().uidOfToken(UserInfoHelper.instance().sid))
    }

    @Test
    fun aNewPhoneRegistersByAShopOwnersInvitationCode() {
        val phone = "13900005678"
        val screen = bindingScreen("wx-newcomer")
        screen.findViewById<EditText>(R.id.phoneLogin_identifyEt).setText(askCode(screen, phone))
        click(screen, R.id.phoneLogin_loginBtn)
        val bind = next(screen, BindShopOwnerActivity::class.java)
        bind.findViewById<EditText>(R.id.bindShop_codeEt).setText("NOPE1")
        click(bind, R.id.bindShop_btn)
        waitUntil("the refused code") { lastToast() == "邀请码不存在" }
        bind.findViewById<EditText>(R.id.bindShop_codeEt).setText("wf8101")
        click(bind, R.id.bindShop_btn)
        next(bind, MainActivity::class.java)
        val account = account(phone)!!
        assertEquals(account["uid"].asString, server.store().uidOfToken(UserInfoHelper.instance().sid))
        assertEquals("10003", server.store().find("shop_bindings", "uid", account["uid"].asString)!!["owner_uid"].asString)
        assertEquals("u_wx-newcomer", account["wx_unionid"].asString)
    }

    @Test
    fun bindAWeChatFromAccountSecurity() {
        val phone = "13800138005"
        val main = consumerMain(phone)
        click(main, R.id.relayout_mine)
        waitUntil("the Mine page") { main.mineFragment.view?.findViewById<TextView>(R.id.tv_userneame)?.text?.toString() == "赵小芳" }
        val safe = accountSecurity(main)
        waitUntil("the account") { text(safe, R.id.safe_phoneTv) == phone }
        assertEquals("未绑定", text(safe, R.id.safe_nickNameTv))
        click(safe, R.id.safe_weixinLinearId)
        val password = next(safe, PasswordActivity::class.java)
        click(password, R.id.password_getIdentifyTv)
        waitUntil("the code") { server.smsCode(phone) != null }
        password.findViewById<EditText>(R.id.password_identifyEt).setText(server.smsCode(phone))
        click(password, R.id.password_confirmTv)
        // once the server has taken the code, the app asks WeChat to sign in, and WeChat hands its code back
        waitUntil("the code taken") { server.smsCode(phone) == null }
        weChatAnswers("wx-zhao")
        waitUntil("the binding") { lastToast() == "绑定成功" }
        assertEquals("u_wx-zhao", account(phone)!!["wx_unionid"].asString)
        assertTrue(password.isFinishing)
        waitUntil("the bound WeChat shown") { text(safe, R.id.safe_nickNameTv) == "赵小芳" }
    }
}
