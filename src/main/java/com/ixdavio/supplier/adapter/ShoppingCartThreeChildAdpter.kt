/*
 * Binds one group's goods rows in a shopping cart, where each row shows a picture, a name, prices,
 * a discount, purchase limits, a check box and an editable quantity. Each quantity edit, minus or
 * plus tap is passed to the BuyCarNewView callback, along with the row position and the group
 * index baseitem. Check box taps flip the flag in the shared baseData list, then call both
 * registered callbacks. setOnClik and setOnchildCheck must be called before any of these events
 * fire.
 */
package com.ixdavio.supplier.adapter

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
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShopCartBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.BuyCarNewView

/**
 * isInvalid switches every row to the invalid look, and baseitem is the index in baseData of the
 * group whose goods this adapter lists.
 */
class ShoppingCartThreeChildAdpter(var isInvalid: Boolean, var baseData: List<ShopCartBean.Data>, var baseitem: Int) :
BaseQuickAdapter<ShopCartBean.Goods, MyBaseViewHolder>(R.layout.item_shoppingcart_three_child) {
    var stringUtils = StringUtils()
    /**
     * Receives the quantity and check events; it is set through setOnClik and dereferenced with
     * !!.
     */
    var buyCarview: BuyCarNewView? = null
    /**
     * Told of every check box change after buyCarview; it is set through setOnchildCheck.
     */
    var childCheck: BuyCarCheckView? = null
    override fun convert(helper: MyBaseViewHolder, item: ShopCartBean.Goods) {
        Glide.with(mContext).load(item.goods_thumb).apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
            .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(helper!!.getView(R.id.item_shopcart_child_goods_image))
        // Recycled rows still carry the watcher of the item they showed before, so it is removed
        // before setText; otherwise the new text would be written into the old item.
        helper.getView<EditText>(R.id.tv_no).let { v -> (v.getTag(R.id.tv_no) as? TextWatcher)?.let { v.removeTextChangedListener(it) } }
        helper!!.setText(R.id.item_shopcart_child_goods_name, item.goods_name).setText(R.id.item_shopcart_child_goods_size, item.goods_attr)
            .setText(R.id.tv_no, item.goods_number.toString())

        val view = helper.getView<EditText>(R.id.tv_no)
        // A blank or zero start_buy_num falls back to a minimum of 1.
        val minBuyNum = if (TextUtils.isEmpty(item.start_buy_num)) 1 else Integer.parseInt(item.start_buy_num)
        var minBuyNum1 = minBuyNum
        if (minBuyNum1 == 0) {
            minBuyNum1 = 1
        }
        // A blank or zero limited_buy_num falls back to a cap of 999.
        val limitBuyNum = if (TextUtils.isEmpty(item.limited_buy_num)) 999 else Integer.parseInt(item.limited_buy_num)
        var limitBuyNum1 = limitBuyNum
        if (limitBuyNum1 == 0) {
            limitBuyNum1 = 999
        }

        // The watcher is added after the text is set, so binding does not report a quantity
        // change; it is also stored as a tag so the next bind can remove it.
        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val numStr = editable.toString().trim().length
                val number = editable.toString().trim()
                val lens = number.length
                // Cleared text becomes the minimum, and text above the cap is replaced by the cap
                // (typing 1500 with a cap of 200 gives "200"). A leading zero is dropped ("05"
                // becomes "5"). Each of these edits fires the watcher again, which then reports
                // the corrected value.
                if (lens == 0) {
                    editable?.append(minBuyNum1.toString())
                } else if (Integer.parseInt(number) > limitBuyNum1) {
                    editable?.replace(0, lens, limitBuyNum1.toString())
                } else if (numStr > 1 && number.startsWith("0")) {
                    editable?.delete(0, 1)
                }
                item.goods_number = editable.toString()
                buyCarview!!.editGoodsCount(item, this@ShoppingCartThreeChildAdpter, helper.layoutPosition, baseitem)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }.also { view.setTag(R.id.tv_no, it) });
        // A positive discount shows as a price with two decimals, for example 3.5 becomes "¥3.50".
        // INVISIBLE keeps the row height the same when there is no discount.
        if (item.province_mo_num > 0) {
            var parent = helper.getView<LinearLayout>(R.id.layout_discount)
            parent.visibility = View.VISIBLE
            val tvMo = helper.getView<TextView>(R.id.tvdiscount)
            tvMo.setText("")
            tvMo.append(stringUtils.changPricesize("¥" + String.format("%.2f", item.province_mo_num)))
        } else {
            var parent = helper.getView<LinearLayout>(R.id.layout_discount)
            parent.visibility = View.INVISIBLE
        }
        val price = helper.getView<TextView>(R.id.item_shopcart_child_goods_price)
        price.setText("")
        price.append(stringUtils.changPricesize(item.goods_price))
        val tviewPrice = helper.getView<TextView>(R.id.item_old_price)
        tviewPrice.text = item.market_price
        stringUtils.setCenterLine(tviewPrice)

        val select = helper.getView<ImageView>(R.id.item_shopcart_child_checkBox_other)
        val item_state = helper.getView<TextView>(R.id.tv_state)

        // Invalid rows hide the check box but keep its space, and show a status label instead.
        if (isInvalid) {
            item_state.text = "失效"
            item_state.visibility = View.VISIBLE
            select.visibility = View.INVISIBLE

        } else {
            item_state.visibility = View.GONE
            select.visibility = View.VISIBLE
            if (item.isCheckItem) {
                select.setImageResource(R.mipmap.img_checkbox_selected)
            } else {
                select.setImageResource(R.mipmap.img_checkbox_un_selected)
            }
        }
        // The limit and start quantities are joined when nonzero; for example "5" and "2" give
        // "每人限购5件  起购2件". The label is hidden when both are absent.
        val tvLimit = helper.getView<TextView>(R.id.tv_limit)
        var limit = ""
        if (!stringUtils.isEmpty(item.limited_buy_num)) {
            if (Integer.parseInt(item.limited_buy_num) != 0) {
                limit = "每人限购" + item.limited_buy_num + "件"
            }
        }
        if (!stringUtils.isEmpty(item.start_buy_num)) {
            if (Integer.parseInt(item.start_buy_num) != 0) {
                limit = limit + "  起购" + item.start_buy_num + "件"
            }
        }

        if (!stringUtils.isEmpty(limit)) {
            tvLimit.text = limit
            tvLimit.visibility = View.VISIBLE
        } else {
            tvLimit.visibility = View.GONE
        }

        // The divider is hidden only under the last row.
        if ((data.size) == helper.layoutPosition + 1) {
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.GONE
        } else {
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.VISIBLE
        }
        //单个多选框点击事件
        select.setOnClickListener(View.OnClickListener {
            // The flag is toggled through baseData at the current layout position instead of
            // through the bound item, so the group-level list sees the change before both
            // callbacks run.
            baseData[baseitem].goods_list[helper.layoutPosition].isCheckItem = !baseData[baseitem].goods_list[helper.layoutPosition].isCheckItem
            notifyDataSetChanged()
            buyCarview!!.clikCheck()
            childCheck!!.clikChildCheck()
        })
        //减号点击事件
        helper.getView<ImageView>(R.id.tv_no_reduce).setOnClickListener {
            buyCarview!!.clikGoodsNoReduce(item, this, helper.layoutPosition, baseitem)
        }
        //加号点击事件
        helper.getView<ImageView>(R.id.tv_no_add).setOnClickListener {
            buyCarview!!.clikGoodsNoAdd(item, this, helper.layoutPosition, baseitem)
        }

    }

    public fun setOnClik(buyCarview: BuyCarNewView) {
        this.buyCarview = buyCarview
    }

    public fun setOnchildCheck(childCheck: BuyCarCheckView) {
        this.childCheck = childCheck
    }

}
