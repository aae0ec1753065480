/*
 * Binds an anchor's replays into list rows, showing each one's title, viewer count, open time and
 * a cover image loaded through Glide with shared request options. The last row hides its divider
 * and shows a bottom spacer view.
 */
package com.ixdavio.supplier.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.AnchorInfoBean
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.TimeUtil

/**
 * 个人中心 回放
 *
 */
class AnchorInfoVideoListAdapter(var context: Context) :
    BaseQuickAdapter<AnchorInfoBean.LiveData, MyBaseViewHolder>(R.layout.item_anchor_info_video) {
    /**
     * These options are built once per adapter from the constructor's context. Covers are
     * centre-cropped, then given 8 dp rounded corners, with the same placeholder used for loading
     * and errors.
     */
    var options: RequestOptions = RequestOptions()
        .dontAnimate()
        //将圆角和专场 图片同时展现
        .transforms(CenterCrop(), RoundedCorners(Utils.dp2px(context, 8f)))
        .placeholder(R.mipmap.goods_null_img)
        .error(R.mipmap.goods_null_img)

    override fun convert(helper: MyBaseViewHolder, item: AnchorInfoBean.LiveData) {
        helper.setText(R.id.tv_live_title, item.title)
        helper.setText(R.id.tv_watch_no, NumberUtils.DealPeopleToMyriad(item.watch_count) + "人观看")
        helper.setText(
            R.id.tv_anchor_live_time,
            TimeUtil.timeStamp2Date(item.open_time.toString(), null)
        )

        var bg = helper.getView<ImageView>(R.id.img_live_bg)

        Glide.with(context).load(item.img).apply(options).into(bg)
        // The last row is found by comparing its layout position with the data size. Visibility is
        // set both ways, so recycled rows are reset.
        if (helper.layoutPosition == data.size - 1) {
            helper.setVisible(R.id.viewLine,false)
            helper.setGone(R.id.view_bottom,true)
        }else{
            helper.setVisible(R.id.viewLine,true)
            helper.setGone(R.id.view_bottom,false)
        }
    }
}
