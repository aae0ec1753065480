/*
 * Shows the subcategories of one parent category as swipeable tabs, one list fragment per tab,
 * with the tab that launched the screen selected. initView reads the category ids from the intent,
 * sets the title and asks the presenter for the parent's subcategories. The reply comes back
 * through onMsgResult, which builds parallel title and id arrays and notes the index of the
 * launching category. initTayout then builds the fragments and the pager, binds the tab strip and
 * opens the noted tab. A sort popup stores its choice in a static on SecondCategorySearchActivity
 * and reloads only the visible fragment.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LazyViewpagerAdapter
import com.ixdavio.supplier.model.ShopCategorySerchBean
import com.ixdavio.supplier.presenter.ShopCategorySearchPresenter
import com.ixdavio.supplier.ui.main.activity.SecondCategorySearchActivity
import com.ixdavio.supplier.ui.main.fragment.SecondCategoryFragment
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.TablayoutConfig
import com.ixdavio.supplier.utils.view.SortPopupwindow
import com.ixdavio.supplier.view.IReturnItemView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ShopCategorySearchActivity : BaseActivity(), IReturnItemView {

    /**
     * A new popup is built on every sort click and replaces this reference.
     */
    var popuwindow: SortPopupwindow? = null
    /**
     * Index of the tab whose id equals cat_id; it stays 0 when no subcategory matches.
     */
    var position = 0
    var viewpagerAdapter: LazyViewpagerAdapter? = null
    /**
     * titles and cat_ids are parallel: entry i of each describes the same subcategory and the same
     * pager page.
     */
    var titles: Array<String?>? = null
    var cat_ids: Array<String?>? = null
    //分类id
    var cat_id: String? = null
    /**
     * Sent as the category id in the request, so the reply lists this parent's children.
     */
    var cat_parent_id: String? = null
    var cat_parent_name: String? = null
    var presenter: ShopCategorySearchPresenter? = null

    override fun initView() {
        // Created first because sendHttp dereferences it with !!.
        presenter = ShopCategorySearchPresenter(this, this)
        cat_id = intent.getStringExtra(STR_CAT_ID)
        cat_parent_id = intent.getStringExtra(STR_CAT_PARENT_ID)
        cat_parent_name = intent.getStringExtra(STR_CAT_PARENT_NAME)
        // Falls back to a fixed generic title when the intent carries no parent name.
        if (!StringUtils.isEmpty(cat_parent_name)) {
            findViewById<TextView>(R.id.titleBar_titleId).text = cat_parent_name
        } else {
            findViewById<TextView>(R.id.titleBar_titleId).text = "分类"
        }
        sendHttp()
    }

    fun sendHttp() {
        val hashMap = HashMap<String, String>()
        // When the parent id is empty, the request carries only the action key.
        if (!StringUtils.isEmpty(cat_parent_id)) {
            hashMap[STR_CAT_ID] = cat_parent_id!!
        }
        hashMap[STR_ACT] = STR_GETSUBCATE
        // Int_ZREO tags the request; onMsgResult acts only on replies carrying the same tag.
        presenter!!.doHttp(this, hashMap, Int_ZREO)
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            val gson = gson
            // gson is supplied by the base activity.
            val fromJson2 = gson!!.fromJson(result, ShopCategorySerchBean.MainData::class.java)
            // A reply without data leaves the screen with no tabs.
            if (fromJson2.data == null) return
            titles = arrayOfNulls<String>(fromJson2.data.size)
            cat_ids = arrayOfNulls<String>(fromJson2.data.size)
            val size = fromJson2.data.size
            for (i in 0 until size) {
                // Needs the intent to supply cat_id. For example, ids ["10","12","15"] with cat_id
                // "12" give position 1. If an id repeats, the last match wins.
                if (cat_id!! == fromJson2.data[i].cat_id) {
                    position = i
                }
                titles!![i] = fromJson2.data[i].cat_name
                cat_ids!![i] = fromJson2.data[i].cat_id
            }
            initTayout(titles!!, cat_ids!!)
        }
    }

    /**
     * An empty title list builds nothing. Every id must be non-null, because each one is unwrapped
     * for its fragment.
     */
    fun initTayout(titles: Array<String?>, cat_ids: Array<String?>) {
        if (titles.size > Int_ZREO) {
            val fras = ArrayList<BaseLazyFragment>()
            for (cat_id in cat_ids) {
                fras.add(SecondCategoryFragment.newInstance(cat_id!!))
            }

            // The fragments and titles are passed in the same order, so page i shows the list for
            // cat_ids[i].
            viewpagerAdapter = LazyViewpagerAdapter(supportFragmentManager, fras, titles)
            findViewById<ViewPager>(R.id.secondCategorySeach_viewpagerId).adapter = viewpagerAdapter
            //绑定indicator 和viewpager
            val magicIndicator = findViewById<MagicIndicator>(R.id.secondCategorySeach_tabLayoutId)
            // The indicator is bound before the page is selected, so the tab strip follows the
            // initial selection.
            initMagicIndicator(titles, magicIndicator)

            findViewById<ViewPager>(R.id.secondCategorySeach_viewpagerId).currentItem = position
            findViewById<ViewPager>(R.id.secondCategorySeach_viewpagerId).currentItem = position
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_second_category_search

    override fun onClick(v: View?) {
        // Needs a non-null view, as the click callbacks supply.
        when (v!!.id) {
            R.id.secondCategorySeach_sortRelative -> {
                // The popup opens with the sort choice currently stored on
                // SecondCategorySearchActivity.
                popuwindow = SortPopupwindow(this@ShopCategorySearchActivity, SecondCategorySearchActivity.serchItem)
                popuwindow!!.setCustomOnClickListener(object : SortPopupwindow.OnCustomDialogListener {
                    override fun setYesOnclick(serchItem: Int) {
                        // Stored statically, so the choice is shared with
                        // SecondCategorySearchActivity. Only the fragment on screen is refreshed
                        // here.
                        SecondCategorySearchActivity.serchItem = serchItem
                        (viewpagerAdapter?.getItem(findViewById<ViewPager>(R.id.secondCategorySeach_viewpagerId).currentItem) as? SecondCategoryFragment)?.refreshData(SecondCategorySearchActivity.serchItem)
                    }
                })
                popuwindow!!.showAsDropDown(findViewById<TextView>(R.id.secondCategorySeach_toolbarLinear))
            }
            R.id.base_left -> finish()
        }
    }


    /**
     * With fewer than 5 titles, adjust mode spreads the tabs across the full width; with 5 or more
     * they keep their own width.
     */
    private fun initMagicIndicator(titles: Array<String?>, magicIndicator: MagicIndicator) {
        magicIndicator.setBackgroundColor(resources.getColor(R.color.backgroundWhite))
        val commonNavigator = CommonNavigator(this)
        if (titles.size < 5) {
            commonNavigator.adjustMode = true
        }

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = resources.getColor(R.color.textShouAdver_grey)
                simplePagerTitleView.selectedColor = resources.getColor(R.color.mainColor)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = TablayoutConfig.INDICATOR_TEXT_SIZE.toFloat()
                // Tapping a title jumps to its page without a scroll animation.
                simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.secondCategorySeach_viewpagerId).setCurrentItem(index, false) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The underline is as wide as the title text, not the whole tab.
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(resources.getColor(R.color.mainColor))
                indicator.lineHeight = TablayoutConfig.INDICATOR_HEIGHT.toFloat()
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Binding links page swipes to the indicator, so the underline and title colours follow
        // the pager.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.secondCategorySeach_viewpagerId))
    }

}
