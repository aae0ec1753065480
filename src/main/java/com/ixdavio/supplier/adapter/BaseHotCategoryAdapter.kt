/*
 * Fills each hot-category row from VisitBean.SevenDaysHotCate, loading type_img with Glide and
 * setting cat_name. Each is applied only when non-empty, and no placeholder or error image is
 * given for the picture.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.VisitBean
import com.ixdavio.supplier.utils.tool.StringUtils

//热销分类
class BaseHotCategoryAdapter : BaseQuickAdapter<VisitBean.SevenDaysHotCate, BaseViewHolder>(R.layout.item_casegory){
    override fun convert(helper: BaseViewHolder, item: VisitBean.SevenDaysHotCate) {

        if(!StringUtils.isEmpty(item.type_img)){
            Glide.with(mContext)
                    .load(item.type_img)
                    .into(helper.getView<ImageView>(R.id.iv_goods_name))
        }
        if(!StringUtils.isEmpty(item.cat_name)){
            helper.setText(R.id.tv_goods_name,item.cat_name)
        }

    }

}
