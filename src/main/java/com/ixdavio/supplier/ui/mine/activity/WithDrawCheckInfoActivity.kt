/*
 * Screen that only inflates activity_with_draw_check_info; its initView and onClick are empty, so
 * it shows the static layout with no behaviour.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R

class WithDrawCheckInfoActivity : BaseActivity() {
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_with_draw_check_info
    }

    override fun initView() {

    }

    override fun onClick(view: View) {
    }
}
