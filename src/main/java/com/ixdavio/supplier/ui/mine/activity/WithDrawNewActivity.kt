/*
 * Gives BaseActivity the layout activity_with_draw_new through getMContentLayoutResoureId; view
 * setup and click handling belong to initView and onClick.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R

class WithDrawNewActivity : BaseActivity() {

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_with_draw_new
    }

    override fun initView() {
        TODO("not implemented")
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }
}
