/*
 * Lets the user pick goods for a live stream from one or two tabs, each backed by a
 * LiveGoodSelectFragment. The companion launchers put the already chosen goods and mode flags into
 * the intent. initView reads them, sets the selection cap, builds the fragments and then binds tab
 * titles to a ViewPager. notifyNumber sums the fragments' selected counts into the confirm button
 * label. Confirming merges every fragment's goodSelectList and returns it as RESULT_OK under
 * STR_DATA.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveGoodPageAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.ui.supplier.fragment.LiveGoodSelectFragment
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper

import kotlinx.android.synthetic.main.activity_live_good_select.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

//选择商品
class LiveGoodSelectActivity : BaseActivity() {

    private var isCoupon: Boolean = false //是否选择优惠券
    private var isRecommend: Boolean = false
    private var isSupplier: Boolean = false
    private lateinit var mCommonNavigator: CommonNavigator
    /**
     * Publicly readable but only set here: it starts as the size of the incoming list and is then
     * replaced by the sum computed in notifyNumber.
     */
    var totalSelectNum = 0
        private set
    /**
     * Tab i shows CHANNELS[i] and pager page i shows mFragments[i], so initData must fill both in
     * the same order.
     */
    private var CHANNELS = arrayOf("平台商品", "个人商品")
    /**
     * Default cap of 50, lowered to 1 in recommend mode; it is passed to every fragment as
     * MAX_SELECT_NUM.
     */
    private var maxSelect: Int = 50
    private val mFragments = ArrayList<LiveGoodSelectFragment>()
    private var listAdd = ArrayList<ChooseGoodsBean.Product>()

    override fun initView() {
        // Must run before initTab, because the tab count and the pager adapter read CHANNELS and
        // mFragments.
        initData()
        totalSelectNum = listAdd.size
        tv_goods_sure.text = "确认（${listAdd.size}）"
        titleBar_titleId.text = "选择直播的商品"
        initTab()
    }

    private fun initData() {
        // Every companion launcher puts this list under STR_GOODS_LIST; the cast is unchecked.
        listAdd = intent.extras.getSerializable(STR_GOODS_LIST) as ArrayList<ChooseGoodsBean.Product>

        isRecommend = intent.extras.getBoolean(STR_IS_SELECT_RECOMMEND)
        isSupplier = intent.extras.getBoolean(STR_IS_SUPPLIER)
        isCoupon = intent.extras.getBoolean(STR_IS_COUPON)

        // Only startRecommentForReuslt sets this flag, so recommend mode limits the selection to a
        // single product.
        if (isRecommend) {
            maxSelect = 1
        }

        // The tab layout is chosen from the stored user info, not from the STR_IS_SUPPLIER extra.
        // A supplier gets two tabs with the indicator shown; anyone else gets one tab with it
        // hidden.
        if (UserInfoHelper.instance().is_supplier) {
            magic_indicator.visibility = View.VISIBLE
            CHANNELS = arrayOf("平台商品", "个人商品")
            initOwnerFragment()

            initSupperFragment()
        } else {//不是供应商
            if (isCoupon) {//选择优惠券
                CHANNELS = arrayOf("个人商品")
                magic_indicator.visibility = View.GONE
                initSupperFragment()
            } else {
                CHANNELS = arrayOf("平台商品")
                magic_indicator.visibility = View.GONE
                initOwnerFragment()
            }
        }
    }

    private fun initSupperFragment() {
        // The fragment receives all launch extras (goods list, mode flags) plus IS_OWER false and
        // the current cap, so maxSelect must be final before this runs.
        val bundle = intent.extras.apply {
            putBoolean(IS_OWER, false)
            putInt(MAX_SELECT_NUM, maxSelect)
        }
        mFragments.add(LiveGoodSelectFragment().apply {
            arguments = bundle
        })
    }

    private fun initOwnerFragment() {
        // Same as initSupperFragment except IS_OWER is true.
        val bundle = intent.extras.apply {
            putBoolean(IS_OWER, true)
            putInt(MAX_SELECT_NUM, maxSelect)
        }
        mFragments.add(LiveGoodSelectFragment().apply {
            arguments = bundle
        })
    }

    /**
     * Assumes the click always comes with a non-null view.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_goods_sure -> {//确定
                val it = Intent()
                // The result is rebuilt from what each fragment currently holds, so products that
                // were passed in but later deselected are dropped. Entries from different
                // fragments are appended in tab order without merging.
                listAdd.clear()
                for (fragment in mFragments) {
                    val listOne = fragment.goodSelectList
                    listAdd.addAll(listOne)
                }
                it.putExtra(STR_DATA, listAdd)
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_live_good_select

    private fun initTab() {
        mCommonNavigator = CommonNavigator(this)
        mCommonNavigator.isSkimOver = true
        //标签标题取自 CHANNELS
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = CHANNELS.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.text = CHANNELS[index]
                // Tapping a title moves the pager to the page with the same index.
                titleView.setOnClickListener { view_pager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context)
            }
        }
        magic_indicator.setNavigator(mCommonNavigator)
        initViewPage()
    }

    private fun initViewPage() {
        view_pager.adapter = LiveGoodPageAdapter(supportFragmentManager, mFragments)
        // Keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(magic_indicator, view_pager)
    }

    /**
     * For example, fragments reporting 3 and 2 give totalSelectNum 5 and the label 确认（5）.
     */
    fun notifyNumber() {
        var number = 0
        for (i in mFragments) {
            val num = i.selectedNumber
            number += num
        }
        totalSelectNum = number
        tv_goods_sure.text = "确认（$number）"
    }

    companion object : ConstantStringValue {
        /**
         * Normal mode: no recommend or coupon flag is set, so maxSelect stays 50. resultCode is
         * used as the request code.
         */
        fun startLiveGoodSelectActivityForResutl(context: FragmentActivity, isSupplier: Boolean, goodList: ArrayList<ChooseGoodsBean.Product>, resultCode: Int) {
            val bundle = Bundle()
            bundle.putSerializable(STR_GOODS_LIST, goodList)
            bundle.putBoolean(STR_IS_SUPPLIER, isSupplier)
            context.startActivityForResult(Intent(context, LiveGoodSelectActivity::class.java).apply {
                putExtras(bundle)
            }, resultCode)
        }

        fun startRecommentForReuslt(context: FragmentActivity, isSupplier: Boolean, goodList: ArrayList<ChooseGoodsBean.Product>, resultCode: Int) {
            val bundle = Bundle()
            bundle.putSerializable(STR_GOODS_LIST, goodList)
            bundle.putBoolean(STR_IS_SUPPLIER, isSupplier)
            bundle.putBoolean(STR_IS_SELECT_RECOMMEND, true)
            context.startActivityForResult(Intent(context, LiveGoodSelectActivity::class.java).apply {
                putExtras(bundle)
            }, resultCode)
        }

        /**
         * Coupon mode sets no supplier extra. For a non-supplier user it shows only the 个人商品 tab.
         */
        fun startCouponForResult(context: FragmentActivity, goodList: ArrayList<ChooseGoodsBean.Product>, resultCode: Int) {
            val bundle = Bundle()
            bundle.putSerializable(STR_GOODS_LIST, goodList)
            bundle.putBoolean(STR_IS_COUPON, true)
            context.startActivityForResult(Intent(context, LiveGoodSelectActivity::class.java).apply {
                putExtras(bundle)
            }, resultCode)
        }
    }
}
