/*
 * Exercises the Find tab as the store keeper from StoreKeeperTest. It covers the feed and the
 * recommended groups loaded into FindFragment's adapters, a group's detail and images, and posting
 * text, pictures and goods either to a group or to a goods item's materials. Expected lists come
 * from server.store() rows or from fixed ids held there, and new posts are checked by reading back
 * the rows the server stored. publishInAGroup walks from the tab to the post screen of the joined
 * group. pickAPicture feeds that screen one generated PNG through its picker. materials finds
 * whichever material list fragment is currently showing inside MaterialActivity.
 */
package com.ixdavio.supplier.ui.find

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.view.View
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FindGoupDetailGroupAdpter
import com.ixdavio.supplier.ui.find.activity.GroupDetailActivity
import com.ixdavio.supplier.ui.find.activity.GroupDetailSingleActivity
import com.ixdavio.supplier.ui.find.activity.MaterialAddActivity
import com.ixdavio.supplier.ui.find.activity.TopicAddGoodSearchActivity
import com.ixdavio.supplier.ui.home.FindFragment
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.main.activity.MaterialActivity
import com.ixdavio.supplier.ui.main.fragment.GoodsMaterialFragment
import com.ixdavio.supplier.ui.mine.comeBack
import com.ixdavio.supplier.ui.mine.handBack
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.ui.StoreKeeperTest
import com.ixdavio.supplier.ui.storeKeeperMain
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The Find tab of a store keeper: the feed with the recommended groups, images full-screen, a group's posts. */
class FindJobsTest : StoreKeeperTest() {

    @Test
    fun feedGroupsAGroupsPostsAndAnImageFullScreen() {
        val main = storeKeeperMain()
        click(main, R.id.relayout_find)
        // The tab's fragment is taken from the fragment manager after the tab click. Its adapters
        // fill asynchronously, hence the waits on their data before any assertion.
        val find = main.supportFragmentManager.fragments.filterIsInstance<FindFragment>().first()
        waitUntil("the feed") { find.findAdapter?.data?.isNotEmpty() == true }
        // the shown posts, newest first; the taken-down one is left out
        val shown = server.store().rows("find_posts").filter { it["info_status"].asString == "1" }
            .sortedByDescending { it["create_time"].asLong }.map { it["info_id"].asString }
        // The feed's info_ids must equal the server's posts with info_status 1, ordered by
        // create_time from newest to oldest.
        assertEquals(shown, find.findAdapter!!.data.map { it.info_id })
        // The first group is the one the store keeper joined, so its row opens
        // GroupDetailActivity. The second is not joined and opens GroupDetailSingleActivity in the
        // next test.
        assertEquals(listOf("好物分享", "美食日记"), find.groupAdapter!!.data.map { it.group_name })

        // the store keeper has joined 好物分享: its detail with the official posts
        row(find.recyclerViewGoup!!, 0).performClick()
        val group = next(main, GroupDetailActivity::class.java)
        waitUntil("the group") { text(group, R.id.groupDetailSingle_groupNameTv) == "好物分享" }
        val official = group.findViewById<RecyclerView>(R.id.groupDetailFragment_recyclerviewId)
        waitUntil("the official posts") { (official.adapter as FindGoupDetailGroupAdpter).data.isNotEmpty() }
        // The official posts appear newest first, 6102 before 6101.
        assertEquals(listOf("6102", "6101"), (official.adapter as FindGoupDetailGroupAdpter).data.map { it.info_id })

        // a post's single image, full-screen
        row(official, 1).findViewById<View>(R.id.relayout_sigle).performClick()
        // The post with a single image opens the image browser showing page 1 of 1.
        val images = next(group, JBrowseImgActivity::class.java)
        assertEquals("1/1", text(images, R.id.tv_page))
    }

