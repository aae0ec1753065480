/*
 * Binds one brand row: it loads the brand image, makes that image clickable, and fills a nested
 * grid with the brand's goods. Each bind attaches a new TimeBrandItemAdapter, and tapping a good
 * opens GoodsDetailInfoActivity with that good's id. A row with no goods hides the nested grid.
 */
package com.ixdavio.supplier.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ShouyeRobNewBean
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity

class TimeBrandAdpter : BaseQuickAdapter<ShouyeRobNewBean.BrandBean, MyBaseViewHolder>(R.layout.item_time_brand), ConstantStringValue {
    override fun convert(helper: MyBaseViewHolder, item: ShouyeRobNewBean.BrandBean) {
        helper.setImage(R.id.iv_brand, item.brand_img, mContext, 2)
        // Taps on the brand image go to this adapter's item-child click listener, not to the goods
        // grid.
        helper.addOnClickListener(R.id.iv_brand)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView_goods)
        if (item.brand_goods.isNotEmpty()) {
            var adapter = TimeBrandItemAdapter()
            // One column per brand good
            recyclerView.layoutManager = GridLayoutManager(mContext, item.brand_goods.size)
            recyclerView.adapter = adapter
            adapter.setNewData(item.brand_goods)
            adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    // The position belongs to the nested adapter, whose data is this brand's goods
                    // list.
                    var goodItem = adapter!!.getItem(position) as ShouyeRobNewBean.BrandGood
                    val intent = Intent(mContext, GoodsDetailInfoActivity::class.java)
                    intent.putExtra(STR_GOODS_ID, goodItem.id)
                    mContext.startActivity(intent)
                }
            }
            recyclerView.visibility = View.VISIBLE
        } else {
            // The grid is hidden explicitly because a recycled view may still be VISIBLE from an
            // earlier row that had goods.
            recyclerView.visibility = View.GONE
        }
    }
}
