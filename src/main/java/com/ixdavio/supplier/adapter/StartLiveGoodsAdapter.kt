/*
 * Binds each live-stream goods item to a row. It loads the image with an error placeholder, builds
 * a two-tag title from a zero-padded row number and a fixed label, and formats the price. The
 * shelve icon and the selection icon are chosen from two adapter-wide flags, isNoShelfed and
 * isChooseAll. Every bind reads these flags, so callers must refresh the list after changing them.
 * Clicks on both icons reach the library's child-click listener.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.StartLiveGoodsBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.TagTextView

class StartLiveGoodsAdapter : BaseQuickAdapter<StartLiveGoodsBean.Good, BaseViewHolder>(R.layout.item_start_goods) {

    /**
     * Kept in step with layouInt: index 0 holds the row-number tag and index 1 the fixed label.
     * The list is overwritten on every bind.
     */
    var labList = arrayListOf<String>()
    /**
     * Index 0 styles the number tag with item_tag_one and index 1 styles the label with
     * item_tag_two.
     */
    var layouInt = arrayListOf<Int>()
    var strUtil = StringUtils()
    var requestOptins = RequestOptions()

    init {

        layouInt.add(R.layout.item_tag_one)
        layouInt.add(R.layout.item_tag_two)

        labList.add("直播上新")
        labList.add("直播上新")

        requestOptins.error(R.mipmap.goods_null_img)
    }

    var isNoShelfed = false

    var isChooseAll = false

    override fun convert(helper: BaseViewHolder, item: StartLiveGoodsBean.Good) {
        Glide.with(mContext)
                .load(item.goods_img)
                .apply(requestOptins)
                .into(helper.getView(R.id.iv_goods_imge))
        // Serial number label: single-digit numbers are padded with a leading zero
        if (helper.layoutPosition - headerLayoutCount + 1 >= 10) {
            // The number is layoutPosition minus headers plus one. With one header, position 12
            // shows "12" and position 3 shows "03" below.
            labList.set(0, (helper.layoutPosition - headerLayoutCount + 1).toString() + "")
            labList.set(1, "直播上新")
        } else {
            labList.set(0, "0" + (helper.layoutPosition - headerLayoutCount + 1).toString() + "")
            labList.set(1, "直播上新")
        }
        if (isNoShelfed) {
            helper.setImageResource(R.id.iv_add_reduce, R.mipmap.ic_live_goods_upper)
        } else {
            helper.setImageResource(R.id.iv_add_reduce, R.mipmap.ic_live_goods_lower)
        }
        // When selection mode is on, the icon colour follows the shelved state: yellow if
        // isNoShelfed, red otherwise.
        if (isChooseAll) {
            helper.setVisible(R.id.iv_type_choose, true)
            if (isNoShelfed) {
                helper.setImageResource(R.id.iv_type_choose, R.mipmap.ic_live_choose_yellow)
            } else {
                helper.setImageResource(R.id.iv_type_choose, R.mipmap.ic_live_choose_red)
            }
        } else {
            (helper.getView(R.id.iv_type_choose) as ImageView).visibility = View.GONE
        }
        helper.addOnClickListener(R.id.iv_add_reduce).addOnClickListener(R.id.iv_type_choose)
        (helper.getView(R.id.tv_tag) as TagTextView).setContentAndTagOther(item.goods_name, labList, layouInt)
        (helper.getView(R.id.tv_price) as TextView).apply {
            // Cleared first so append does not add to text left on a recycled view.
            text = ""
            append(strUtil.changPricesize("¥" + item.shop_price))
        }
    }

    override fun setNewData(data: MutableList<StartLiveGoodsBean.Good>?) {
        // A fresh list starts with selection icons hidden.
        isChooseAll = false
        super.setNewData(data)
    }


}
