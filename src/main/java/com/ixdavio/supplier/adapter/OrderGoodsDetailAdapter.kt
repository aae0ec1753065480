/*
 * Binds each goods line of an order detail into a list row. It fills a label chosen by isType, a
 * discount block driven by split_money, an after-sale button driven by back_status, and the
 * product image, name, attributes, prices and quantity. The constructor flag fixes the label and
 * whether the after-sale button can appear at all. setShowBackview changes what later binds do, so
 * the list must be rebound for a change to show. Tapping the button opens OAActivity for the
 * item's back_url.
 */
package com.ixdavio.supplier.adapter

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OrderDetailBean
import com.ixdavio.supplier.ui.storeshop.activity.OAActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IClikSaleView

class OrderGoodsDetailAdapter(var isType:Boolean ) : BaseQuickAdapter<OrderDetailBean.Goods, MyBaseViewHolder>(R.layout.item_order_goods_detail_item_child), ConstantIntValue, ConstantStringValue {
    var strUtils= StringUtils()
    var iClikView: IClikSaleView? = null
    /**
     * Only setShowBackview writes this flag. convert reads it on every bind.
     */
    var isShowBackview:Boolean = false
        private set

    fun setShowBackview(show: Boolean) {
        isShowBackview = show
    }
    override fun convert(helper: MyBaseViewHolder, item: OrderDetailBean.Goods) {
        if (isType){
            helper.setText(R.id.tv_discount_type,"可赚")
        }else{
            helper.setText(R.id.tv_discount_type,"再省")
        }

        // The discount block shows only for a positive amount. For example, split_money "2.50"
        // shows "¥2.50", while "0" or an empty value hides it. INVISIBLE keeps the row's layout
        // space.
        if(!strUtils.isEmpty(item.split_money))
        { if (item.split_money.toDouble()>0) {
            helper.getView<TextView>(R.id.tvdiscount).apply {
                text=""
                append(strUtils.changPricesize("\u00A5"+ item.split_money))
            }
            helper.getView<LinearLayout>(R.id.layout_discount).visibility=View.VISIBLE
        }else{
            helper.getView<LinearLayout>(R.id.layout_discount).visibility=View.INVISIBLE
        }}
        else{
            helper.getView<LinearLayout>(R.id.layout_discount).visibility=View.INVISIBLE
        }

        val tv_back_status=helper.getView<TextView>(R.id.tv_back_status)
        // Rows are recycled, so the button is first reset to hidden with no listener. Without
        // this, an earlier item's text, visibility or click target could remain on the row.
        tv_back_status.visibility=View.GONE
        tv_back_status.setOnClickListener(null)
        if(isShowBackview){
            // "3" offers an after-sale request, "1" shows a refund in progress
            if (!StringUtils.isEmpty(item.back_status)) {
                // The after-sale button is offered only when isType is false. When isType is true
                // it stays GONE whatever back_status holds.
                if (!isType){
                    if(item.back_status=="3"){
                        tv_back_status.text="申请售后"
                        tv_back_status.setTextColor( mContext.resources.getColor(R.color.color_f6))
                        tv_back_status.setBackgroundResource(R.drawable.bg_btn_hui_kuang)
                        tv_back_status.visibility=View.VISIBLE
                    }else if(item.back_status=="1"){
                        tv_back_status.text="  退款中  "
                        tv_back_status.setTextColor( mContext.resources.getColor(R.color.mainColor))
                        tv_back_status.setBackgroundResource(R.drawable.bg_btn_order_red_kuang)
                        tv_back_status.visibility=View.VISIBLE
                    }else{
                        // A non-empty status other than "3" or "1" hides the button but keeps its
                        // space.
                        tv_back_status.visibility=View.INVISIBLE
                    }

                    // The listener is attached for any non-empty status in this branch. It opens
                    // OAActivity with this item's back_url under STR_URL and Int_FIVE under
                    // STR_FLAG.
                    tv_back_status.setOnClickListener{
                        mContext.startActivity(Intent(mContext, OAActivity::class.java).apply {
                            putExtra(STR_URL,item.back_url)
                            putExtra(STR_FLAG,Int_FIVE)
                        })
                    }
                }else{
                    tv_back_status.visibility=View.GONE
                }

            }
        }else{
            tv_back_status.visibility=View.GONE
        }


        // Each field below is written only when its value is non-empty. An empty value leaves
        // whatever the recycled row showed before.
        if (!strUtils.isEmpty(item.goods_thumb)) helper.setImage(R.id.item_shopcart_child_goods_image, item.goods_thumb,mContext, 2)
        if (!strUtils.isEmpty(item.goods_name)) helper.setText(R.id.item_shopcart_child_goods_name, item.goods_name)
        if (!strUtils.isEmpty(item.goods_attr)) helper.setText(R.id.item_shopcart_child_goods_size, item.goods_attr)
        if (!strUtils.isEmpty(item.goods_price))  helper.getView<TextView>(R.id.tv_goods_price).apply {
            text=""
            append(strUtils.changPricesize(item.goods_price))
        }
        if (!strUtils.isEmpty(item.goods_number))  helper.setText(R.id.tv_goods_number, "x"+item.goods_number)
        if (!strUtils.isEmpty(item.market_price))   helper.getView<TextView>(R.id.tv_old_price).apply {
            text=""
            append(strUtils.changPricesize(item.market_price))
            strUtils.setCenterLine(this)
        }


    }

    fun setIM(iClikView: IClikSaleView) {
        this.iClikView = iClikView
    }

}
