package com.ixdavio.supplier.ui.main

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.home.HomeFragment
import com.ixdavio.supplier.ui.home.MainActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import org.robolectric.Shadows.shadowOf

/**
 * The consumer side: MainActivity, which the login screen's title bar opens. A plain user's login is kept
 * as an earlier consumer login (one-key or WeChat, whose SDKs can't log in here) would have stored it;
 * it is stored after the start, since WelcomeActivity hands a stored login to the supplier's back office.
 */
abstract class ConsumerAppTest : AppTest() {
    val userPhone = "13800138002"
    val userId = "10002"

    fun consumerMain(): MainActivity {
        // the main screen of an earlier test in this process is still registered (MainActivity.instance)
        MainActivity.dissMainActivity()
        val login = launch(PhoneLoginActivity::class.java)
        storedLogin(userPhone)
        click(login, R.id.layout_title)
        return next(login, MainActivity::class.java)
    }

    /** The home tab once its feed and the picks of the running time slot have loaded. */
    fun homeFeed(main: MainActivity): HomeFragment {
        waitUntil("the home feed and its picks") {
            main.selectionFragment.isAdded && main.selectionFragment.view != null
                    && runCatching { main.selectionFragment.goodsListAdapter.data.isNotEmpty() }.getOrDefault(false)
        }
        return main.selectionFragment
    }

    /** Taps a pick of the home feed and returns the goods detail once it has loaded. */
    fun openPick(main: MainActivity, goodsName: String): GoodsDetailInfoActivity {
        val home = homeFeed(main)
        val position = home.goodsListAdapter.data.indexOfFirst { it.goods_name == goodsName }
        tap(itemView(home.goodRecyclerview, home.goodsListAdapter.headerLayoutCount + position))
        val detail = next(main, GoodsDetailInfoActivity::class.java)
        waitUntil("the goods detail") { detail.bean != null }
        return detail
    }

    /** The bound view of an adapter position, the list laid out tall enough to bind every row. */
    fun itemView(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()
}
