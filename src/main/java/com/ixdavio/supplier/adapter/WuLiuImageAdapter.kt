package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.StringUtils

class WuLiuImageAdapter : BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.view_image_wuliu) {

    override fun convert(helper: MyBaseViewHolder, item: String?) {
        // Null or empty entries skip the request entirely; the view is cleared and no error
        // placeholder is set for them.
        if (!StringUtils.isEmpty(item)){
            // goods_null_img appears only when a load fails.
            Glide.with(mContext).load(item).apply(RequestOptions().error(R.mipmap.goods_null_img)).into(helper.getView<View>(R.id.iv_image) as ImageView)
        } else {
            val imageView = helper.getView<View>(R.id.iv_image) as ImageView
            Glide.with(mContext).clear(imageView)
            imageView.setImageDrawable(null)
        }
    }


}
