/*
 * Drives the app from the shop tab to the school screen and opens the first banner's H5 page,
 * checking its title and loaded URL against the seeded school_banners row. It then plays the
 * page's script by calling the bridge object the web view registered: one share message, then two
 * bond-payment messages. Each step waits on a visible effect before checking what the test server
 * stored, so the steps must run in this order on the same page.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.school.BaoSchoolActivity
import com.ixdavio.supplier.ui.StoreKeeperTest
import com.ixdavio.supplier.ui.storeKeeperMain
import com.ixdavio.supplier.utils.view.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** An H5 page (a school banner's) and what its script asks of the app through the TBBAPPJSBridge: share and pay. */
class NoTitleHtmlJobsTest : StoreKeeperTest() {

    /** What the page's script does: window.TBBAPPJSBridge.postMessage(message). */
    private fun pagePosts(page: NoTitleHtmlActivity, message: String) {
        val web = page.findViewById<WebView>(R.id.wxWebview)
        // Robolectric's ShadowWebView keeps each JavaScript interface under its name, so the
        // bridge is fetched by the name the page's script uses and called directly, with no script
        // run.
        val bridge = (shadowOf(web) as ShadowWebView).getJavascriptInterface("TBBAPPJSBridge") as X5WebView.JsObject
        bridge.postMessage(message)
    }

    @Test
    fun bannerPageSharesAndPaysThroughItsBridge() {
        val main = storeKeeperMain()
        click(main, R.id.relayout_shop)
        // The school item exists only after the shop tab has drawn, so it cannot be clicked until
        // this wait ends.
        waitUntil("the shop tab") { main.findViewById<View>(R.id.item_store_school) != null }
        click(main, R.id.item_store_school)
        val school = next(main, BaoSchoolActivity::class.java)
        val banner = school.findViewById<ViewGroup>(R.id.xbanner)
        waitUntil("the banners") { banner.visibility == View.VISIBLE && ((banner.getChildAt(0) as ViewGroup).childCount > 0) }
        (banner.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        val page = next(school, NoTitleHtmlActivity::class.java)
        // The banner clicked is expected to be the seeded one with ad_id 801, whose name the page
        // shows as its title.
        val seeded = server.store().rows("school_banners").first { it["ad_id"].asString == "801" }
        assertEquals(seeded["ad_name"].asString, text(page, R.id.titleBar_titleId))
        val web = page.findViewById<X5WebView>(R.id.wxWebview)
        // The loaded URL is the test server's base URL joined to the seeded link with its first
        // character dropped.
        assertEquals(server.baseUrl() + seeded["ad_link"].asString.substring(1), (shadowOf(web as WebView) as ShadowWebView).lastLoadedUrl)

        // share: the app's invite, then the share panel
        pagePosts(page, """{"type":"1"}""")
        // sharePopupwindow stays null until the panel is made, so !! throws and runCatching turns
        // that into false, which keeps the wait going.
        waitUntil("the share panel") { runCatching { web.shareHelper.sharePopupwindow!!.isShowing }.getOrDefault(false) }
        assertEquals("邀请你加入示例优选", web.shareBean.data.invite_title)
        web.shareHelper.dissSharePopview()

        // pay the bond the page asks for, with Alipay: the server keeps it unpaid, the stand-in does not pay
        pagePosts(page, """{"type":"3","obj":"{\"supplier_bond\":\"5000.00\"}"}""")
        // The bond message opens the pay panel as a popup window, and its amount comes from
        // supplier_bond inside the message's obj string.
        val pay = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("实付金额：5000.00", (pay.contentView.findViewById<android.widget.TextView>(R.id.tv_price)).text.toString())
        pay.contentView.findViewById<View>(R.id.layout_alipay).performClick()
        pay.contentView.findViewById<View>(R.id.btn_pay).performClick()
        // payhtml_url fills in only once the app has the server's answer, so the stored payment is
        // read after this wait.
        waitUntil("the payment") { page.payhtml_url.isNotEmpty() }
        val payment = server.store().rows("web_payments").single()
        assertEquals("5000.00", payment["amount"].asString)
        assertEquals("alipay", payment["pay_code"].asString)
        assertEquals("0", payment["pay_status"].asString)
        assertTrue(page.payhtml_url.contains("pay_id=" + payment["pay_id"].asString))

        // a page asking for no money: the server refuses, the app says why, nothing is kept
        pagePosts(page, """{"type":"3","obj":"{\"supplier_bond\":\"0\"}"}""")
        val again = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        again.contentView.findViewById<View>(R.id.btn_pay).performClick()
        waitUntil("the refusal") { lastToast() == "支付金额有误" }
        // This is still the one row from the 5000.00 payment, because the refused request stored
        // nothing.
        assertEquals(1, server.store().rows("web_payments").size)
    }
}
