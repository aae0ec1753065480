/*
 * Shows three BabysFragment pages in a view pager, each under its own tab title. The indicator is
 * bound to the pager and then styled. Titles and fragments are matched by list position, so both
 * lists must keep the same order and length.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import com.fenteno.view.TabPageIndicator
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SpecialinfoPageAdapter
import com.ixdavio.supplier.ui.main.fragment.BabysFragment
import com.ixdavio.supplier.utils.tool.CommonUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_fans.*

class BabysActivity : BaseActivity() {
    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "粉丝数"
        val title = ArrayList<String>()
        title.add("全部")
        title.add("主播")
        title.add("VIP")
        val fagmengs = ArrayList<Fragment>()
        // Page i gets title i, so the first title pairs with argument "2", the second with "1" and
        // the third with "0".
        fagmengs.add(
            BabysFragment.newInstance(
                "2"
            )
        )
        fagmengs.add(
            BabysFragment.newInstance(
                "1"
            )
        )
        fagmengs.add(
            BabysFragment.newInstance(
                "0"
            )
        )
        val adapter = SpecialinfoPageAdapter(this@BabysActivity.supportFragmentManager, fagmengs, title)
        view_pager.adapter = adapter
        // The indicator is bound only after the pager has its adapter, so it can see the three
        // pages.
        indicator.setViewPager(view_pager)

        setTabPagerIndicator()


    }


    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.title_back_id -> finish()
        }

    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_fans

    // The divider padding and text size are converted from dp and sp to pixels. "#ff666666" is
    // ARGB with full alpha, while the six-digit colours are opaque RGB.
    fun setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME)
        indicator.setDividerPadding(CommonUtils.dip2px(this, 10f))
        indicator.setIndicatorColor(Color.parseColor("#ff4965"))
        indicator.setTextColorSelected(Color.parseColor("#333333"))
        indicator.setTextColor(Color.parseColor("#ff666666"))
        indicator.setTextSize(CommonUtils.sp2px(this, 16f))
    }

}
