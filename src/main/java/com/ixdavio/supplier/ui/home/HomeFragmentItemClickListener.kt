/*
 * Reacts to a tap in the fragment's time list by marking the tapped row, reloading goods for its
 * category id and returning the goods list to the top, then for later rows scrolling the strip
 * fully right after a delay.
 */
package com.ixdavio.supplier.ui.home

import android.os.Handler
import android.view.View
import android.widget.HorizontalScrollView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.SelectedProductsBean

class HomeFragmentItemClickListener(private val fragment: HomeFragment): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        fragment.timeAdapter.setLine(i)
        //设置好clike 状态后 用获取到的数据重新请求 通过分类id
        val catid=adapter!!.getItem(i)as SelectedProductsBean.Time
        fragment.setTimeData(catid.cat_id)  //请求数据
        // Halting any running fling first keeps it from moving the list after the jump to position
        // 0.
        fragment.goodRecyclerview.stopScroll()
        fragment.goodsListManager.scrollToPositionWithOffset(0, 0)   //滑到顶
        if (i >= fragment.Int_FOUR) {
            //延时滑到最右
            Handler().postDelayed({
                // Runs 1000 ms later; the fragment view may be gone by then, so skip if so.
                val scrollview=fragment.view?.findViewById<HorizontalScrollView>(R.id.scroll_view)
                scrollview?.fullScroll(View.FOCUS_RIGHT)
            }, 1000L)
        }
    }
}
