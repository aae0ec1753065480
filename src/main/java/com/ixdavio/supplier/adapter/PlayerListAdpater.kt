/*
 * Binds each video entry to a row: a rounded cover image, the title, a state icon and a delete
 * button. A delete click is passed to the IClikDeleteView set through setClik.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.PlayerListBean
import com.ixdavio.supplier.view.IClikDeleteView

class PlayerListAdpater : BaseQuickAdapter<PlayerListBean.Data, BaseViewHolder>(R.layout.item_my_video) {

    var deleteClik: IClikDeleteView? = null

    /**
     * One instance is shared by every row and rounds the cover corners by 8 pixels.
     */
    var requestOptins: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(8))

    init {
        requestOptins.error(R.mipmap.goods_null_img)
    }

    override fun convert(helper: BaseViewHolder, item: PlayerListBean.Data) {
        Glide.with(mContext).load(item.cover).apply(requestOptins)
            .into(helper.getView<ImageView>(R.id.iv_live_bg))
        helper.setText(R.id.tv_live_name, item.title)

        // States 0, 1 and 2 pick ic_video_doing, ic_video_over and ic_video_notice; any other
        // state sets no icon here.
        if (item.state == 0) {
            helper.setImageResource(R.id.iv_state, R.mipmap.ic_video_doing)
        } else if (item.state == 1) {
            helper.setImageResource(R.id.iv_state, R.mipmap.ic_video_over)
        } else if (item.state == 2) {
            helper.setImageResource(R.id.iv_state, R.mipmap.ic_video_notice)
        }

        helper.getView<ImageView>(R.id.iv_delete).setOnClickListener {
            // layoutPosition is read when the click happens, so it reflects the row's current
            // position. This throws if setClik was never called.
            deleteClik!!.onClik(item.streamId.toString(), helper.layoutPosition)

        }
    }

    fun setClik(deleteClik: IClikDeleteView) {
        this.deleteClik = deleteClik
    }
}
