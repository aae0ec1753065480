/*
 * Builds the main product-browsing screen: it fetches a category list and turns it into a tabbed
 * ViewPager of child fragments, and it keeps a shopping-cart count badge up to date. Both requests
 * go through one presenter, and their replies come back to onMsgResult, which picks a branch by
 * request code: Int_ONE builds the tabs and Int_TWO sets the badge. The presenter is created in
 * initData, so updateCar and updateData depend on initData having run first. One dialog field is
 * shared by the new-user dialog and the first-launch ad dialog, so at most one of them is shown.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LazyViewpagerAdapter
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.CarNoBean
import com.ixdavio.supplier.model.XuanPinBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.XuanPinPresenter
import com.ixdavio.supplier.ui.main.activity.CategorySearchActivity
import com.ixdavio.supplier.ui.main.activity.GoodSearchActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.TablayoutConfig
import com.ixdavio.supplier.utils.view.CurrencyDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnHttpListener

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class XuanpinFragment : BaseLazyFragment(), IReturnHttpListener {



    override fun onInvisible() {}
    var presenter: XuanPinPresenter? = null
    var tv_shoping_car_cont: TextView? = null
    var find_no_linearId: LinearLayout? = null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_xuanpin
    }

    var xuanpin_viewpagerId: ViewPager? = null
    var xuanpin_tabLayoutId: MagicIndicator? = null
    var xuanpin_root: LinearLayout? = null
    override fun initView() {
        tv_shoping_car_cont=mRootView!!.findViewById(R.id.tv_shoping_car_cont)
        find_no_linearId=mRootView!!.findViewById(R.id.find_no_linearId)
        xuanpin_viewpagerId=mRootView!!.findViewById(R.id.xuanpin_viewpagerId)
        xuanpin_tabLayoutId=mRootView!!.findViewById(R.id.xuanpin_tabLayoutId)
        xuanpin_root=mRootView!!.findViewById(R.id.xuanpin_root)
        mRootView!!.findViewById<LinearLayout>(R.id.categorySeach_searchLinear).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.xuanpin_carid).setOnClickListener(this)
        mRootView!!.findViewById<RelativeLayout>(R.id.xuanpin_searchId).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.find_lookBtn).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (!StringUtils.isEmpty(BaseApplication.USERTOKEN)){
            updateCar()
        }
    }
    override fun initData() {
        showRechargeWindow()
        // The fragment is both the presenter's result listener and the click listener registered
        // in initView.
        presenter= XuanPinPresenter(activity!!, this)
        val map=HashMap<String,String>()
        presenter!!.doHttp(activity!!,map,Int_ONE)


    }


    /**
     * Retry path for the "no data" layout: it reloads the categories and the cart count together.
     */
    fun updateData(){
        val map=HashMap<String,String>()
        presenter!!.doHttp(activity!!,map,Int_ONE)
        presenter!!.doHttp(activity!!,HashMap<String,String>(),Int_TWO)
    }

    /**
     * The presenter!! call throws if initData has not yet created the presenter.
     */
    fun updateCar(){
        val map=HashMap<String,String>()
        presenter!!.doHttp(activity!!,map,Int_TWO)
    }

    override fun onClick(p0: View?) {
        when(p0!!.id){
            R.id.find_lookBtn->{
                updateData()
            }
            R.id.categorySeach_searchLinear->{
                startActivity(Intent(activity, GoodSearchActivity::class.java))
            }
            R.id.xuanpin_carid->{
                if (!strUtils.isEmpty(BaseApplication.USERTOKEN)){
                    startActivity(Intent(activity, ShoppingCartThreeActivity::class.java))
                }else{
                    OneLoginUtil(activity!! as Activity).start(activity!!.applicationContext, UserType.LOGIN,HashMap())
                }

            }
            R.id.xuanpin_searchId->{
                startActivity(Intent(activity, CategorySearchActivity::class.java))
            }
        }
    }
    var dilog: CurrencyDialog?=null
    /**
     * A request code not matched below is silently ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item==Int_ONE){
            // This branch replaces views and the pager adapter, so it is posted to the UI thread.
            activity!!.runOnUiThread{
                // A successful reply hides the "no data" layout that onFail shows.
                find_no_linearId!!.visibility=View.GONE
                val data=gson.fromJson<XuanPinBean.MainData>(result,XuanPinBean.MainData::class.java)
                if (data.status.succeed==Int_ONE){
                    if (BaseApplication.isfistBoolean){
                        if (data.data.iframe != null && data.data.iframe!!.size>Int_ZREO){
                            showDilog(data.data.iframe!![Int_ZREO])
                        }
                    }
                    // An empty category list leaves any tabs that already exist unchanged.
                    if (data.data.category.isNotEmpty()){
                        val array=arrayOfNulls<String>(data.data.category.size)
                        // Holds two extra slots for the fixed first tabs. With 3 categories,
                        // titles has 5 entries: two fixed titles, then c0, c1, c2.
                        val title=arrayOfNulls<String>(data.data.category.size+2)
                        // The first two tabs are fixed, the categories follow them
                        title[Int_ZREO]="首页"
                        title[Int_ONE]="品牌团"
                        for (i in data.data.category.indices){
                            array[i]=data.data.category[i].id
                            title[i+2]=data.data.category[i].name
                        }
                        // Fragments are added in the same order as the titles, so page i always
                        // matches title i (2 + 3 = 5 pages in the example above).
                        val list=ArrayList<Fragment>()
                        list.add(ShouyeFragment())
                        list.add(BrandFragment())
                        for (id in array){
                            list.add(CategoryFragment().newInstance(id!!))
                        }
                        xuanpin_viewpagerId!!.adapter= LazyViewpagerAdapter(childFragmentManager, list,title)
                        initMagicIndicator(title, xuanpin_tabLayoutId!!)
                    }
                }
            }

        }else if (item==Int_TWO){
            // Unlike the Int_ONE branch, this one updates the badge directly on the calling
            // thread.
            val data=gson.fromJson<CarNoBean.MainData>(result,CarNoBean.MainData::class.java)
            if (data.status.succeed==Int_ONE){
                // An empty cart_number hides the badge instead of showing an empty count.
                if (!StringUtils.isEmpty(data.data.cart_number)){
                    tv_shoping_car_cont!!.text=data.data.cart_number
                    tv_shoping_car_cont!!.visibility=View.VISIBLE
                }else{
                    tv_shoping_car_cont!!.visibility=View.GONE
                }
            }
        }
    }

    /**
     * Either request failing shows the "no data" layout, whose button calls updateData to retry.
     */
    override fun onFail(item: Int, result: String) {
        ToastCommonUtils.showCommonToast(activity!!,result)
        find_no_linearId!!.visibility=View.VISIBLE
    }
    private fun initMagicIndicator(titles: Array<String?>, magicIndicator: MagicIndicator) {
        magicIndicator.setBackgroundColor(resources.getColor(R.color.backgroundWhite))
        val commonNavigator = CommonNavigator(context)
        // With 5 or fewer tabs, adjust mode spreads the titles evenly across the width. With more
        // tabs, the bar scrolls instead.
        if (titles.size<=5){
            commonNavigator.adjustMode=true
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
                simplePagerTitleView.textSize = TablayoutConfig.INDICATOR_TEXT_SIZE03
                // Tapping a title jumps straight to its page without the smooth-scroll animation.
                simplePagerTitleView.setOnClickListener { xuanpin_viewpagerId!!.setCurrentItem(index,false) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_WRAP_CONTENT makes the underline as wide as the title text.
                indicator.mode=LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(resources.getColor(R.color.mainColor))
                indicator.lineHeight= TablayoutConfig.INDICATOR_HEIGHT
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Binding keeps the selected tab and the underline in step with page swipes.
        ViewPagerHelper.bind(magicIndicator, xuanpin_viewpagerId)
    }

    /**
     * Runs at most once per isNewUser flag. Clearing the flag before showing the dialog keeps it
     * from reappearing on the next initData.
     */
    private fun showRechargeWindow() {
        if (BaseApplication.isNewUser){
            BaseApplication.isNewUser=false
            dilog= CurrencyDialog(activity as Context,"",true)
            dilog!!.show()
        }
    }
    /**
     * Only acts when the first-launch flag is set and no dialog has been created yet. If
     * showRechargeWindow already set dilog, the ad is skipped and isfistBoolean stays true.
     */
    private fun showDilog(item: BannerAd){
        if (BaseApplication.isfistBoolean&&dilog==null){
            // The flag is cleared before the ad_code check, so an ad with an empty code still uses
            // up the one first-launch chance.
            BaseApplication.isfistBoolean=false
            if (StringUtils.isEmpty(item.ad_code)){
                return
            }
            dilog=CurrencyDialog(activity as Context,item.ad_code,false)
            // The click closes the dialog first, then passes the ad item to setChooseClass.
            dilog!!.setClik(object : IClikView {
                override fun onClik() {
                    dilog!!.dismiss()
                    setChooseClass(item)
                }
            })
            dilog!!.show()
        }
    }

}