    /** A recommended group the store keeper has not joined opens as the single group screen with its shown official posts. */
    @Test
    fun aGroupNotJoinedShowsItsOfficialPosts() {
        val main = storeKeeperMain()
        click(main, R.id.relayout_find)
        val find = main.supportFragmentManager.fragments.filterIsInstance<FindFragment>().first()
        waitUntil("the groups") { find.groupAdapter?.data?.isNotEmpty() == true }
        // Row 1 is the group not joined, so it opens the single group screen rather than
        // GroupDetailActivity.
        row(find.recyclerViewGoup!!, 1).performClick()
        val group = next(main, GroupDetailSingleActivity::class.java)
        waitUntil("the group") { text(group, R.id.groupDetailSingle_groupNameTv) == "美食日记" }
        val posts = group.findViewById<RecyclerView>(R.id.recyclerview)
        // The adapter may fill after the name shows, so the list is waited on separately; once
        // filtered, only post 6201 remains.
        waitUntil("the posts") { (posts.adapter as FindGoupDetailGroupAdpter).data.isNotEmpty() }
        // the taken-down post is not shown
        assertEquals(listOf("6201"), (posts.adapter as FindGoupDetailGroupAdpter).data.map { it.info_id })
    }

    /** The post screen of the group 好物分享, from the Find tab. */
    private fun publishInAGroup(): MaterialAddActivity {
        val main = storeKeeperMain()
        click(main, R.id.relayout_find)
        val find = main.supportFragmentManager.fragments.filterIsInstance<FindFragment>().first()
        waitUntil("the groups") { find.groupAdapter?.data?.isNotEmpty() == true }
        // Row 0 is the joined group, whose detail screen carries the publish entry used below.
        row(find.recyclerViewGoup!!, 0).performClick()
        val group = next(main, GroupDetailActivity::class.java)
        waitUntil("the group") { text(group, R.id.groupDetailSingle_groupNameTv) == "好物分享" }
        click(group, R.id.groupDetail_publishLinear)
        // The publish entry opens MaterialAddActivity with this group already set as its topic, as
        // the first assertion of the next test checks.
        return next(group, MaterialAddActivity::class.java)
    }

    /** A store keeper posts in a group: the text and a picture are required, then it is kept as the store keeper's post in the group. */
    @Test
    fun publishAPostWithAPictureInAGroup() {
        val publish = publishInAGroup()
        assertEquals("好物分享", text(publish, R.id.materialAdd_topicTv))

        // The release checks run in order: an empty text is reported first, and the missing
        // picture is reported only once text is present. Both are caught before any request, so no
        // wait is needed.
        click(publish, R.id.materialAdd_releaseId)
        assertEquals("内容不能为空", lastToast())
        publish.findViewById<EditText>(R.id.materialAdd_contentEtId).setText("店里新到的坚果，好吃不贵")
        click(publish, R.id.materialAdd_releaseId)
        assertEquals("还没有选择图片或视频哦", lastToast())

        pickAPicture(publish)

        click(publish, R.id.materialAdd_releaseId)
        // The new post is found by its content. The last row of find_posts is then taken as that
        // post, which assumes new posts are appended at the end.
        waitUntil("the post") { server.store().rows("find_posts").any { it["content"].asString == "店里新到的坚果，好吃不贵" } }
        val post = server.store().rows("find_posts").last()
        // The post is stored in group 61, of kind shopkeeper, written by user 10003, the store
        // keeper these tests log in as, with its one picked picture.
        assertEquals(listOf("61", "shopkeeper", "10003"), listOf(post["group_id"].asString, post["kind"].asString, post["writer_id"].asString))
        assertEquals(1, post["img"].asJsonArray.size())
        // The screen finishes only after the server accepts the post, and the success toast has
        // been shown by then.
        waitUntil("the screen to close") { publish.isFinishing }
        assertEquals("发布成功", lastToast())
    }

