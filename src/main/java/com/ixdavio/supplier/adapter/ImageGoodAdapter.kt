/*
 * Shows each goods entry of a logistics record as an image with 8-unit rounded corners, loaded
 * through EasyGlide, next to a quantity label prefixed with an x.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LogisticBean

class ImageGoodAdapter : BaseQuickAdapter<LogisticBean.GoodsInfo, MyBaseViewHolder>(R.layout.item_image_good) {
    override fun convert(helper: MyBaseViewHolder, goods: LogisticBean.GoodsInfo) {
        EasyGlide.loadRoundCornerImage(mContext,goods.img,8,helper.getView<ImageView>(R.id.img_good))
        helper.setText(R.id.tv_good_number,"x  " + goods.goodsNumber)
    }
}
