/*
 * Binds each product in a goods-picking list to a row. The row shows the image loaded by Glide,
 * the name, and a price styled through StringUtils. Depending on the item's selection flag, it
 * shows one of two add indicators. Taps on the name and on the bottom area are passed to the
 * adapter's child-click listener.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.utils.tool.StringUtils

class ChoisceGoodsAdpater : BaseQuickAdapter<ChooseGoodsBean.Product,MyBaseViewHolder>(R.layout.item_choisce_goods){
    var requestOptions: RequestOptions? = RequestOptions()
    var strinUtil=StringUtils()
    init {
        // The same drawable serves as error and placeholder, so a row that is still loading looks
        // the same as one whose image failed.
        requestOptions!!.error(R.mipmap.goods_null_img)
        requestOptions!!.placeholder(R.mipmap.goods_null_img)
    }
    override fun convert(helper: MyBaseViewHolder, item: ChooseGoodsBean.Product) {
        Glide.with(mContext).load(item.pImage).apply(requestOptions!!).into(helper.getView<ImageView>(R.id.iv_goods))
        helper.setText(R.id.tv_goods_name,item.pName)
        val  price= helper.getView<TextView>(R.id.tv_goods_price)
        // Recycled holders keep their old text, and the price is built with append, so without
        // this reset the prices of earlier rows would pile up.
        price.text=""
        if(!strinUtil.isEmpty(item.pPrice)) {
            price.append(strinUtil.changPricesize("¥" + item.pPrice))
        }else{
            // A missing price is shown as "¥0.0", because Kotlin's string concatenation renders
            // the Double 0.0 that way.
            price.append(strinUtil.changPricesize("¥" + 0.0))
        }
        // Both visibilities are set in each branch so a recycled row never keeps the previous
        // item's state, and INVISIBLE keeps the hidden view's layout space.
        if (item.isSelection){
            helper.getView<TextView>(R.id.tv_add_over).visibility=View.VISIBLE
            helper.getView<TextView>(R.id.tv_add).visibility=View.INVISIBLE
        }else{
            helper.getView<TextView>(R.id.tv_add_over).visibility=View.INVISIBLE
            helper.getView<TextView>(R.id.tv_add).visibility=View.VISIBLE
        }
        helper.addOnClickListener(R.id.tv_goods_name)
        helper.addOnClickListener(R.id.ll_good_bottom)
    }
}
