/*
 * Binds each featured category to a row with its name, a nested vertical list of its goods and a
 * "more" button. Tapping "more" opens SpecialActivity with the category's name and id, and tapping
 * a nested good opens GoodsDetailInfoActivity with flag 3 and that good's id.
 */
package com.ixdavio.supplier.adapter

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.SelectedBean
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.storeshop.activity.SpecialActivity

class SelectedInfoListAdapter : BaseQuickAdapter<SelectedBean.Good, BaseViewHolder>(R.layout.item_selected_info), ConstantStringValue {
    override fun convert(helper: BaseViewHolder, item: SelectedBean.Good) {
        helper.setText(R.id.tv_selected_title, item.cate_name)//精选名称

        val selectedRecyclerView = helper.getView<RecyclerView>(R.id.recyclerview_selected_info)
        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // shows the previous category's goods or click handlers.
        val layoutManager = LinearLayoutManager(mContext)
        selectedRecyclerView.layoutManager = layoutManager
        val selectedInfoAdapter = SpecialInfoAdapter()
        selectedInfoAdapter.setNewData(item.goods_info)//具体的商品

        //更多
        helper.getView<LinearLayout>(R.id.layout_more).setOnClickListener {
            val intent = Intent(mContext, SpecialActivity::class.java)
            intent.putExtra(STR_NAME, item.cate_name)
            intent.putExtra(STR_CATE_ID, item.cate_id)
            mContext.startActivity(intent)
        }

        /***
         * 每个商品的点击
         */
        selectedInfoAdapter.setOnItemClickListener { _, _, position ->
            val goodsInfo = selectedInfoAdapter.getItem(position) as SelectedBean.GoodsInfo
            // position indexes this category's goods_info list, not the outer category list.
            val intent = Intent(mContext, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_FLAG, 3)
            intent.putExtra(STR_GOODS_ID, goodsInfo.goods_id)
            mContext.startActivity(intent)
        }
        // The adapter is attached only after its data and click listener are set.
        selectedRecyclerView.adapter = selectedInfoAdapter

    }
}
