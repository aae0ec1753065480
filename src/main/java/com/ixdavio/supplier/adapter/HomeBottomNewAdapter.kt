/*
 * Binds each goods entry of a home-screen list into a card: a thumbnail whose height is fixed from
 * the screen width, a name with an optional leading tag, a sales count and a price, an earnings
 * line and a shelf button. Whether the earnings line and the shelf button appear depends on the
 * role checks in ConstansTypeValue. StringUtils picks and formats the price strings. The shelf and
 * buy views are only registered as child clicks here, so the owning screen handles those taps
 * through the base adapter's child-click listener.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.ShouyeRobNewBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.TagTextView

class HomeBottomNewAdapter(activity: Activity) : BaseQuickAdapter<ShouyeRobNewBean.Good, MyBaseViewHolder>(R.layout.item_shouye_new_bottom, null) {
    var strUtil = StringUtils()
    /**
     * Pixel height applied to every thumbnail; if it is not positive, the layout's own height is
     * left in place.
     */
    var imageViewHighet = 0

    init {
        // Keeps a 335:155 shape from the width left after 20dp of margin; e.g. a 1080px screen
        // with dp2px returning 60 gives (1080 - 60) * 155 / 335 = 471 with integer division.
        imageViewHighet = (BaseApplication.screenWidth - Utils.dp2px(activity, 20f)) * 155 / 335
    }

    override fun convert(helper: MyBaseViewHolder, item: ShouyeRobNewBean.Good) {
        helper.setImage(R.id.iv_goods, item.goods_thumb, mContext, 2)
        if (imageViewHighet > 0) {
            val imageView = helper.getView<ImageView>(R.id.iv_goods)
            val params: ViewGroup.LayoutParams = imageView.layoutParams
            params.height = imageViewHighet
            imageView.layoutParams = params
        }
        val tagTextView = helper.getView<TagTextView>(R.id.tv_goods_name)
        // Only the first tag is used; an empty tag list or an empty first tag falls back to the
        // plain name.
        if (item.tag.size > 0) {
            if (!strUtil.isEmpty(item.tag[0])) {
                tagTextView.setContentAndTagOther(item.goods_name, item.tag[0], R.layout.view_tag_main_goods)
            } else {
                tagTextView.text = item.goods_name
            }
        } else {
            tagTextView.text = item.goods_name
        }


        helper.setText(R.id.tv_total_sales, "热销" + item.ghost_count + "件")
                .setText(R.id.tv_goods_price, strUtil.changNewFistPricesize("¥" + strUtil.getSalesPrice(item.promote_price, item.shop_price)))

        if (ConstansTypeValue.isStoreAndPush()) {
            if (strUtil.isEmpty(item.split_money)) {
                helper.setVisible(R.id.tv_split_price, false)
                        .setVisible(R.id.tv_line_one, false)
            } else {
                // Zero or negative amounts hide the earnings text and its divider, just as a
                // missing value does.
                if (java.lang.Double.valueOf(item.split_money) > 0) {
                    val tv = helper.getView<TextView>(R.id.tv_split_price)
                    tv.text = "赚 "
                    tv.append(strUtil.changNewFistPricesize("¥" + item.split_money))
                    helper.setVisible(R.id.tv_split_price, true)
                            .setVisible(R.id.tv_line_one, true)
                } else {
                    helper.setVisible(R.id.tv_split_price, false)
                            .setVisible(R.id.tv_line_one, false)
                }
            }

        } else {
            helper.setVisible(R.id.tv_split_price, false)
                    .setVisible(R.id.tv_line_one, false)
        }
        val shopTv = helper.getView<TextView>(R.id.tv_add_shop)
        if (ConstansTypeValue.isStoreKeeper()) {
            // Any value other than "0" gets the second label, and only storekeepers get the button
            // and its click registration.
            if (item.is_onshelf == "0")
                shopTv.text = "上架店铺"
            else
                shopTv.text = "下架店铺"
            shopTv.visibility = View.VISIBLE
            helper.addOnClickListener(R.id.tv_add_shop)
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the card for other roles.
            shopTv.visibility = View.INVISIBLE
        }
        helper.addOnClickListener(R.id.tv_show_buy)
    }
}
