/*
 * Shows a four-page intro pager with BGABanner, built from inflated layouts, then leaves for
 * SupplierMainActivity. Tapping the banner's enter or skip view sets the isGuide preference to
 * true, opens the supplier main screen through setIntentClassTop and closes this screen.
 */
package com.ixdavio.supplier.ui.activity

import android.view.View
import cn.bingoogolapple.bgabanner.BGABanner
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import kotlinx.android.synthetic.main.activity_guideinfo.*

class GuideActivity : BaseActivity() {
    // Reads and writes go through mPreferenceDelegates.preference under key STR_ISGUIDE, starting
    // from false.
    private var isGuide by mPreferenceDelegates.preference(this, STR_ISGUIDE, false)
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_guideinfo

    override fun initView() {
        var list:ArrayList<View> = ArrayList()
        list.add(View.inflate(this, R.layout.frg_item_guide_one,null))
        list.add(View.inflate(this, R.layout.frg_item_guide_two,null))
        list.add(View.inflate(this, R.layout.frg_item_guide_three,null))
        list.add(View.inflate(this, R.layout.fra_item_guide_for,null))
        banenr.let {
            banenr.setData(list)
            // bt_next is the enter view and R.id.view the skip view; clicking either runs this
            // delegate.
            banenr.setEnterSkipViewIdAndDelegate(R.id.bt_next,R.id.view, object : BGABanner.GuideDelegate {
                override fun onClickEnterOrSkip() {
                    isGuide=true
                    setIntentClassTop(SupplierMainActivity::class.java)
                    finish()
                }
            })
        }
    }

    override fun onClick(v: View?) {

    }
}
