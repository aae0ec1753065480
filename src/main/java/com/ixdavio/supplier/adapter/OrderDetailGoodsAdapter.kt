/*
 * Binds each order-detail goods entry into a row of item_order_goods. It fills the thumbnail,
 * name, attribute, price and an "x"-prefixed count, and decides whether the after-sale back button
 * or the second divider shows. That choice depends on both isShowBackview and the constructor flag
 * isType. Taps on the button go to the listener given through setIM, so setIM and setShowBackview
 * need to be called before rows are bound.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.OrderDetailBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IClikSaleView

class OrderDetailGoodsAdapter(var isType: Boolean) : BaseQuickAdapter<OrderDetailBean.Goods, MyBaseViewHolder>(R.layout.item_order_goods) {
    var iClikView: IClikSaleView? = null
    /**
     * Changed only through setShowBackview, and it affects only rows bound after the change.
     */
    var isShowBackview = false
        private set

    fun setShowBackview(show: Boolean) {
        isShowBackview = show
    }
    override fun convert(helper: MyBaseViewHolder, item: OrderDetailBean.Goods) {
        val backBtn = helper.getView<View>(R.id.itemOrderDetail_backBtn)
        val dividiv02 = helper.getView<TextView>(R.id.itemOrderGood_divide02Tv)
        val backTv = helper.getView<TextView>(R.id.itemOrderDetail_backTv)
        if (isShowBackview) {
            // The button can show only when the back view is on and isType is false; every other
            // combination hides it and shows dividiv02.
            if (!isType) {
                backBtn.visibility = View.VISIBLE
                dividiv02.visibility = View.INVISIBLE
                // An is_back of "0" leaves the button enabled and visible; any other value, null
                // included, hides it and restyles backTv as "售后" in the main color.
                if ("0" == item.is_back) {
                    backBtn.isEnabled = true
                    backBtn.visibility = View.VISIBLE
                } else {
                    backBtn.isEnabled = false
                    backBtn.visibility = View.GONE
                    backTv.text = "售后"
                    backTv.setTextColor(mContext.resources.getColor(R.color.mainColor))
                    backTv.setBackgroundResource(R.drawable.red_circle_hollow_bg)
                }
            } else {
                backBtn.visibility = View.GONE
                dividiv02.visibility = View.VISIBLE
            }
        } else {
            backBtn.visibility = View.GONE
            dividiv02.visibility = View.VISIBLE
        }
        // iClikView must already be set through setIM when the button is tapped; the first
        // argument is true when is_back is anything other than "0".
        backBtn.setOnClickListener {
            iClikView!!.onClik("0" != item.is_back, item)
        }
        // The bottom divider shows only when the layout position is at or past data.size; with
        // three items, position 2 gives 3 < 3, which is false, so the divider is hidden.
        if (data.size < helper.layoutPosition + 1) helper.getView<TextView>(R.id.itemOrderGood_divideTv).visibility = View.VISIBLE else helper.getView<TextView>(R.id.itemOrderGood_divideTv).visibility = View.GONE
        // Each field is written only when it is non-empty, so an empty value leaves the holder's
        // existing image or text in place.
        if (!StringUtils.isEmpty(item.goods_thumb)) {
            helper.setImage(R.id.itemOrderGood_img, item.goods_thumb, mContext, 2)
        }
        if (!StringUtils.isEmpty(item.goods_name)) {
            helper.setText(R.id.itemOrderGood_titleTv, item.goods_name)
        }
        if (!StringUtils.isEmpty(item.goods_attr)) {
            helper.setText(R.id.itemOrderGood_ruleTv, item.goods_attr)
        }
        if (!StringUtils.isEmpty(item.goods_price)) {
            helper.setText(R.id.itemOrderGood_goodPriceTv, item.goods_price)
        }
        if (!StringUtils.isEmpty(item.goods_number)) {
            helper.setText(R.id.itemOrderGood_countTv, "x" + item.goods_number)
        }
    }

    fun setIM(iClikView: IClikSaleView) {
        this.iClikView = iClikView
    }


}
