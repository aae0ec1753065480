/*
 * Fills each hot-goods row with the goods thumbnail and name, each only when non-empty. It then
 * shows the separator line under every row except the last.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.VisitBean
import com.ixdavio.supplier.utils.tool.StringUtils

class BaseHotGoodsAdapter() :
        BaseQuickAdapter<VisitBean.SevenDaysHotGood, BaseViewHolder>(R.layout.item_hot_goods){
    override fun convert(helper: BaseViewHolder, item: VisitBean.SevenDaysHotGood) {

        if(!StringUtils.isEmpty(item.goods_thumb)){
            Glide.with(mContext)
                    .load(item.goods_thumb)
                    .into(helper.getView<ImageView>(R.id.iv_goods_img))
        }
        if(!StringUtils.isEmpty(item.goods_name)){
            helper.setText(R.id.tv_goods_name, item.goods_name)
        }
        // A line is shown while a later item exists. With 4 items, position 2 gives 4 > 3 and the
        // line is shown, while position 3 gives 4 > 4 and it is hidden. The id comes from the
        // uikit R class, so item_hot_goods must contain a view with it.
        if(data.size > helper.layoutPosition+1){
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility= View.VISIBLE
        }else{
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility= View.GONE
        }
    }
}
