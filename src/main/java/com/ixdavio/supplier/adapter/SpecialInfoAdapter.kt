/*
 * Lists selected goods with a picture and a name, without a price. A divider is drawn under every
 * row except the last.
 */
package com.ixdavio.supplier.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.SelectedBean

class SpecialInfoAdapter() : BaseQuickAdapter<SelectedBean.GoodsInfo, BaseViewHolder>(R.layout.item_special) {
    override fun convert(helper: BaseViewHolder?, item: SelectedBean.GoodsInfo?) {
        Glide.with(mContext).load(item!!.goods_thumb).into(helper!!.getView(R.id.iv_goods_img))
        helper!!.setText(R.id.tv_goods_name, item!!.goods_name)

        //底部线条
        if ((data.size) > helper.adapterPosition + 1) {
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.VISIBLE
        } else {
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.GONE
        }
    }

}
