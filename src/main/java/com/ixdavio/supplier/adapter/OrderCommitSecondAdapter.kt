/*
 * Binds each cart group on the order-commit screen: store image and name, freight, the optional
 * deduction and discount rows, the group total, a remark field and a nested list of the group's
 * goods. The nested list uses an OrderCommitSecondChildAdapter, which receives the same clikView
 * that was given to this adapter. The remark field writes every edit back into the group's bean.
 * That way typed notes stay in the data rather than in recycled views.
 */
package com.ixdavio.supplier.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.CommitOrderSecondBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.OrderCommitClikView

/**
 * BaseQuickAdapter calls convert for each CartGood. setView must run before any row binds, because
 * convert passes clikView on with !! and throws if it is null.
 */
class OrderCommitSecondAdapter : BaseQuickAdapter<CommitOrderSecondBean.CartGood, BaseViewHolder>(R.layout.item_commit_order_second), ConstantIntValue {
    var clikView: OrderCommitClikView? = null
    var strUtil: StringUtils = StringUtils()
    fun setView(clikView: OrderCommitClikView) {
        this.clikView = clikView
    }

    override fun convert(helper: BaseViewHolder, item: CommitOrderSecondBean.CartGood) {
        Glide.with(mContext)
                .load(item.cart_type_name_img)
                .apply(RequestOptions().error(R.mipmap.ic_car_shop))
                .into(helper.getView<ImageView>(R.id.item_shopcart_group_shopPic))
        helper.setText(R.id.item_shopcart_group_nameTv, item.cart_type_name)
        val tv_freight = helper.getView<TextView>(R.id.tv_freight)

        // A positive fee is shown as a price: for example, shipping_fee 12.5 becomes "¥12.50"
        // before changPricesize. Otherwise a fixed label is shown with a price of 0.00.
        if (item.shipping_fee > Int_ZREO) {
            tv_freight.text = ""
            tv_freight.append(strUtil.changPricesize("\u00a5" + String.format("%.2f", item.shipping_fee)))
        } else {
            tv_freight.setText("包邮 " + strUtil.changPricesize("\u00a5" + String.format("%.2f", 0.00)))
        }
        val tv_reduce_total = helper.getView<TextView>(R.id.tv_reduce_total)
        // The deduction row and its divider, like the discount row below, appear only when the
        // amount exceeds Int_ZREO. Otherwise GONE hides them, so they take no space.
        if (item.activity_deduction> Int_ZREO){
            tv_reduce_total.text= ""
            tv_reduce_total.append(strUtil.changPricesize("\u00a5" + String.format("%.2f", item.activity_deduction)))
            helper.getView<View>(R.id.view_line_two).visibility=View.VISIBLE
            helper.getView<LinearLayout>(R.id.layout_deduction).visibility=View.VISIBLE
        }else{
            helper.getView<View>(R.id.view_line_two).visibility=View.GONE
            helper.getView<LinearLayout>(R.id.layout_deduction).visibility=View.GONE
        }
        val tv_discount = helper.getView<TextView>(R.id.tv_discount)
        if (item.preferential_amount > Int_ZREO) {
            tv_discount.text = ""
            tv_discount.append(strUtil.changPricesize("\u00a5" + String.format("%.2f", item.preferential_amount)))
            helper.getView<View>(R.id.view_line_three).visibility=View.VISIBLE
            helper.getView<LinearLayout>(R.id.layout_discount).visibility=View.VISIBLE
        }else{
            helper.getView<View>(R.id.view_line_three).visibility=View.GONE
            helper.getView<LinearLayout>(R.id.layout_discount).visibility=View.GONE

        }

        val tv_total_price = helper.getView<TextView>(R.id.tv_total_price)
        tv_total_price.text = ""
        tv_total_price.append(strUtil.changPricesize("\u00a5" + String.format("%.2f", item.goods_price_sum)))
        val rcv_goods = helper.getView<RecyclerView>(R.id.rcv_goods)
        // A new layout manager and child adapter are made on every bind, so a recycled view keeps
        // nothing from the group it showed before.
        rcv_goods.layoutManager = LinearLayoutManager(mContext)
        val childAdapter = OrderCommitSecondChildAdapter()
        childAdapter.setView(clikView!!)
        rcv_goods.adapter = childAdapter
        // The previous binding's watcher is kept in this view's tag and removed before setText.
        // Otherwise setText would fire it and copy this item's postscript into the earlier item.
        val edt_tip = helper.getView<EditText>(R.id.edt_tip)
        (edt_tip.getTag(R.id.edt_tip) as? TextWatcher)?.let { edt_tip.removeTextChangedListener(it) }
        edt_tip.setText(item.postscript)
        val tipWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit goes straight into the bean, so the note outlives this view being
                // recycled.
                item.postscript = s.toString()

            }
        }
        edt_tip.addTextChangedListener(tipWatcher)
        // Saved under R.id.edt_tip so the next bind of this view can find and remove it.
        edt_tip.setTag(R.id.edt_tip, tipWatcher)
        childAdapter.setNewData(item.goodlist)
    }
}
