/*
 * Fills each promotion row of the goods-info popup from a Manjian entry: a type tag, the activity
 * name, the rules text and, except for act_type 4, an activity-time line built from start_time and
 * end_time. Several views change with the item: act_type 4 hides the time and the right arrow, the
 * last row hides its divider, and the entry's isInfoShare flag opens or collapses the rules block.
 * Taps on iv_right go to the adapter's child-click listener.
 */
package com.ixdavio.supplier.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.utils.tool.StringUtils

class GoodsInfoPromotionAdapter : BaseQuickAdapter<GoodsInfoNewBean.Manjian, BaseViewHolder> {

    var strUtils = StringUtils()

    constructor() : super(R.layout.popu_goods_info_promotion) {

    }

    override fun convert(helper: BaseViewHolder, item: GoodsInfoNewBean.Manjian) {
        helper.setText(R.id.tv_tag, strUtils.getActType(item.act_type))
                .setText(R.id.tv_type_name, item.act_name)
                .setText(R.id.tv_dec, item.rules)

        if (4 == item.act_type) {//会员优惠，不显示活动时间
            helper.setText(R.id.tv_type_time, "")
        } else {
            helper.setText(R.id.tv_type_time, "活动时间：" + strUtils.getDataTime(item.start_time) + " — " + strUtils.getDataTime(item.end_time))
        }
        // The bottom divider is hidden only on the last row: with 3 entries, position 2 gives 2 +
        // 1 >= 3, so it hides, while positions 0 and 1 keep it.
        if (helper.layoutPosition + 1 >= data.size) {//底部的横线
            helper.setVisible(R.id.view_line, false)
        } else {
            helper.setVisible(R.id.view_line, true)
        }
        // Type 4 and empty rules lose the arrow, since expanding a row only reveals tv_dec, which
        // holds the rules.
        if (4 == item.act_type || strUtils.isEmpty(item.rules)) {//会员优惠隐藏
            helper.setVisible(R.id.iv_right, false)
        } else {
            helper.setVisible(R.id.iv_right, true)
        }
        // The flag is read from the list entry at the holder's layout position. True shows the
        // rules with a down arrow. False sets GONE, which also removes the space those views take,
        // and shows a right arrow.
        if (data[helper.layoutPosition].isInfoShare) {
            helper.getView<View>(R.id.tv_dec).visibility = View.VISIBLE
            helper.getView<View>(R.id.tv_type_rule).visibility = View.VISIBLE
            helper.setImageResource(R.id.iv_info_down, R.mipmap.ic_popu_direction_down)
        } else {
            helper.getView<View>(R.id.tv_dec).visibility = View.GONE
            helper.getView<View>(R.id.tv_type_rule).visibility = View.GONE
            helper.setImageResource(R.id.iv_info_down, R.mipmap.ic_popu_direction_right)
        }
        // This only registers iv_right as a child-click target; the tap itself is handled by
        // whatever listener the host sets.
        helper.addOnClickListener(R.id.iv_right)
    }
}
