/*
 * BaseLazyFragment subclass whose only behaviour is returning activity_test_three_info, the same
 * layout TestThreeActivity returns; its view setup, data loading, click handling and onInvisible
 * all do nothing.
 */
package com.ixdavio.supplier.temporarily.fragment

import android.view.View
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R

class TestFragment :BaseLazyFragment(){
    override fun initView() {
    }

    override fun initData() {
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_test_three_info
    }

    override fun onClick(p0: View?) {
    }

    override fun onInvisible() {
    }
}
