/*
 * Shows the coupon management screen: a row of tab titles above a NoScrollViewPager, with one
 * PublishCouponListFragment per tab. initView sets up the title bar, then the tab navigator, then
 * the pages. CHANNELS supplies both the tab labels and the fragment count, so its size sets the
 * number of tabs and pages. ViewPagerHelper links the indicator to the pager so that page changes
 * move the indicator. A tap on a title sets the pager's current item. In the title bar, the back
 * button finishes the screen and the right button opens CreatePublishCouponActivity.
 */
package com.ixdavio.supplier.ui.coupon

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FragmentPageAdapter
import com.ixdavio.supplier.adapter.NoScrollViewPager
import com.ixdavio.supplier.utils.DensityUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * 优惠券管理开始界面
 */
class PublishCouponListActivity : BaseActivity(), View.OnClickListener {
      companion object {
            /**
             * A plain intent with no extras or flags starts the screen, so every instance begins
             * on the same three tabs.
             */
            fun start(context: Context) {
                  context.startActivity(Intent(context, PublishCouponListActivity::class.java))
            }
      }

      /**
       * Assigned only in initTab, so reading it before initView has run throws an
       * uninitialized-property exception.
       */
      lateinit var mCommonNavigator: CommonNavigator
      /**
       * The array index is also the tab index passed to PublishCouponListFragment.instance, so 0
       * is "未开始", 1 is "进行中" and 2 is "已过期". Reordering it changes which fragment sits under which
       * label.
       */
      private var CHANNELS = arrayOf("未开始", "进行中", "已过期")

      /**
       * Filled only by initViewPage. A second call would append another three fragments.
       */
      private val mFragments = ArrayList<Fragment>()
      override fun initView() {
            setTitle()
            initTab()
            initViewPage()
      }

      private fun initTab() {
            mCommonNavigator = CommonNavigator(this)
            mCommonNavigator.skimOver = true
            mCommonNavigator.isAdjustMode = true//设置每个标题占全屏的比例 false就不占全屏
            mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
                  override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                        val simplePagerTitleView = ClipPagerTitleView(context)
                        // The navigator asks for indexes from 0 up to getCount minus 1, which
                        // keeps this lookup inside CHANNELS.
                        simplePagerTitleView.text = CHANNELS[index]
                        // The same colour as the indicator line below, so the selected title and
                        // its underline match.
                        simplePagerTitleView.clipColor = Color.parseColor("#232EB3")
                        simplePagerTitleView.setBoldText(true)
                        simplePagerTitleView.textSize = 43f
                        context?.let {
                              // The unselected colour is set only when a context is supplied.
                              simplePagerTitleView.textColor = ContextCompat.getColor(it, R.color.color_999999)//未选中颜色
                        }
                        simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                              override fun onClick(p0: View?) {
                                    // The pager is looked up again on every tap, and the captured
                                    // index selects the matching fragment.
                                    findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = index
                              }
                        })//点击事件
                        return simplePagerTitleView
                  }

                  override fun getIndicator(context: Context?): IPagerIndicator {
                        val indicator = LinePagerIndicator(context)
                        indicator.setColors(Color.parseColor("#232EB3"))//指示器颜色
                        // Converting from dp keeps the indicator the same physical size on every
                        // screen density: a 10dp radius, a 3dp height and a 10dp width.
                        indicator.roundRadius = DensityUtils.dp2px(context, 10f).toFloat()//指示器圆角
                        indicator.lineHeight = DensityUtils.dp2px(context, 3f).toFloat()//指示器高度
                        indicator.lineWidth = DensityUtils.dp2px(context, 10f).toFloat()
                        return indicator
                  }

                  override fun getCount(): Int {
                        return CHANNELS.size
                  }
            }
            // initView calls initTab before initViewPage, so the navigator is already attached
            // when ViewPagerHelper.bind links this indicator to the pager.
            findViewById<MagicIndicator>(R.id.magic_indicator).navigator = mCommonNavigator
      }

      override fun onClick(v: View) {
            when (v.id) {
                  R.id.titleBar_backImgRelativeId -> {
                        finish()
                  }
                  R.id.titleBar_rightTvRelativeId -> {
                        CreatePublishCouponActivity.start(this)
                  }
            }
      }

      /**
       * This layout must contain view_pager, magic_indicator, view_line and the titleBar views
       * that this class looks up by id.
       */
      override fun getMContentLayoutResoureId(): Int {
            return R.layout.activity_coupon_publish_list
      }


      private fun setTitle() {
            findViewById<LinearLayout>(R.id.titleBar_rightTvRelativeId).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.titleBar_rightImgId).setBackgroundResource(R.mipmap.ic_add_coupon)
            findViewById<TextView>(R.id.titleBar_rightTvId).text = "新增"
            findViewById<TextView>(R.id.titleBar_rightTvId).setTextColor(ContextCompat.getColor(this, R.color.colri_add_coupon))
            findViewById<TextView>(R.id.titleBar_titleId).text = "优惠券管理"
            // Hides the divider line under the title bar.
            findViewById<View>(R.id.view_line).visibility = View.GONE

      }

      private fun initViewPage() {
            val mLength = CHANNELS.size
            // Creates one fragment per channel, passing its index, so the pages line up with the
            // tab titles in CHANNELS order.
            for (i in 0 until mLength) {
                  mFragments.add(PublishCouponListFragment.instance(i))

            }
            // setNoScroll(true) is applied to the pager, and taps on the titles set the current
            // item.
            findViewById<NoScrollViewPager>(R.id.view_pager).setNoScroll(true)
            findViewById<NoScrollViewPager>(R.id.view_pager).adapter = FragmentPageAdapter(supportFragmentManager, mFragments)
            // A limit of 1 keeps one page on each side of the current page. From the middle tab
            // all three pages are retained, but from tab 0 the page for tab 2 may be destroyed and
            // rebuilt later.
            findViewById<NoScrollViewPager>(R.id.view_pager).offscreenPageLimit = 1
            // Forwards the pager's scroll and selection events to the indicator, so the underline
            // and the selected title follow the current page.
            ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magic_indicator), findViewById<NoScrollViewPager>(R.id.view_pager))
      }

}