    /** A store keeper's post without goods shows at the top of the feed, its button the plain share one. */
    @Test
    fun aPostWithoutGoodsShowsInTheFeed() {
        val publish = publishInAGroup()
        publish.findViewById<EditText>(R.id.materialAdd_contentEtId).setText("今天店里上新了")
        pickAPicture(publish)
        click(publish, R.id.materialAdd_releaseId)
        waitUntil("the post") { server.store().rows("find_posts").any { it["content"].asString == "今天店里上新了" } }
        // A fresh MainActivity is built so the Find tab loads the feed again, now including the
        // new post.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main, R.id.relayout_find)
        val find = main.supportFragmentManager.fragments.filterIsInstance<FindFragment>().first()
        waitUntil("the feed") { find.findAdapter?.data?.isNotEmpty() == true }
        // Because the feed is ordered newest first, the post just made is at index 0 of the data.
        assertEquals("今天店里上新了", find.findAdapter!!.data[0].content)
        // the groups header comes first
        val post = row(find.recyclerView!!, 1)
        // The post shows its content, and its share button carries the plain share label because
        // the post has no goods.
        assertEquals(listOf("今天店里上新了", "分享"), listOf(R.id.txt_content, R.id.txt_share_money).map { post.findViewById<TextView>(it).text.toString() })
        // with no goods to share, its button does nothing
        post.findViewById<View>(R.id.txt_share_money).performClick()
        // The tap creates no share helper on the adapter, which is how the test sees that nothing
        // happened.
        assertEquals(null, find.findAdapter!!.baseShareHelper)
    }

    /** A post links the goods picked on the goods search by keyword, and keeps every picture it has. */
    @Test
    fun aPostLinksGoodsFoundByKeywordAndKeepsItsTwoPictures() {
        val publish = publishInAGroup()
        publish.findViewById<EditText>(R.id.materialAdd_contentEtId).setText("配茶的零食也到了")
        // Two pictures of different sizes are picked so that the stored imgsize list can be
        // checked in pick order.
        pickAPicture(publish, 50, 90)
        pickAPicture(publish, 120, 40)
        click(publish, R.id.materialAdd_goodsView)
        val search = next(publish, TopicAddGoodSearchActivity::class.java)
        // Before any search, the list holds every goods item on sale, so the wait compares its
        // size with the count of server rows whose is_on_sale is 1.
        waitUntil("the goods on sale") { search.adapter!!.data.size == server.store().rows("goods").count { it["is_on_sale"].asString == "1" } }
        // goods without tags show their name alone
        assertEquals("纯棉圆领T恤", row(search.findViewById(R.id.recyclerview), 0).findViewById<TextView>(R.id.title).text.toString())
        search.findViewById<EditText>(R.id.goodSearch_editText).setText("龙井")
        click(search, R.id.goodSearch_rightTvRelativeId)
        // Searching for 龙井 narrows the list to the single matching goods item.
        waitUntil("the goods found") { search.adapter!!.data.map { it.name } == listOf("西湖龙井 250g") }
        // Tapping tv_Recommend picks the row, and the chosen goods then shows above the list with
        // its tag and a title padded to leave room for the tag.
        row(search.findViewById(R.id.recyclerview), 0).findViewById<View>(R.id.tv_Recommend).performClick()
        // its tag 新品 sits over the start of its title
        assertEquals(listOf("新品", "　　   西湖龙井 250g"), listOf(text(search, R.id.item_shouye_category_lable01Tv), text(search, R.id.item_shouye_category_titleId)))
        click(search, R.id.goodSearch_saveGoodTv)
        handBack(search, publish)
        // After handBack, the post screen must show the picked goods' title.
        assertEquals("西湖龙井 250g", text(publish, R.id.materialAdd_goodsTitleTv))
        click(publish, R.id.materialAdd_releaseId)
        waitUntil("the post") { server.store().rows("find_posts").any { it["content"].asString == "配茶的零食也到了" } }
        val post = server.store().rows("find_posts").last()
        // The post links goods 3003, the tea found by the search.
        assertEquals("3003", post["goods_id"].asString)
        assertEquals(2, post["img"].asJsonArray.size())
        // imgsize keeps each picture's width and height as strings, in pick order: 50 by 90, then
        // 120 by 40.
        assertEquals("[[\"50\",\"90\"],[\"120\",\"40\"]]", post["imgsize"].toString())
    }

