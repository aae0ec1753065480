/*
 * Fills each row of an image list with a recommendation's head_img, loaded through EasyGlide with
 * corner radius 6 into the row's iv_image view and with goods_null_img passed as the last
 * argument.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.FindBean

class FindGroupAdpter : BaseQuickAdapter<FindBean.Recommend, MyBaseViewHolder>(
        R.layout.view_image) {
    var options: RequestOptions? = RequestOptions.bitmapTransform(RoundedCorners(6))
    var listItemTatal = 0
    fun getItemTatal(itemTatal: Int) {
        listItemTatal = itemTatal
    }

    override fun convert(helper: MyBaseViewHolder, item: FindBean.Recommend) {
        // Rows are recycled, so this load runs on every bind and replaces whatever image the
        // reused view held.
        EasyGlide.loadRoundCornerImage(mContext, item.head_img, 6, helper.getView<ImageView>(R.id.iv_image), R.mipmap.goods_null_img)
    }

    init {
        options!!.error(R.mipmap.goods_null_img)
        options!!.placeholder(R.mipmap.goods_null_img)
    }
}
