/*
 * Activity whose only behaviour is returning activity_test_second_info as its content layout id;
 * its click handling and view setup do nothing.
 */
package com.ixdavio.supplier.temporarily.activity

import android.view.View
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R

class TestSecondActivity:BaseActivity() {
    override fun onClick(view: View?) {
    }

    override fun initView() {
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_test_second_info
    }
}
