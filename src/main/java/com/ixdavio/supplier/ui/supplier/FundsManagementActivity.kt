/*
 * Shows a supplier's funds on three swipeable pages: account balance, balance awaiting settlement,
 * and deposit account. Callers start the screen through intentTo, passing the page index and an
 * optional return URL as extras. initView reads those extras and builds the title and fragment
 * lists in matching order. It then binds a tab indicator and a ViewPager to those lists and opens
 * the requested page. A later intent to the same activity only switches pages, and leaving the
 * screen posts a shop-change event.
 */
package com.ixdavio.supplier.ui.supplier

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.IndicatorPageAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.ui.storeshop.activity.NewOrderManagerActivity
import com.ixdavio.supplier.ui.supplier.fragment.BalanceOfAccountFragment
import com.ixdavio.supplier.ui.supplier.fragment.CashDepositFragment
import com.ixdavio.supplier.ui.supplier.fragment.WaitAccountFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_funds_manager.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import notchtools.geek.com.notchtools.helper.NotchStatusBarUtils

class FundsManagementActivity : BaseActivity() {
    private var currentCategoryIndex = 0
    private var type = 0

    private val mFragments = ArrayList<BaseLazyFragment>()
    private var mTitles = ArrayList<String>()
    private var back_order_url = ""

    companion object : ConstantStringValue {

        /**
         * @param type 0 账户余额  1 待结算余额  2 保证金
         */
        fun intentTo(context: Context, back_order_url: String? = null, type: Int) {
            val intent = Intent(context, FundsManagementActivity::class.java)
            intent.putExtra(STR_BACK_ORDER_URL, back_order_url ?: "")
            intent.putExtra(STR_TYPE, type)
            context.startActivity(intent)
        }
    }

    /**
     * Runs when an existing instance receives a new intent. It updates the stored extras and
     * switches page, but the fragments are not recreated.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            back_order_url = intent.getStringExtra(STR_BACK_ORDER_URL)
            type = intent.getIntExtra(STR_TYPE, 0)
            // Delays the switch by 300 ms instead of setting the page immediately; the ViewPager
            // clamps an out-of-range index to the nearest page.
            vp_funds.postDelayed({ vp_funds.currentItem = type }, 300)
        }
    }

    override fun isScreenTopTransparent(): Boolean = true

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_funds_manager

    /**
     * Titles and fragments must be added before initCategoryIndicatory, because it hands both
     * lists to the adapters. The page is chosen only after the ViewPager has its adapter.
     */
    override fun initView() {
        initStateBar()

        back_order_url = intent.getStringExtra(STR_BACK_ORDER_URL)
        type = intent.getIntExtra(STR_TYPE, 0)


        // Titles and fragments are paired by position, so index 0 in one list must describe index
        // 0 in the other and match the type values documented on intentTo.
        mTitles.add("账户余额")
        mTitles.add("待结算余额")
        mTitles.add("保证金账户")

        mFragments.add(BalanceOfAccountFragment())
        mFragments.add(WaitAccountFragment())
        mFragments.add(CashDepositFragment.instance(back_order_url))


        initCategoryIndicatory(mTitles)
        vp_funds.currentItem = type
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.v_close -> this.finish()
            R.id.tv_new_order -> {
                NewOrderManagerActivity.start(this, 2)
            }

        }
    }

    /**
     * Builds one tab per title; tapping a tab selects the page with the same index.
     */
    private fun initCategoryIndicatory(mTitles : ArrayList<String>) {
        var commonNavigator = CommonNavigator(this)
        // Controls where the selected tab settles horizontally when the navigator scrolls.
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTitles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.text = mTitles[index]
                titleView.setOnClickListener { vp_funds.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context)
            }
        }
        indicator_funds.navigator = commonNavigator

        vp_funds.offscreenPageLimit = 0
        vp_funds.adapter = IndicatorPageAdapter(supportFragmentManager, mFragments)
        vp_funds.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                currentCategoryIndex = position//记录最新一次顶级分类index
            }
        })

        // Connects the pager's scroll and selection events to the indicator so the underline and
        // highlighted tab follow swipes.
        ViewPagerHelper.bind(indicator_funds, vp_funds)
    }

    /**
     * Gives the spacer view the status bar's height, creating layout params if it has none. This
     * keeps content below the status bar while the screen top is transparent.
     */
    fun initStateBar() {
        val height = NotchStatusBarUtils.getStatusBarHeight(this)
        val view = v_achor_statusbar
        var layoutParams = view.layoutParams
        if (layoutParams == null) {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    override fun onDestroy() {
        // Posts the event before the base class tears down the activity.
        EventBusManager.post(UserEnum.ShopChange)
        super.onDestroy()
    }
}
