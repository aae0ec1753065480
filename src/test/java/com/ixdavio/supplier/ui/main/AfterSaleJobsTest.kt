/*
 * Checks the buyer's after-sale jobs against the test server. They cover the request list reached
 * from the Mine tab and filtered by status, and a request's web page. They also cover the detail
 * and form screens, which the tests start straight from intents. Each test acts through the screen
 * and then reads the backs rows the server keeps: a cancel sets status_back to 8, and a new return
 * request has status 5.
 */
package com.ixdavio.supplier.ui.main

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.mine.activity.ApplyAfterSaleActivity
import com.ixdavio.supplier.ui.mine.activity.CustomerServiceActivity
import com.ixdavio.supplier.ui.mine.activity.CustomerServiceDetailActivity
import com.ixdavio.supplier.ui.mine.fragment.CustomerSeviceFragment
import com.ixdavio.supplier.ui.storeshop.activity.OAActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** After-sale requests: the list by status from the Mine tab; the request form and a request's detail, which nothing in the app opens (by intent). */
class AfterSaleJobsTest : ConsumerAppTest() {
    /**
     * The fragment is asked for again on each poll, since it can be null until its tab is created;
     * the request numbers (back_sn) are returned once the list has any.
     */
    private fun shown(list: () -> CustomerSeviceFragment?): List<String> {
        var requests: List<String> = emptyList()
        waitUntil("the after-sale requests") {
            requests = list()?.orderAdapter?.data?.map { it.back_sn } ?: emptyList()
            requests.isNotEmpty()
        }
        return requests
    }

    private fun afterSales(): CustomerServiceActivity {
        val main = consumerMain()
        click(main, R.id.relayout_mine)
        // The Mine tab's views are inflated after the tab switch, so shop_sale is awaited before
        // the click.
        waitUntil("the mine tab") { main.findViewById<View>(R.id.shop_sale) != null }
        click(main, R.id.shop_sale)
        return next(main, CustomerServiceActivity::class.java)
    }

    @Test
    fun afterSaleRequestsByStatus() {
        val sales = afterSales()
        // All three requests show on the first tab; the 已退款 tab keeps only TK20240601006006.
        assertEquals(listOf("TK20240601006002", "TH20240601006005", "TK20240601006006"), shown { sales.allFragment })
        click(sales, R.id.relayout_refunded)
        assertEquals(listOf("TK20240601006006"), shown { sales.refundedFragment })
    }

    @Test
    fun anAfterSaleRequestOpensItsPage() {
        val sales = afterSales()
        assertEquals("TK20240601006002", shown { sales.allFragment }[0])
        // Tapping the first request opens an OAActivity whose web view loads the server's
        // after-sale page for back_id 1603.
        tap(itemView(sales.allFragment!!.recyclerView!!, 0))
        val page = next(sales, OAActivity::class.java)
        val url = shadowOf(page.findViewById<WebView>(R.id.wxWebview)).lastLoadedUrl
        assertEquals(server.baseUrl() + "wap/after_sale.php?back_id=1603", url)
        // The page is fetched again from the test server to check that it names the request and
        // its state.
        val html = URL(url).readText()
        assertTrue(html.contains("TK20240601006002") && html.contains("买家申请仅退款，等待商家审核"))
    }

    private fun request(backId: String, shippingStatus: String, sn: String): CustomerServiceDetailActivity {
        // The detail screen takes its request from the back_id and shipping_status extras; waiting
        // for the sn shows it has loaded.
        storedLogin(userPhone)
        val intent = Intent().putExtra("back_id", backId).putExtra("shipping_status", shippingStatus)
        val detail = Robolectric.buildActivity(CustomerServiceDetailActivity::class.java, intent).setup().get()
        waitUntil("the request") { text(detail, R.id.customerServiceDetail_snTv) == sn }
        return detail
    }

    @Test
    fun aRefundRequestInReviewCanBeCancelled() {
        val detail = request("1603", "0", "TK20240601006002")
        assertEquals("审核中", text(detail, R.id.orderDetail_titleTv))
        click(detail, R.id.customerServiceDetail_cancelBtn)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positiveBtnId).performClick()
        // A cancel confirmed in the dialog sets status_back to 8 on the server.
        waitUntil("the cancel") { server.store().find("backs", "back_id", "1603")!!["status_back"].asString == "8" }
    }

    @Test
    fun aReturnRequestInReviewIsCancelledByItsCancelButton() {
        val detail = request("1601", "1", "TH20240601006005")
        // Exactly one of the two buttons must be visible; for a return request in review it reads
        // 取消退货 and cancels like the cancel button.
        val button = listOf(R.id.customerServiceDetail_returnBtn, R.id.customerServiceDetail_cancelBtn)
            .map { detail.findViewById<TextView>(it) }.single { it.visibility == View.VISIBLE }
        assertEquals("取消退货", button.text.toString())
        tap(button)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positiveBtnId).performClick()
        waitUntil("the cancel") { server.store().find("backs", "back_id", "1601")!!["status_back"].asString == "8" }
    }

    @Test
    fun applyToReturnAReceivedGoodsItemWithAReasonAndANote() {
        storedLogin(userPhone)
        val intent = Intent().putExtra("order_id", "6006").putExtra("order_sn", "20240601006006").putExtra("whosBuyer", "林晓")
            .putExtra("shipping_status", "2").putExtra("goods_id", "3001")
        val form = Robolectric.buildActivity(ApplyAfterSaleActivity::class.java, intent).setup().get()
        // The form's goods load from the order given in the extras before the amount is read.
        waitUntil("the goods of the request") { form.adapter!!.data.isNotEmpty() }
        assertEquals("¥177.00", text(form, R.id.applyAfterSale_moneyTv))
        click(form, R.id.applyAfterSale_commitTv)
        // Checks run in order: with no reason chosen the toast asks for one, and only once a
        // reason is picked does it ask for the note.
        assertEquals("请选择售后原因", lastToast())
        click(form, R.id.applyAfterSale_reasonLinear)
        // Confirming the picker without moving it takes its default reason, stored below as 不想要了.
        tap(form.mPopTime!!.contentView.findViewById(R.id.popupPickerReason_confirm))
        click(form, R.id.applyAfterSale_commitTv)
        assertEquals("请填写说明", lastToast())

        form.findViewById<EditText>(R.id.applyAfterSale_explanEtId).setText("穿着偏小")
        click(form, R.id.applyAfterSale_commitTv)
        waitUntil("the request") { lastToast() == "申请成功" }
        // The new request is the row for order 6006 with status_back 5; single() fails if there is
        // none or more than one.
        val request = server.store().rows("backs").single { it["order_id"].asString == "6006" && it["status_back"].asString == "5" }
        assertEquals("1", request["back_type"].asString)
        // The refund is the amount the form showed, 177.00 without the ¥ sign.
        assertEquals("177.00", request["refund_money"].asString)
        assertEquals("不想要了", request["back_reason"].asString)
    }
}
