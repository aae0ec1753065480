/*
 * Binds one card per cart group on the order-commit screen. Each card shows the group icon and
 * name, the freight, deduction and voucher amounts, the coupon row and the goods total, and it
 * fills a nested list of that group's goods through an `OrderCommitSecondChildAdapter`. The card's
 * message field reports edits to the registered `onTextChangeListener` with the row position.
 * `setView` must run before any binding, because `convert` passes `clikView` to each child adapter
 * with `!!`.
 */
package com.ixdavio.supplier.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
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

class OrderCommitNewAdapter : BaseQuickAdapter<CommitOrderSecondBean.CartGood, BaseViewHolder>(R.layout.item_commit_order_second), ConstantIntValue {
    private var mTextListener: onTextChangeListener? = null
    /**
     * Must be set before the first bind, or the `!!` when the child adapter is created throws a
     * `NullPointerException`.
     */
    var clikView: OrderCommitClikView? = null
    var strUtil: StringUtils = StringUtils()

    /**
     * Views are recycled between rows, so each branch below sets both the shown and hidden state
     * and never relies on the view's previous contents.
     */
    override fun convert(helper: BaseViewHolder, item: CommitOrderSecondBean.CartGood) {
        Glide.with(mContext).load(item.cart_type_name_img).apply(RequestOptions().error(R.mipmap.ic_car_shop)).into(helper.getView<ImageView>(R.id.item_shopcart_group_iconIv))
        helper.setText(R.id.item_shopcart_group_nameTv, item.cart_type_name)

        val tvFreight = helper.getView<TextView>(R.id.tv_freight)
        if (item.shipping_fee > Int_ZREO) {//运费大于0
            // The text is cleared before appending so a recycled view does not keep the previous
            // row's amount; for example, a fee of 12.5 renders as "¥12.50".
            tvFreight.text = ""
            tvFreight.append(strUtil.changPricesize("¥${String.format("%.2f", item.shipping_fee)}"))
        } else {
            // When the fee is not above `Int_ZREO`, the label reads free shipping followed by a
            // formatted zero price.
            tvFreight.text = "包邮 ${strUtil.changPricesize("¥${String.format("%.2f", 0.0)}")}"
        }

        val tvDiscount = helper.getView<TextView>(R.id.tv_deduction)
        if (item.activity_deduction > Int_ZREO) {//优惠抵扣大于0
            tvDiscount.text = ""
            tvDiscount.append(strUtil.changPricesize("¥${String.format("%.2f", item.activity_deduction)}"))
            // The separator and the deduction block are shown only together, and both are hidden
            // when the deduction is not above `Int_ZREO`.
            helper.getView<View>(R.id.view_line_two).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layout_deduction).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.view_line_two).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layout_deduction).visibility = View.GONE
        }

        val tvPreferential_amount = helper.getView<TextView>(R.id.tv_discount)
        if (item.preferential_amount > Int_ZREO) {//抵用金大于0
            tvPreferential_amount.text = ""
            tvPreferential_amount.append(strUtil.changPricesize("¥${String.format("%.2f", item.preferential_amount)}"))
            // This works like the deduction row: the separator and the block share one visibility.
            helper.getView<View>(R.id.view_line_three).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.layout_discount).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.view_line_three).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.layout_discount).visibility = View.GONE
        }

        // A non-empty formatted used-bonus amount takes priority over the count of available
        // coupons and is shown in the main colour.
        if (!TextUtils.isEmpty(item.used_bonus_money_formated)) {//已使用优惠券
            helper.setText(R.id.tv_order_coupon, "优惠${item.used_bonus_money_formated}")
            helper.setTextColor(R.id.tv_order_coupon, ContextCompat.getColor(mContext, R.color.mainColor))
            helper.setVisible(R.id.view_order_coupon, true)
            helper.setVisible(R.id.view_line_coupon, true)
        } else {//可用优惠券数量
            // When bonus is null, the coupon views are hidden as when no coupon is available.
            if (null != item.bonus) {
                val bonusNumber = item.bonus!!.size
                if (bonusNumber > Int_ZREO) {
                    helper.setText(R.id.tv_order_coupon, "可用优惠券${bonusNumber}张")
                    // For example, three entries in `bonus` display the count 3 in colour
                    // `color_f3`.
                    helper.setTextColor(R.id.tv_order_coupon, ContextCompat.getColor(mContext, R.color.color_f3))
                    helper.setVisible(R.id.view_order_coupon, true)
                    helper.setVisible(R.id.view_line_coupon, true)
                } else {
                    // `setGone` with `false` sets the views to GONE, so the coupon row takes no
                    // space.
                    helper.setGone(R.id.view_order_coupon, false)
                    helper.setGone(R.id.view_line_coupon, false)
                }
            } else {
                helper.setGone(R.id.view_order_coupon, false)
                helper.setGone(R.id.view_line_coupon, false)
            }
        }

        val tvTotalPrice = helper.getView<TextView>(R.id.tv_total_price)
        tvTotalPrice.text = ""
        tvTotalPrice.append(strUtil.changPricesize("¥${String.format("%.2f", item.goods_price_sum)}"))
        //一级品牌下的商品列表
        var recyclerView = helper.getView<RecyclerView>(R.id.rlv_order_commit)
        // A new layout manager and child adapter are created on every bind, so the nested list
        // never shares an adapter with another row.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val orderCommitSecondChildAdapter = OrderCommitSecondChildAdapter()
        orderCommitSecondChildAdapter.setView(clikView!!)
        recyclerView.adapter = orderCommitSecondChildAdapter

        //留言
        val edit_tip = helper.getView<EditText>(R.id.edt_tip)

        val watcher1: TextWatcher
        // The watcher reads `helper.layoutPosition` when the change happens, not at bind time, so
        // it reports the row's current position.
        watcher1 = object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Changes are forwarded only while the field has focus and a listener is
                // registered.
                if (edit_tip.hasFocus() && mTextListener != null) {
                    mTextListener?.onTextChanged(helper.layoutPosition, edit_tip.text.toString())
                }
            }

        }
        //给Edittext设置留言数据改变监听
        (edit_tip.getTag(R.id.edt_tip) as? TextWatcher)?.let { edit_tip.removeTextChangedListener(it) }
        // The watcher is stored under the view's own id so the next bind of this recycled field
        // can remove it first. Without that, watchers would pile up and one edit would be reported
        // for several rows.
        edit_tip.setTag(R.id.edt_tip, watcher1)
        edit_tip.addTextChangedListener(watcher1)
        //失去焦点时取消监听
        edit_tip.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    // Removing before adding keeps a single copy of the watcher attached when
                    // focus returns.
                    edit_tip.removeTextChangedListener(watcher1)
                    edit_tip.addTextChangedListener(watcher1)
                } else {
                    // While unfocused, the field has no watcher, so text changes are not reported.
                    edit_tip.removeTextChangedListener(watcher1)
                }
            }
        }
        //优惠券
        helper.addOnClickListener(R.id.view_order_coupon)
        // The goods are set only after the child adapter is attached and given `clikView`.
        orderCommitSecondChildAdapter.setNewData(item.goodlist)
    }

    fun setView(clikView: OrderCommitClikView) {
        this.clikView = clikView
    }

    interface onTextChangeListener {
        /**
         * `pos` is the adapter layout position of the card whose message changed.
         */
        fun onTextChanged(pos: Int, content: String?)
    }

    /**
     * There is one listener; a later call replaces the earlier one.
     */
    fun setOnTextChangeListener(mTextListener: onTextChangeListener) {
        this.mTextListener = mTextListener
    }
}
