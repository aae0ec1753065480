/*
 * Drives the school screens of the store keeper app under Robolectric against the test server,
 * checking what each screen shows against the server's stored rows and the fixture data. The first
 * test goes from the shop tab to the school home, then to a group's course list, then to the H5
 * page of one course. The second test logs in from storage, builds the older school activity
 * directly, then opens one group. Each screen is reached through next(...) on the screen that
 * launched it, so the clicks must come in this order. Each step waits for its asynchronous load
 * before it reads an adapter.
 */
package com.ixdavio.supplier.ui.school

import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CourseTypeAdapter
import com.ixdavio.supplier.model.CourseBean
import com.ixdavio.supplier.ui.row
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.ui.StoreKeeperTest
import com.ixdavio.supplier.ui.storeKeeperMain
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** The Bao school of a store keeper's shop tab: banners, course groups, a group's courses and reading one. */
class SchoolJobsTest : StoreKeeperTest() {

    @Test
    fun schoolHomeThenAGroupsCoursesThenReadingOne() {
        val main = storeKeeperMain()
        click(main, R.id.relayout_shop)
        // The school item exists only once the shop tab has inflated its view, so clicking it
        // earlier would find no view.
        waitUntil("the shop tab") { main.findViewById<View>(R.id.item_store_school) != null }
        click(main, R.id.item_store_school)
        val school = next(main, BaoSchoolActivity::class.java)
        val groups = school.findViewById<RecyclerView>(R.id.list_school_type)
        waitUntil("the course groups") { (groups.adapter?.itemCount ?: 0) > 0 }
        val typeAdapter = groups.adapter as CourseTypeAdapter
        assertEquals(View.VISIBLE, school.findViewById<View>(R.id.xbanner).visibility)
        // The group names must equal the stored school_groups names in the same order, so the
        // adapter has to keep the server's order.
        assertEquals(server.store().rows("school_groups").map { it["name"].asString }, typeAdapter.data.map { it.name })
        // a group lists its courses in order; the store keeper has bought course 303
        val firstGroup = typeAdapter.data[0]
        assertEquals(listOf("301", "302", "303"), firstGroup.article.map { it.id })
        // is_buy is read from the course itself, not from the group, so the bought flag travels
        // with each article.
        assertEquals(1, firstGroup.article.first { it.id == "303" }.is_buy)

        // "more" of the second group: its course list, then one course as an H5 page
        row(groups, 1).findViewById<View>(R.id.tv_load_more).performClick()
        // next is handed the school, because "more" is started from the school screen and not from
        // the main screen.
        val courses = next(school, NewCourseListActivity::class.java)
        assertEquals("运营进阶", text(courses, R.id.titleBar_titleId))
        waitUntil("the courses") { courses.mAdapter.data.isNotEmpty() }
        assertEquals(listOf("朋友圈素材怎么发", "直播带货入门"), courses.mAdapter.data.map { it.title })
        row(courses.findViewById(R.id.list_course), 1).performClick()
        val page = next(courses, NoTitleHtmlActivity::class.java)
        val course: CourseBean.Course = courses.mAdapter.data[1]
        assertEquals("直播带货入门", text(page, R.id.titleBar_titleId))
        // The shadow records the last URL the web view loaded, and the test requires it to equal
        // the course url unchanged.
        assertEquals(course.url, (shadowOf(page.findViewById<WebView>(R.id.wxWebview)) as ShadowWebView).lastLoadedUrl)
        // The course url points at shop_help.php on the test server's base URL, so the page loads
        // from the same server.
        assertTrue(course.url.startsWith(server.baseUrl() + "wap/shop_help.php"))
    }

    /** The older school, an orphan: opened by intent it lists the groups with their course counts, and a group its courses. */
    @Test
    fun olderSchoolGroupsAndAGroupsCourses() {
        // The stored login and startApp have to run before the activity is built, because the
        // activity is built by intent with no screen leading to it.
        storedLogin("13800138003")
        startApp()
        val school = Robolectric.buildActivity(SchoolActivity::class.java).setup().get()
        waitUntil("the groups") { school.schoolCourseAdapter.data.isNotEmpty() }
        // Each group is paired with its count, so the order and the counts are checked together: 3
        // courses, then 2.
        assertEquals(listOf("新手必学" to 3, "运营进阶" to 2), school.schoolCourseAdapter.data.map { it.name to it.count })
        row(school.findViewById(R.id.list_course), 0).performClick()
        val courses = next(school, CourseListActivity::class.java)
        assertEquals("新手必学", text(courses, R.id.titleBar_titleId))
        waitUntil("the courses") { courses.adapter.data.isNotEmpty() }
        assertEquals(listOf("新手开店第一课", "如何上架第一件商品", "店铺装修小技巧"), courses.adapter.data.map { it.title })
    }
}
