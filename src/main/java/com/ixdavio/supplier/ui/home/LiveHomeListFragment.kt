/*
 * Builds a live-shopping home screen: a pull-to-refresh header with an image banner and a
 * horizontal list of recommended goods, above a tab indicator and a ViewPager holding one list
 * fragment per live category. initView creates the presenter, then initTop requests the recommend
 * data and getLiveCateGory requests the categories. Both responses come back through onMsgResult
 * and are told apart by their request code. The category response builds the tabs and pages,
 * filling mFragments. mFragments and currentCategoryIndex are shared by the page listener and
 * refresh.
 */
package com.ixdavio.supplier.ui.home

import android.content.Context
import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ms.banner.Transformer
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.IndicatorPageAdapter
import com.ixdavio.supplier.adapter.LiveHomeHotGoodsAdpter
import com.ixdavio.supplier.adapter.LiveHomeTopAdapter
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.LiveCategoryBean
import com.ixdavio.supplier.model.LiveRecommendShowBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.live.LiveCategoryListFragment
import com.ixdavio.supplier.ui.liveplay.activity.LiveSearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.CustomBannerView
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.fragment_home_live_list.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import android.graphics.Color

class LiveHomeListFragment : BaseLazyFragment(), IReturnHttpListener,View.OnClickListener{

