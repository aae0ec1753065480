/*
 * Runs two of the shopkeeper's dashboard tools against the test server. The first shares the shop
 * and ends at the toast about the missing WeChat client. The second lists the keeper's materials
 * and then deletes one. Both tests start from dashboard(), which logs in the keeper through
 * consumerMain, opens the store tab and waits for the shop fragment's user info before any tool is
 * clicked.
 */
package com.ixdavio.supplier.ui.storeshop

import android.content.DialogInterface
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.StoreKeeperTest
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.mine.consumerMain
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.storeshop.activity.MyMaterialActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopShareActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** The shopkeeper's dashboard tools: sharing the shop and the keeper's own materials. */
class StoreDashboardToolsJobsTest : StoreKeeperTest() {
    /** The store tab of the shopkeeper 王芳, once its dashboard has loaded. */
    private fun dashboard(): MainActivity {
        val main = consumerMain("13800138003")
        click(main, R.id.relayout_shop)
        // The tool items are clicked on the shop fragment's view, so the wait makes sure the
        // dashboard has its user info first.
        waitUntil("the dashboard") { main.shopFragment.userInfoBean != null }
        return main
    }

    @Test
    fun shareTheShopToWeChatFindsNoWeChat() {
        val main = dashboard()
        main.shopFragment.view!!.findViewById<View>(R.id.ll_invite_fan).performClick()
        val share = next(main, ShopShareActivity::class.java)
        waitUntil("the shop's share card") { share.shareBean != null }
        assertEquals("邀请专属粉丝", text(share, R.id.titleBar_titleId))
        assertEquals("王芳的小店", share.shareBean!!.data.shop_name)
        // The expected shop_code is the tbb_code stored for account uid 10003, read from the store
        // rather than written into the test.
        assertEquals(true, share.shareBean!!.data.redirect_url.endsWith("&shop_code=" + server.store().find("accounts", "uid", "10003")!!["tbb_code"].asString))

        click(share, R.id.tv_share)
        // The share popup and its WeChat button are created only by the share click above, hence
        // the !! chain after it.
        share.shareHelper!!.sharePopupwindow!!.wechatFrends!!.performClick()
        // The click is expected to stop at the toast asking to install the WeChat client, not to
        // open a share.
        waitUntil("the WeChat check") { lastToast() == "您还没有安装微信，请先安装微信客户端" }
    }

    @Test
    fun myMaterialsAndDeletingOne() {
        val main = dashboard()
        main.shopFragment.view!!.findViewById<View>(R.id.item_store_material).performClick()
        val mine = next(main, MyMaterialActivity::class.java)
        waitUntil("my materials") { mine.adapter!!.data.map { it.material_id } == listOf("6604", "6605") }
        assertEquals("我家店里的坚果礼盒。", mine.adapter!!.data[0].material_desc)

        row(mine.findViewById<RecyclerView>(R.id.recyclerView), 0).findViewById<View>(R.id.tv_delete).performClick()
        // Deleting asks for confirmation in an alert dialog, and only its positive button sends
        // the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the material deleted") { mine.adapter!!.data.map { it.material_id } == listOf("6605") }
        // find returns null once the material's row has been removed from the store.
        assertEquals(null, server.store().find("materials", "material_id", "6604"))
    }
}
