/*
 * Binds each goods row in a live-watch list: rank number, stock, image, tagged name and promote
 * price. It also registers the cart icon and the row as child click targets.
 */
package com.ixdavio.supplier.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.TagTextView

import java.util.ArrayList

class LiveGoodsWatchAdapter : BaseQuickAdapter<LiveGoodsBean.Good, MyBaseViewHolder>(R.layout.item_live_goods_watch) {
    var labList = ArrayList<String>()
    var strUtil: StringUtils = StringUtils()

    /**
     * The single tag "直播上新" is added once and shared by every row's TagTextView.
     */
    init {
        labList.add("直播上新")
    }

    override fun convert(helper: MyBaseViewHolder, item: LiveGoodsBean.Good) {
        // layoutPosition + 1 makes the first row show 1.
        helper!!.setText(R.id.tv_no, "${helper!!.layoutPosition + 1}").setText(R.id.tv_stock, "库存：" + item!!.goods_number)
        Glide.with(mContext).load(item!!.goods_img).into(helper!!.getView<ImageView>(R.id.iv_goods))
        helper!!.getView<TagTextView>(R.id.tv_tag).setContentAndTag(item?.goods_name, labList)
        var tv_money = helper!!.getView<TextView>(R.id.tv_money)
        // Clearing before append stops a recycled view from showing the previous row's price
        // alongside the new one.
        tv_money.text = ""
        tv_money.append(strUtil.changPricesize("¥" + item.promote_price))
        helper.addOnClickListener(R.id.iv_shopcar)
        helper.addOnClickListener(R.id.ll_car_item)
    }
}