    /** The materials of a goods, from its detail's material entry (MaterialActivity): the official ones, mine, and adding one. */
    @Test
    fun goodsMaterialsOfficialMineAndAddingOne() {
        // The store keeper's phone is logged in and the app started before MaterialActivity is
        // built directly for goods 3004.
        storedLogin("13800138003")
        startApp()
        val intent = Intent(RuntimeEnvironment.getApplication(), MaterialActivity::class.java).putExtra("goods_id", "3004")
        val screen = Robolectric.buildActivity(MaterialActivity::class.java, intent).setup().get()
        val official = materials(screen)
        waitUntil("the official materials") { official.adpter!!.data.isNotEmpty() }
        // The official materials of goods 3004 appear newest first.
        assertEquals(listOf("6602", "6601"), official.adpter!!.data.map { it.material_id })

        // This tap switches the shown list, so materials() is called again to return the other
        // fragment once it becomes visible.
        click(screen, R.id.goodDetailMaterial_materialTvId)
        val mine = materials(screen)
        waitUntil("my materials") { mine.adpter!!.data.isNotEmpty() }
        // The user's own list for goods 3004 holds material 6604 alone.
        assertEquals(listOf("6604"), mine.adpter!!.data.map { it.material_id })

        // The add tile inside my list opens MaterialAddActivity for the same goods.
        mine.view!!.findViewById<View>(R.id.myMaterial_addRelativeId).performClick()
        val publish = next(screen, MaterialAddActivity::class.java)
        publish.findViewById<EditText>(R.id.materialAdd_contentEtId).setText("坚果礼盒到货啦")
        pickAPicture(publish, 80, 60)
        pickAPicture(publish, 30, 70)
        click(publish, R.id.materialAdd_releaseId)
        waitUntil("the material") { server.store().rows("materials").any { it["material_desc"].asString == "坚果礼盒到货啦" } }
        val added = server.store().rows("materials").last()
        // The stored material keeps goods 3004, user 10003 and both pictures.
        assertEquals(listOf("3004", "10003", 2), listOf(added["goods_id"].asString, added["user_id"].asString, added["material_img"].asJsonArray.size()))
        // Only one width and height are stored, and they are the first picked picture's size, 80
        // by 60.
        assertEquals(listOf("80", "60"), listOf(added["img_width"].asString, added["img_height"].asString))
        // my list gives each picture its own size
        waitUntil("the screen to close") { publish.isFinishing }
        handBack(publish, screen)
        // After the hand-back, my list reloads and holds the new material too, two in all.
        waitUntil("my new material") { mine.adpter!!.data.size == 2 }
        // The new material heads my list and carries both picture sizes in pick order, 80 by 60
        // and then 30 by 70.
        assertEquals(listOf(listOf("80", "60"), listOf("30", "70")), mine.adpter!!.data[0].material_imgsize)
    }

    /** The shown one of the two material lists. */
    private fun materials(screen: MaterialActivity): GoodsMaterialFragment {
        var shown: GoodsMaterialFragment? = null
        waitUntil("a material list") {
            // Only one level of child fragments is searched. A fragment counts only when it is
            // visible and its adapter is set, so a hidden or not-yet-created list is skipped until
            // the wait sees the right one.
            shown = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<GoodsMaterialFragment>().firstOrNull { it.isVisible && it.adpter != null }
            shown != null
        }
        return shown!!
    }

    /** The add tile (the last one), "选择相片", and the device's picker hands back a picture of that size; the post screen shows again. */
    private fun pickAPicture(publish: MaterialAddActivity, width: Int = 64, height: Int = 64) {
        // Storage and camera permissions are granted first so the picker opens without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val tiles = publish.findViewById<RecyclerView>(R.id.recyclerView)
        // The add tile is the adapter's last item, at index itemCount minus 1.
        row(tiles, tiles.adapter!!.itemCount - 1).performClick()
        // Position 2 in the chooser dialog's list is the entry named in the doc comment, and it is
        // passed as both position and id.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_picture_choose).performItemClick(null, 2, 2)
        // Idling the main looper runs the work posted by the click, which starts the picker for a
        // result.
        shadowOf(Looper.getMainLooper()).idle()
        // The started request is kept so that the result is delivered to that same request intent.
        val pick = shadowOf(publish).nextStartedActivityForResult
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picture.png")
        // A blank ARGB bitmap of the requested size is written as a PNG to the cache, so the app
        // reads real dimensions from the file.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // comeBack then brings the post screen back to the foreground so the next taps reach it.
        comeBack(publish)
    }
}
