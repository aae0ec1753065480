/*
 * Binds goods search results in the category item layout by switching it to the VIP block, hiding
 * the shop block and add button, and showing a recommend button. Tapping that button reports the
 * row's layout position to the listener registered through setOnRecommendClick, so the listener
 * must be set before any tap. Up to three tags fill the tv_vip labels, and the title is padded so
 * its text begins after them. The price shows promote_price when present, else shop_price.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.TopicAddGoodSerchBean
import com.ixdavio.supplier.utils.tool.StringUtils

class TopicAddGoodSearchAdapter : BaseQuickAdapter<TopicAddGoodSerchBean.Data,MyBaseViewHolder>(R.layout.item_shouye_category),
    ConstantIntValue {

    /**
     * Null until setOnRecommendClick is called; the click handler asserts it non-null.
     */
    private var onRecommendClick:OnRecommendClick?=null
    fun setOnRecommendClick(onRecommendClick:OnRecommendClick){
        this.onRecommendClick = onRecommendClick
    }

    override fun convert(helper: MyBaseViewHolder, item: TopicAddGoodSerchBean.Data) {
        helper.getView<LinearLayout>(R.id.layout_vip).visibility = View.VISIBLE
        helper.getView<LinearLayout>(R.id.layout_shop).visibility = View.GONE
        helper.setImage(R.id.icon, item.img.toString(), mContext, 0)
        // Only 1 to 3 tags are shown. For a missing, empty or longer list, the labels are hidden
        // and the plain title is set.
        if (item.tag != null && item.tag.size in Int_ONE..Int_THREE) {
            // Pad the title with full-width spaces so it starts after the tag labels
            if (item.tag.size == Int_ONE) {
                helper.setVisible(R.id.tv_vip1, true)
                    .setVisible(R.id.tv_vip2, false)
                    .setVisible(R.id.tv_vip3, false)
                    .setText(R.id.tv_vip1, item.tag[Int_ZREO])
                var titles = ""
                // One full-width space per tag character, e.g. a 2-character tag gives 2 spaces,
                // followed by three plain spaces before the name.
                for (i in 0..item.tag[0].length - 1) {
                    titles += "　"
                }
                helper.setText(R.id.title, "$titles   ${item.name}")
            } else if (item.tag.size == Int_TWO) {
                helper.setVisible(R.id.tv_vip1, true)
                    .setVisible(R.id.tv_vip2, true)
                    .setVisible(R.id.tv_vip3, false)
                    .setText(R.id.tv_vip1, item.tag[Int_ZREO])
                    .setText(R.id.tv_vip2, item.tag[Int_ONE])
                var titles = ""
                // The padding covers both tags: tags of 2 and 3 characters give the range 0..4,
                // which is five full-width spaces.
                for (i in 0..item.tag[0].length +
                        item.tag[1].length - 1) {
                    titles += "　"
                }
                helper.setText(R.id.title, "$titles   ${item.name}")
            } else if (item.tag.size == Int_THREE) {
                helper.setVisible(R.id.tv_vip1, true)
                    .setVisible(R.id.tv_vip2, true)
                    .setVisible(R.id.tv_vip3, true)
                    .setText(R.id.tv_vip1, item.tag[Int_ZREO])
                    .setText(R.id.tv_vip2, item.tag[Int_ONE])
                    .setText(R.id.tv_vip3, item.tag[Int_TWO])
                var titles = ""
                // The padding covers all three tag lengths summed, with the loop running from 0 to
                // that sum minus one.
                for (i in 0..item.tag[0].length +
                        item.tag[1].length +
                        item.tag[2].length - 1) {
                    titles += "　"
                }
                helper.setText(R.id.title, "$titles   ${item.name}")
            }
        } else {
            helper.setVisible(R.id.tv_vip1, false)
                .setVisible(R.id.tv_vip2, false)
                .setVisible(R.id.tv_vip3, false)
            helper.setText(R.id.title, item.name)
        }
        // promote_price takes precedence whenever it is non-empty; otherwise shop_price is shown
        // as is.
        if (!StringUtils.isEmpty(item.promote_price)) {
            helper.setText(R.id.price, item.promote_price)
        } else {
            helper.setText(R.id.price, item.shop_price)
        }
        helper.getView<RelativeLayout>(R.id.layout_add).visibility = View.GONE
        helper.getView<TextView>(R.id.tv_Recommend).visibility = View.VISIBLE
        // A new listener is set on each bind, which replaces the one left on a recycled view.
        // layoutPosition is read at tap time, so it reflects the row's current position.
        helper.getView<TextView>(R.id.tv_Recommend).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onRecommendClick!!.onRecommendClick(helper.layoutPosition)
            }
        })
    }

    interface OnRecommendClick{
        fun onRecommendClick(position: Int)
    }
}
