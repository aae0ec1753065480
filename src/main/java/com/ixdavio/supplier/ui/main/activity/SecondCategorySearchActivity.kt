/*
 * Shows the subcategories of one category as swipeable pages under a tab strip and lets the user
 * pick a sort order for the page in view. initView reads the category and start page from the
 * intent, builds one SecondCategoryFragment per child along with a title array in the same order,
 * hands both to the pager adapter, then ties a MagicIndicator tab strip to the pager. onClick
 * opens a SortPopupwindow, stores the chosen value and passes it to the current page's
 * refreshData. The sort choice sits in a companion object, so every instance of this activity
 * shares it within the process.
 */
package com.ixdavio.supplier.ui.main.activity

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LazyViewpagerAdapter
import com.ixdavio.supplier.model.CategorySearchBean
import com.ixdavio.supplier.ui.main.fragment.SecondCategoryFragment
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.TablayoutConfig
import com.ixdavio.supplier.utils.view.SortPopupwindow

import kotlinx.android.synthetic.main.activity_second_category_search.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class SecondCategorySearchActivity:BaseActivity(){

    companion object {
        /**
         * Shared sort selection, starting at 0; it preselects the popup's item and is the value
         * sent to fragments when the user changes it.
         */
        var serchItem=0
    }
    var viewpagerAdapter:LazyViewpagerAdapter?=null
    var popuwindow: SortPopupwindow? = null
    var dataInfo:CategorySearchBean.Data?=null
    private var position=0
    var cat_parent_id=""
    override fun initView() {

        // Start page index, applied only after the adapter is set. For example, a POSITION of 2
        // with three children opens on the third tab.
        position = intent.getIntExtra(POSITION, Int_ZREO)
        val data = intent.extras
        if (data != null) {
            dataInfo = data.getSerializable(INFO) as CategorySearchBean.Data
            }
        if(dataInfo!=null){
            if(!StringUtils.isEmpty(dataInfo!!.name)){
                titleBar_titleId.text=dataInfo!!.name
                }
            }
        if(dataInfo!=null){
            if(dataInfo!!.children!=null) {
                // With a null or empty child list, no adapter or tabs are set up and the screen
                // shows only the title.
                if (!dataInfo!!.children.isEmpty()) {
                    // Titles and fragments are filled at the same index, so tab i and page i
                    // always belong to the i-th child.
                    val mTitles = arrayOfNulls<String>(dataInfo!!.children.size)
                    val fragments=ArrayList<SecondCategoryFragment>()
                    for (i in 0 until dataInfo!!.children.size) {
                        val child=dataInfo!!.children[i]
                        mTitles[i] = child.name
                        fragments.add(SecondCategoryFragment.newInstance(child.id))
                        }
                    viewpagerAdapter= LazyViewpagerAdapter(supportFragmentManager, fragments, mTitles)
                    secondCategorySeach_viewpagerId.adapter=viewpagerAdapter
                    // The tab strip takes its count and labels from mTitles alone, so the array
                    // must be complete before this call.
                    initMagicIndicator(mTitles, secondCategorySeach_tabLayoutId)
                    secondCategorySeach_viewpagerId.currentItem=position
                    }
                }

            }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.secondCategorySeach_sortRelative -> {
                // A new popup is built on each tap, preselected with the current serchItem.
                popuwindow = SortPopupwindow(this, serchItem)
                popuwindow!!.setCustomOnClickListener(object : SortPopupwindow.OnCustomDialogListener {
                    override fun setYesOnclick(num: Int) {
                        serchItem = num
                        // Only the fragment for the page in view gets refreshData; other pages are
                        // not told of the new sort here.
                        val fragment=viewpagerAdapter!!.getItem(secondCategorySeach_viewpagerId.currentItem) as SecondCategoryFragment
                        fragment.refreshData(serchItem)
                    }
                })
                popuwindow!!.showAsDropDown(secondCategorySeach_toolbarLinear)
            }
            R.id.titleBar_backId->{
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * The layout supplies the views used through synthetic properties, such as the pager and the
     * tab strip.
     */
    override fun getMContentLayoutResoureId(): Int =R.layout.activity_second_category_search



    private fun initMagicIndicator(mTitles: Array<String?>, secondCategorySeach_tabLayout: MagicIndicator) {
        secondCategorySeach_tabLayout.setBackgroundColor(resources.getColor(R.color.backgroundWhite))
        val commonNavigator = CommonNavigator(this)
        // With fewer than five titles, adjustMode makes the tabs share the strip's width. With
        // five or more, they keep their own widths.
        if (mTitles.size < 5) {
            commonNavigator.adjustMode = true
        }
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
            colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.textShouAdver_grey)
            colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.mainColor)
            colorTransitionPagerTitleView.text = mTitles[index]
            colorTransitionPagerTitleView.textSize= TablayoutConfig.INDICATOR_TEXT_SIZE
            colorTransitionPagerTitleView.setOnClickListener {
            // Tapping a title jumps straight to that page without the swipe animation.
            secondCategorySeach_viewpagerId.setCurrentItem(index, false)
            }

            return colorTransitionPagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val linePagerIndicator = LinePagerIndicator(context)
            linePagerIndicator.mode = 1
            linePagerIndicator.setColors(resources.getColor(R.color.mainColor))
            linePagerIndicator.lineHeight = TablayoutConfig.INDICATOR_HEIGHT
            return linePagerIndicator
        }
    }
        secondCategorySeach_tabLayout.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator, so the line
        // and the title colors follow swipes.
        ViewPagerHelper.bind(secondCategorySeach_tabLayout, secondCategorySeach_viewpagerId)
    }

}
