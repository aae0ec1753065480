/*
 * Binds each order goods entry to one row of the order detail list, filling discount, shipping,
 * after-sale, commission, price and quantity views. The row type passed to the constructor and the
 * flags set through setShowBackview and setIsAuctionOrder are read in convert each time a row is
 * bound. A flag changed later therefore shows only on rows bound after the change. Click listeners
 * on the after-sale views open pages for the item's back_url or to_back_url.
 */
package com.ixdavio.supplier.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OrderDetailBean
import com.ixdavio.supplier.ui.storeshop.activity.OAActivity
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.String2IntUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.TagTextView
import com.ixdavio.supplier.view.IClikSaleView

 class SupplierOrderGoodsDetailAdapter : BaseQuickAdapter<OrderDetailBean.Goods, MyBaseViewHolder>, ConstantIntValue, ConstantStringValue {
    var strUtils: StringUtils
    var iClikView: IClikSaleView? = null
    var typeItem = 0
    /**
     * The setter is private, so callers change this only through setShowBackview. When true, the
     * shipping status and the after-sale button can show; when false, both are hidden.
     */
    var isShowBackview:Boolean = false
        private set

    fun setShowBackview(show: Boolean) {
        isShowBackview = show
    }
    var isAuctionOrder = false

    fun setIM(iClikView: IClikSaleView) {
        this.iClikView = iClikView
    }
    fun setIsAuctionOrder(b: Boolean) {
        isAuctionOrder = b
    }
    /**
     * The row type is fixed here for the adapter's lifetime. It picks the discount label and
     * whether the after-sale button is handled.
     */
    constructor(typeItem: Int) : super(R.layout.item_supplier_order_goods_detail_item) {
        this.typeItem = typeItem
        strUtils = StringUtils()
    }

    protected override fun convert(helper: MyBaseViewHolder, item: OrderDetailBean.Goods) {
        // Int_ZREO hides the discount block. For Int_ONE and Int_TWO it shows only when
        // split_money parses above zero; otherwise it is INVISIBLE, which keeps its space in the
        // row.
        if (typeItem == Int_ZREO) {
            helper.setVisible(R.id.layout_discount, false)
        } else {
            //优惠折扣
            if (typeItem == Int_ONE) {
                helper.setText(R.id.tv_discount_type, "可赚" as CharSequence?)
            } else if (typeItem == Int_TWO) {
                helper.setText(R.id.tv_discount_type, "再省" as CharSequence?)
            }
            if (!strUtils.isEmpty(item.split_money)) {
                if (java.lang.Double.parseDouble(item.split_money) > 0) {
                    val view = helper.getView<View>(R.id.tvdiscount) as TextView
                    // The text is cleared before appending because the view may still hold text
                    // from another item.
                    view.text = ""
                    view.append(strUtils.changPricesize("¥" + item.split_money))
                    val view1 = helper.getView<View>(R.id.layout_discount)
                    (view1 as LinearLayout).visibility = View.VISIBLE
                } else {
                    val view = helper.getView<View>(R.id.layout_discount)
                    (view as LinearLayout).visibility = View.INVISIBLE
                }
            } else {
                val view = helper.getView<View>(R.id.layout_discount)
                (view as LinearLayout).visibility = View.INVISIBLE
            }
        }
        if (item.have_shipping == 1) {
            helper.setText(R.id.tv_transport_status, "已发货" as CharSequence?)
            helper.setTextColor(R.id.tv_transport_status, ContextCompat.getColor(mContext, R.color.color_62605F))
        } else {
            helper.setText(R.id.tv_transport_status, "未发货" as CharSequence?)
            helper.setTextColor(R.id.tv_transport_status, ContextCompat.getColor(mContext, R.color.color_ff5b53))
        }
        // Reset to GONE with no listener first: rows are reused, so a previous item's button state
        // and click target would otherwise carry over.
        val tv_back_status=helper.getView<TextView>(R.id.tv_back_status)
        tv_back_status.visibility = View.GONE
        tv_back_status.setOnClickListener(null)
        if (isShowBackview) {
            helper.setVisible(R.id.tv_transport_status, true)
            if (!StringUtils.isEmpty(item.back_status)) {
                // Only Int_TWO rows get the button. Status "3" shows the apply label, "1" shows
                // the refunding label, and any other non-empty status leaves it INVISIBLE.
                if (typeItem == Int_TWO) {
                    if (item.back_status.equals("3")) {
                        tv_back_status.text = "申请售后"
                        tv_back_status.setTextColor(mContext.resources.getColor(R.color.color_f6))
                        tv_back_status.setBackgroundResource(R.drawable.bg_btn_hui_kuang)
                        tv_back_status.visibility = View.VISIBLE
                    } else if (item.back_status.equals("1")) {
                        tv_back_status.text = "  退款中  "
                        tv_back_status.setTextColor(mContext.resources.getColor(R.color.mainColor))
                        tv_back_status.setBackgroundResource(R.drawable.bg_btn_order_red_kuang)
                        tv_back_status.visibility = View.VISIBLE
                    } else {
                        tv_back_status.visibility = View.INVISIBLE
                    }
                    // The click opens OAActivity with back_url under STR_URL and Int_FIVE under
                    // STR_FLAG.
                    tv_back_status.setOnClickListener { v ->
                        val intent = Intent(mContext, OAActivity::class.java)
                        intent.putExtra(STR_URL, item.back_url)
                        intent.putExtra(STR_FLAG, Int_FIVE)
                        mContext.startActivity(intent)
                    }
                } else if (typeItem == Int_ONE) {
                    tv_back_status.visibility = View.GONE
                }

            }
        }else{
            tv_back_status.visibility = View.GONE
            helper.setVisible(R.id.tv_transport_status, false)
        }

        // This label is set from isBackStatusing whether or not isShowBackview is set. Status "1"
        // makes it visible and clickable, "2" makes it visible without a click action, and
        // anything else hides it.
        val tv_with_back_status=helper.getView<TextView>(R.id.tv_with_back_status)
        tv_with_back_status.text = strUtils.isBackStatusing(item.back_status)
        // Cleared for the same reuse reason as the after-sale button above.
        tv_with_back_status.setOnClickListener(null)
        if (item.back_status == "1") {
            tv_with_back_status.visibility = View.VISIBLE
            tv_with_back_status.setOnClickListener {
                // An empty to_back_url makes the click do nothing.
                if (!strUtils.isEmpty(item.to_back_url)) {
                    NoTitleHtmlActivity.start(mContext, item.to_back_url)
                }
            }
        } else if (item.back_status == "2") {
            tv_with_back_status.visibility = View.VISIBLE
        } else {
            tv_with_back_status.visibility = View.GONE
        }
        //取值
        if (!strUtils.isEmpty(item.goods_thumb)) {
            helper.setImage(R.id.item_shopcart_child_goods_image, item.goods_thumb, mContext, 2)
        }
        // Auction orders draw the name with a tag view in front of it; other orders set plain
        // text.
        if (isAuctionOrder) {
            val view = helper.getView<View>(R.id.item_shopcart_child_goods_name) as TagTextView
            view.setContentAndTagOther(item.goods_name, "拍卖", R.layout.view_tag_paimai)
        } else {
            val view = helper.getView<View>(R.id.item_shopcart_child_goods_name) as TagTextView
            view.text = item.goods_name
        }

        //取值
        if (!strUtils.isEmpty(item.goods_attr)) {
            helper.setText(R.id.item_shopcart_child_goods_size, item.goods_attr as CharSequence?)
        }

        // Both values must exceed 0.001. For example, into "5" and money "2.50" show "佣金5%" and
        // "2.50", while money "0" hides the commission row.
        if ( String2IntUtil.toDouble(item.split_supplier_into)>0.001&&  String2IntUtil.toDouble(item.split_supplier_money)>0.001){
           helper.setVisible(R.id.ll_item_commission,true)
           helper.setText(R.id.tv_commission_rate,("佣金"+item.split_supplier_into+"%") as CharSequence?)
           helper.setText(R.id.tv_commission_money,item.split_supplier_money as CharSequence?)
       }else{
           helper.setGone(R.id.ll_item_commission,false)
       }

        //设置实际价格
        if (!strUtils.isEmpty(item.goods_price)) {
            val view = helper.getView<TextView>(R.id.tv_goods_price)
            view.text=""
            view.append(strUtils.changPricesize(item.goods_price))
        }
        //设置购买数量
        if (!strUtils.isEmpty(item.goods_number)) {
            // The quantity is prefixed with "x", so "3" shows as "x3".
            helper.setText(R.id.tv_goods_number, "x" + item.goods_number)
        }



    }
}