    /**
     * Filled in initCategoryIndicatory with one page per category, in tab order; refresh indexes
     * it by currentCategoryIndex.
     */
    private val mFragments = ArrayList<BaseLazyFragment>()
    /**
     * Assigned in initView before any request; every doHttp call depends on it already being set.
     */
    lateinit var mPresenter: APINewPresenter
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_home_live_list
    }
    /**
     * Holds the last parsed recommend response and stays null until the first INT_HTTP_FOUR result
     * arrives.
     */
    var shareHotBean : LiveRecommendShowBean.MainData? = null
    lateinit var headHotGoodsAdapter: LiveHomeHotGoodsAdpter
    var lastId: String = ""
    override fun initData() { }

    override fun initView() {
        // The fragment is passed as the listener, so results return through onMsgResult and
        // onFail.
        mPresenter = APINewPresenter(this, activity!!)
        // Must run after mPresenter is assigned, because initTop ends by sending the recommend
        // request.
        initTop()
        getLiveCateGory()
        layout_serch.setOnClickListener(this)
        tv_shop_car.setOnClickListener(this)
    }

    fun setShopingCar(cartNumber: Int) {
        // Synthetic view lookup yields null before the layout exists, and then the count is
        // ignored.
        tv_shopingcard ?: return
        // For example, 3 shows a badge reading "3", while 0 or a negative count hides the badge.
        if (cartNumber > 0) {
            tv_shopingcard.text = cartNumber.toString() + ""
            tv_shopingcard.visibility = View.VISIBLE
        } else {
            tv_shopingcard.visibility = View.GONE
        }
    }

    private fun initTop() {
        // Hidden by setDissProgress when the first response reaches onMsgResult or onFail.
        setShowProgress()
        top_swiperefesh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        top_swiperefesh.setOnRefreshListener{refresh()}

        headHotGoodsAdapter = LiveHomeHotGoodsAdpter()
        // Horizontal layout that refuses vertical scrolling, so vertical drags pass to the
        // surrounding scroll and app bar.
        list_recomend_goods.layoutManager = object : LinearLayoutManager(activity as Context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Keeps the horizontal list out of the app bar's nested scrolling.
        list_recomend_goods.isNestedScrollingEnabled = false
        list_recomend_goods.adapter = headHotGoodsAdapter
        headHotGoodsAdapter.setOnItemClickListener { adapter, view, i ->
            if (NoQuikClick.isQuikClick()) {
                return@setOnItemClickListener
            }
            val good = adapter!!.getItem(i) as LiveRecommendShowBean.Good
            // A positive live_room_id sends the tap to the hosting MainActivity to open that room,
            // so this fragment relies on MainActivity as its host. Any other item opens the goods
            // detail screen with its goods id.
            if (good.live_room_id > 0L) {
                (activity as MainActivity).getLiveInfo(good.live_room_id.toString())
            } else {
                val intent = Intent(activity, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, good.goods_id)
                startActivity(intent)
            }
        }
        //处理嵌套bug
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset >= 0 && !top_swiperefesh.isEnabled) {
                // An offset of 0 means the app bar is fully expanded, and only then is
                // pull-to-refresh enabled. Both branches check isEnabled, so work happens only on
                // a change. For example, offset -40 disables refresh and turns the indicator
                // white, and returning to 0 re-enables refresh and restores color_f5.
                top_swiperefesh.isEnabled = verticalOffset >= 0
                live_category_indicator.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.color_f5))
            } else if (verticalOffset < 0 && top_swiperefesh.isEnabled) {
                // In this branch the expression is always false, so refresh is turned off while
                // the header is scrolled away.
                top_swiperefesh.isEnabled = verticalOffset >= 0
                live_category_indicator.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.white))
            }
        })
        // The item at the clicked position is cast to BannerAd and handed to setChooseClass.
        top_banner.setOnBannerClickListener { data, position -> setChooseClass(data.get(position) as BannerAd) }
        getRecomendGoodList()
    }

    private fun refresh() {
        // Stops the spinner at once; the reloads below run without it.
        top_swiperefesh.isRefreshing = false
        getRecomendGoodList()
        // Only the currently selected category page is reloaded; the size check skips this until
        // the categories have loaded.
        if (mFragments.size > 0) {
            (mFragments.get(currentCategoryIndex) as LiveCategoryListFragment).refresh()
        }
    }

    private fun getRecomendGoodList() {
        // Sent with no parameters; the reply is handled in the INT_HTTP_FOUR branch of
        // onMsgResult.
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_INDEX_SHOW_RECOMMEND, null, INT_HTTP_FOUR)
    }

    private fun ininTopIndicator(size: Int) {

    }

    private fun initMagicIndicator2() {

    }

    private fun initTopBanner() {

    }

    var categoryDatas : ArrayList<LiveCategoryBean.Category>? = null
    /**
     * Updated by onPageSelected and starts at 0, matching the pager's first page.
     */
    var currentCategoryIndex  : Int = 0

    lateinit var adapter: LiveHomeTopAdapter

    fun getLiveCateGory() {
        // The reply is handled in the INT_HTTP_FIVE branch, which builds the tabs and pages.
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_INDEX_SHOW_ITEMS, null, INT_HTTP_FIVE)

    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.layout_serch -> {
                startActivity(Intent(activity as Context, LiveSearchActivity::class.java))
            }
            R.id.tv_shop_car -> {
                // The cart needs a logged-in user; otherwise the login flow starts with an empty
                // parameter map.
                if (UserInfoHelper.instance().isLogin()) {
                    startActivity(Intent(activity as Context, ShoppingCartThreeActivity::class.java))
                } else {
                    OneLoginUtil(activity!!).start(BaseApplication.context, UserType.LOGIN, HashMap<String,String>())
                }
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        // Progress is hidden for every response, including request codes with no branch.
        setDissProgress()
        when(item) {
            INT_HTTP_ONE -> {
            }
            INT_HTTP_FOUR -> {
                shareHotBean = gson.fromJson(result, LiveRecommendShowBean.MainData::class.java)
                // Banner and goods are updated only when the code equals LIVE_OK_CODE; otherwise
                // the views keep their previous state.
                if (shareHotBean!!.code == LIVE_OK_CODE) {
                    // An empty banner list hides both banner views.
                    if (shareHotBean!!.data.banner_list.size > Int_ZREO) {
                        top_banner.visibility = View.VISIBLE
                        top_banner.setAutoPlay(true)
                                .setBannerAnimation(Transformer.Scale)
                                .setPages(activity!!,shareHotBean!!.data.banner_list,  CustomBannerView()).start()

                    } else {
                        top_banner.visibility = View.GONE
                        xbanner.visibility = View.GONE
                    }
                    if (shareHotBean!!.data.goods.size > Int_ZREO) {
                        ll_recomend_goods_title.visibility = View.VISIBLE
                        list_recomend_goods.visibility = View.VISIBLE
                        // Replaces the whole goods list; for example, 5 goods give 5 cards.
                        headHotGoodsAdapter.setNewData(shareHotBean!!.data.goods)
                        headHotGoodsAdapter.notifyDataSetChanged()
                    } else {
                        ll_recomend_goods_title.visibility = View.GONE
                        list_recomend_goods.visibility = View.GONE
                    }
                }
            }
            INT_HTTP_FIVE -> {
                val data = gson.fromJson(result, LiveCategoryBean.MainData::class.java)
                // A null category list leaves any existing tabs and pages as they are.
                if (data.data != null) {
                    categoryDatas = data.data
                    initCategoryIndicatory(categoryDatas!!)

                }
            }
        }
    }

    /**
     * 初始化二级的ViewPager
     */
    private fun initCategoryIndicatory(datas: ArrayList<LiveCategoryBean.Category>) {

        val commonNavigator = CommonNavigator(activity!!)
        // Keeps the selected tab about a quarter of the way across when the navigator scrolls.
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // One tab per category, built from the same list as the pages, so tab i matches
                // page i.
                return datas.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = datas.get(index).name
                simplePagerTitleView.normalColor = Color.parseColor("#48484C")
                simplePagerTitleView.selectedColor = Color.parseColor("#E81414")
                simplePagerTitleView.textSize = 16f

                simplePagerTitleView.setOnClickListener {
                    // Tapping a tab moves the pager, and the binding below then moves the
                    // indicator to match.
                    view_pager_live.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // dip2px converts dp values to pixels for the device's screen density.
                indicator.yOffset = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.xOffset = UIUtil.dip2px(context, 50.0).toFloat()
                indicator.setColors(Color.parseColor("#E81414"))
                return indicator
            }
        }
        live_category_indicator.setNavigator(commonNavigator)
        datas.forEach {
            // One LiveCategoryListFragment per category id, appended in the same order as the
            // tabs.
            mFragments.add(LiveCategoryListFragment.instance(it.id))
        }
        view_pager_live.offscreenPageLimit = 0
        // The pages are managed by the activity's fragment manager, not by this fragment's child
        // manager.
        view_pager_live.adapter = IndicatorPageAdapter(activity!!.supportFragmentManager, mFragments )
        view_pager_live.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentCategoryIndex = position
                // Page 1 is treated as the follow list: a guest sees a toast asking them to log in
                // and is sent to the login flow, and the page stays selected.
                if (currentCategoryIndex == 1 && !UserInfoHelper.instance().isLogin()){
                    ToastCommonUtils.showCommonToast("请登录获取关注列表")
                    OneLoginUtil(activity!!).start(activity!!.applicationContext, UserType.LOGIN, HashMap<String,String>())
                }

            }
        })
        // Links the indicator to the pager's scroll and selection, so the tab highlight follows
        // swipes.
        ViewPagerHelper.bind(live_category_indicator, view_pager_live)
    }

    protected fun dp2px(dp: Float): Float {
        val scale = activity!!.resources.displayMetrics.density
        // For example, with density 2.0, 10dp gives 20.5; the added 0.5 rounds to the nearest
        // pixel when the caller truncates.
        return dp * scale + 0.5f
    }

    override fun onFail(item: Int, result: String) {
        // A failed request only hides the progress; no message is shown, and the views keep their
        // state.
        setDissProgress()
    }

    override fun onInvisible() {
    }
}
