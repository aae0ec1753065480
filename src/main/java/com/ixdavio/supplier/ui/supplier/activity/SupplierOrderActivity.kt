/*
 * Builds the order-management screen as a tabbed pager of five SupplierOrderFragment pages, one
 * for each type from Int_ONE to Int_FIVE, each created with false as its second argument. The tab
 * titles come from the my_orders string array in list order. The page opened first is taken from
 * the STR_TYPE intent extra.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LazyViewpagerAdapter
import com.ixdavio.supplier.ui.supplier.fragment.SupplierOrderFragment

class SupplierOrderActivity : BaseActivity() {
    override fun getMContentLayoutResoureId(): Int {
            return R.layout.activity_supplier_orders
    }
    var typetItem = Int_ZREO

    override fun initView() {
        (findViewById(R.id.titleBar_titleId) as TextView).text = "订单管理"
        // STR_TYPE is a page index into the list below, not a fragment type; it defaults to
        // Int_ZREO, the first page.
        typetItem = intent.getIntExtra(STR_TYPE, Int_ZREO)
        var titles = arrayListOf<SupplierOrderFragment>()
        with(SupplierOrderFragment.newInstance(Int_ONE,false)) {
            titles.add(this)
        }
        with(SupplierOrderFragment.newInstance(Int_TWO,false)) {
            titles.add(this)
        }

        with(SupplierOrderFragment.newInstance(Int_THREE,false)){
            titles.add(this)
        }

        with(SupplierOrderFragment.newInstance(Int_FOUR,false)) {
            titles.add(this)
        }
        with(SupplierOrderFragment.newInstance(Int_FIVE,false)) {
            titles.add(this)
        }
        val adapter = LazyViewpagerAdapter(supportFragmentManager, titles, resources.getStringArray(R.array.my_orders))
        (findViewById(R.id.myorders_viewpagerId) as ViewPager).adapter = adapter
        (findViewById(R.id.myorders_tabLayoutId) as TabLayout).setupWithViewPager((findViewById(R.id.myorders_viewpagerId) as ViewPager))
        (findViewById(R.id.myorders_viewpagerId) as ViewPager).setCurrentItem(typetItem, false)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.image_back -> {
                finish()
            }
        }
    }
}
