/*
 * Binds each single-goods record to a list row. It loads the thumbnail through Glide with shared
 * request options, picks the price and earnings text, and shows up to three tag labels while
 * padding the title so the text clears them. It also wires two buttons that open the goods detail
 * screen. BaseQuickAdapter calls convert once per bound row, and each tag branch sets all three
 * label visibilities, so a recycled row does not keep an earlier item's labels.
 */
package com.ixdavio.supplier.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ShopManagerSingleBean
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.StringUtils

class ShopMenagerSingleAdapter(): BaseQuickAdapter<ShopManagerSingleBean.SingleGood, MyBaseViewHolder>(R.layout.item_shouye_shop),
    ConstantStringValue{
    /**
     * Built once per adapter in init and reused for every row's image load. The error and
     * placeholder images are the same empty-goods picture.
     */
    var requestions:RequestOptions?=null
    init {
        requestions=RequestOptions()
        requestions.let {
            it?.error(R.mipmap.goods_null_img)
            it?.placeholder(R.mipmap.goods_null_img)
        }
    }
    override fun convert(helper: MyBaseViewHolder, item: ShopManagerSingleBean.SingleGood) {
        val view1 = helper.getView<TextView>(R.id.tv_onclik_one)
        view1.text="发布素材"
        view1.setTextSize(10f)
        val view = helper.getView<TextView>(R.id.tv_onclik_two)
        view.setTextSize(10f)
        view.text="分享购买"

        // The !! holds because init assigns requestions before any row can be bound.
        Glide.with(mContext).load(item.goods_thumb).apply(requestions!!).into((helper.getView<ImageView>(R.id.item_shouye_category_imageIV)))

        // A non-empty promotional price takes priority over the regular shop price.
        if (!StringUtils.isEmpty(item.promote_price)) {
            helper.setText(R.id.item_shouye_category_moneyTv, item.promote_price)
        } else {
            helper.setText(R.id.item_shouye_category_moneyTv, item.shop_price)
        }
        // Missing earnings show as "0.0" rather than leaving the field blank.
        if (!StringUtils.isEmpty(item.split_money)) {
            helper.setText(R.id.item_shouye_category_earnTv, item.split_money)
        } else {
            helper.setText(R.id.item_shouye_category_earnTv, "0.0")
        }
        helper.setText(R.id.item_shouye_category_marketPriceTv, "库存："+item.goods_number)
        // A null tag list and an empty one are handled alike: all three labels are hidden and the
        // title shows the plain name.
        if (item.tag == null || item.tag!!.isEmpty()) {
            helper.getView<TextView>(R.id.item_shouye_category_lable01Tv).visibility = View.GONE
            helper.getView<TextView>(R.id.item_shouye_category_lable02Tv).visibility = View.GONE
            helper.getView<TextView>(R.id.item_shouye_category_lable03Tv).visibility = View.GONE
            helper.setText(R.id.item_shouye_category_titleTv, item.goods_name)
        } else {
            // Full-width spaces reserve room in the title for the tag labels
            var i1=0
            if (item.tag?.size == 1) {
                helper.getView<TextView>(R.id.item_shouye_category_lable01Tv).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.item_shouye_category_lable02Tv).visibility = View.GONE
                helper.getView<TextView>(R.id.item_shouye_category_lable03Tv).visibility = View.GONE
                helper.setText(R.id.item_shouye_category_lable01Tv, item.tag?.get(0))
                var num=StringBuilder()
                // The loop runs from 0 through length minus 1, giving one full-width space per
                // character. A tag of length 3 yields three spaces.
                var i2=(item.tag?.get(0)?.length?:0)-1
                while (i1 <= i2){
                    num.append("　")
                    i1++
                }
                // The padding string goes to the holder's three-argument setText along with the
                // name, which gets a three-space prefix.
                helper.setText(R.id.item_shouye_category_titleTv,"   "+item.goods_name,num.toString())
            } else if (item.tag?.size == 2) {
                helper.getView<TextView>(R.id.item_shouye_category_lable01Tv).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.item_shouye_category_lable02Tv).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.item_shouye_category_lable03Tv).visibility = View.GONE
                helper.setText(R.id.item_shouye_category_lable01Tv, item.tag?.get(0))
                helper.setText(R.id.item_shouye_category_lable02Tv, item.tag?.get(1))
                var num=StringBuilder()
                // Here the loop runs through the sum inclusive, so it yields one more space than
                // there are characters. Tags of lengths 2 and 3 give six spaces.
                var i2=(item.tag?.get(0)?.length?:0)+(item.tag?.get(1)?.length?:0)
                while (i1 <= i2){
                    num.append("　")
                    i1++
                }
                helper.setText(R.id.item_shouye_category_titleTv," "+item.goods_name,num.toString())
            } else if (item.tag!!.size >= 3) {
                helper.getView<TextView>(R.id.item_shouye_category_lable01Tv).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.item_shouye_category_lable02Tv).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.item_shouye_category_lable03Tv).visibility = View.VISIBLE
                helper.setText(R.id.item_shouye_category_lable01Tv, item.tag?.get(0))
                helper.setText(R.id.item_shouye_category_lable02Tv, item.tag?.get(1))
                helper.setText(R.id.item_shouye_category_lable03Tv, item.tag?.get(2))
                var num=StringBuilder()
                var i2=(item.tag?.get(0)?.length?:0)+(item.tag?.get(1)?.length?:0)+(item.tag?.get(2)?.length?:0)
                while (i1 <= i2){
                    num.append("　")
                    i1++
                }
                helper.setText(R.id.item_shouye_category_titleTv,"   "+item.goods_name,num.toString())
            }
        }
        // Listeners are reassigned on every bind, so a recycled row opens the item it currently
        // shows. This button also sets STR_MATERIAL to true for the detail screen.
        helper.getView<TextView>(R.id.tv_onclik_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, item.goods_id)
                intent.putExtra(STR_MATERIAL, true)
                mContext.startActivity(intent)
            }
        })
        // Opens the same detail screen by goods id alone, without the material flag.
        helper.getView<TextView>(R.id.tv_onclik_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, item.goods_id)
                mContext.startActivity(intent)
            }
        })
    }

}
