/*
 * Hosts five order-list pages in a tabbed ViewPager and closes itself when a successful payment
 * event arrives. initView reads the launch extras, builds one OrderSecondFragment per status and
 * opens the requested page. The EventBusManager registration made in initView is undone in
 * onDestroy.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LazyViewpagerAdapter
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.event.PaySuccessEvent
import com.ixdavio.supplier.ui.mine.fragment.OrderSecondFragment

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyOrdersActivity : BaseActivity() {
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_my_orders
    var isMyorder = false
    var isType: Boolean = false
    var flag = Int_ONE
    override fun initView() {
        EventBusManager.register(this)
        isMyorder = intent.getBooleanExtra(STR_ISMYORDER, false)
        isType = intent.getBooleanExtra(STR_TYPE, false)

        // STR_TYPE picks the promotion-order title and is also passed to every page fragment.
        if (isType) {
            findViewById<TextView>(R.id.titleBar_titleId).text = "推广订单"
        } else {
            findViewById<TextView>(R.id.titleBar_titleId).text = "我的订单"
        }
        //获取以前的值
        flag = intent.getIntExtra(STR_FLAG, Int_ONE)
        // Position 0 holds the Int_ONE fragment, so flag from STR_FLAG is a zero-based index into
        // these five pages.
        val fragmentList: ArrayList<OrderSecondFragment> = ArrayList()

        fragmentList.add(OrderSecondFragment.newInstance(Int_ONE, isType))
        fragmentList.add(OrderSecondFragment.newInstance(Int_TWO, isType))
        fragmentList.add(OrderSecondFragment.newInstance(Int_THREE, isType))
        fragmentList.add(OrderSecondFragment.newInstance(Int_FOUR, isType))
        fragmentList.add(OrderSecondFragment.newInstance(Int_FIVE, isType))
        // Tab titles come from R.array.my_orders in page order.
        val adapter = LazyViewpagerAdapter(supportFragmentManager, fragmentList,
                resources.getStringArray(R.array.my_orders))
        findViewById<ViewPager>(R.id.myorders_viewpagerId).adapter = adapter
        findViewById<TabLayout>(R.id.myorders_tabLayoutId).setupWithViewPager(findViewById(R.id.myorders_viewpagerId))
        // Passing false jumps straight to the page without the scroll animation.
        findViewById<ViewPager>(R.id.myorders_viewpagerId).setCurrentItem(flag, false)
    }

    /**
     * Delivered on the main thread; a success event closes the order list, and a failed one is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: PaySuccessEvent) {
        when {
            event.success -> //支付成功
            {
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.unregister(this)
    }


    override fun onClick(p0: View?) {
        if (p0!!.id == R.id.titleBar_backImgId) {
            finish()
        }

    }

}
