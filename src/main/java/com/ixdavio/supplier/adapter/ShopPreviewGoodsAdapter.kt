/*
 * Binds each product in the shop preview list to a row showing a full-width banner image, up to
 * three tag labels before the title, a price and a market price. The row's add-to-cart area is
 * always hidden. Each bind resets visibility on every label so that a reused row does not keep
 * labels from its previous product.
 */
package com.ixdavio.supplier.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShopPreviewBean
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils

class ShopPreviewGoodsAdapter : BaseQuickAdapter<ShopPreviewBean.SingleGood, MyBaseViewHolder>(R.layout.item_preview_good,null) {

    var requestOptions: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(22))

    override fun convert(helper: MyBaseViewHolder, item: ShopPreviewBean.SingleGood?) {
        // A null item returns before any view is touched, so the row keeps whatever an earlier
        // bind left in it.
        if (item == null) return
        val priview_img: ImageView = helper.getView(R.id.item_priview_img)
        // The cast requires the image's parent in item_preview_good to be a RelativeLayout, or
        // binding throws ClassCastException.
        val layoutParams = priview_img.layoutParams as RelativeLayout.LayoutParams
        // The image is sized from ScreenLengthUtils.getScreenWidth and getBannerHeight on every
        // bind, before the image is loaded into it.
        layoutParams.width = ScreenLengthUtils.getScreenWidth(mContext)
        layoutParams.height = ScreenLengthUtils.getBannerHeight(mContext)
        priview_img.layoutParams = layoutParams
        val addCartRelative: View = helper.getView(R.id.item_preview_addCartRelative)
        addCartRelative.visibility = View.GONE
        val adapterPosition = helper.adapterPosition

        // Up to three tags are shown; a longer list shows only its first three.
        if (item.tag != null && !item.tag.isEmpty()) {
            val tag = item.tag

            // The title is padded with ideographic spaces so it starts after the tag labels
            if (tag.size == 1) {
                // Labels 1 and 2 are hidden here because a recycled row may still show them from a
                // product with more tags.
                val item_lable0 = helper.getView<View>(R.id.item_lable0)
                item_lable0.visibility = View.VISIBLE
                val item_lable1 = helper.getView<View>(R.id.item_lable1)
                item_lable1.visibility = View.GONE
                val item_lable2 = helper.getView<View>(R.id.item_lable2)
                item_lable2.visibility = View.GONE
                helper.setText(R.id.item_lable0, tag[0])
                var white = ""
                // The loop runs once per character of the tag, so a 2-character tag gives 2
                // ideographic spaces.
                for (i in 0..tag[0].length - 1) {
                    white += "　"
                }
                helper.setText(R.id.item_priview_titleId, "   " + item.goods_name, white)
            } else if (tag.size == 2) {
                val item_lable0 = helper.getView<View>(R.id.item_lable0)
                item_lable0.visibility = View.VISIBLE
                val item_lable1 = helper.getView<View>(R.id.item_lable1)
                item_lable1.visibility = View.VISIBLE
                val item_lable2 = helper.getView<View>(R.id.item_lable2)
                item_lable2.visibility = View.GONE
                helper.setText(R.id.item_lable0, tag[0])
                helper.setText(R.id.item_lable1, tag[1])
                var white = ""
                // The inclusive range gives one more space than the total tag length. For example,
                // tags of 2 and 3 characters give 6 spaces.
                for (i in 0..(tag[0].length + tag[1].length)) {
                    white += "　"
                }
                helper.setText(R.id.item_priview_titleId, " " + item.goods_name, white)
            } else if (tag.size >= 3) {
                val item_lable0 = helper.getView<View>(R.id.item_lable0)
                item_lable0.visibility = View.VISIBLE
                val item_lable1 = helper.getView<View>(R.id.item_lable1)
                item_lable1.visibility = View.VISIBLE
                val item_lable2 = helper.getView<View>(R.id.item_lable2)
                item_lable2.visibility = View.VISIBLE
                helper.setText(R.id.item_lable0, tag[0])
                helper.setText(R.id.item_lable1, tag[1])
                helper.setText(R.id.item_lable2, tag[2])
                var white = ""
                // As with two tags, the count is the summed length plus one. For example, lengths
                // 2, 2 and 4 give 9 spaces.
                for (i in 0..(tag[0].length + tag[1].length + tag[2].length)) {
                    white += "　"
                }
                helper.setText(R.id.item_priview_titleId, "   " + item.goods_name, white)
            }
        } else {
            // With a null or empty tag list, all three labels are hidden and the plain name is set
            // with no padding.
            val item_lable0 = helper.getView<View>(R.id.item_lable0)
            item_lable0.visibility = View.GONE
            val item_lable1 = helper.getView<View>(R.id.item_lable1)
            item_lable1.visibility = View.GONE
            val item_lable2 = helper.getView<View>(R.id.item_lable2)
            item_lable2.visibility = View.GONE
            helper.setText(R.id.item_priview_titleId, item.goods_name)
        }

        // TextUtils.isEmpty is true for both null and "", so goods_thumb is used whenever
        // goods_img is missing or blank.
        if (TextUtils.isEmpty(item.goods_img)) {
            EasyGlide.loadRoundCornerImage(mContext, item.goods_thumb, priview_img)
        } else {
            EasyGlide.loadRoundCornerImage(mContext, item.goods_img, priview_img)
        }

        // A non-empty promote_price replaces shop_price, so only one of the two prices is ever
        // shown.
        if (TextUtils.isEmpty(item.promote_price)) {
            helper.setText(R.id.item_preview_priceTv, item.shop_price)
        } else {
            helper.setText(R.id.item_preview_priceTv, item.promote_price)
        }

        val market_price = item.market_price

        // The market price goes through the holder's three-argument setText with a true flag,
        // separate from the current price above.
        helper.setText(R.id.itemPreview_oldMoneyTv, market_price, true)
    }
}
