/*
 * Binds the editable rows of a product's specifications. Each row shows the spec value, lets its
 * price and stock be edited in place, and shows either its image or an add button. Text watchers
 * write every edit straight back into the bound ItemSpecBean, so the adapter's data list holds the
 * current input. The add and delete buttons are passed to the host as child clicks.
 */
package com.ixdavio.supplier.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ItemSpecBean

/**
 * 商品规格adapter
 *
 */
class AddSpecsAdapter : BaseQuickAdapter<ItemSpecBean, MyBaseViewHolder>(R.layout.item_specs_detail) {
    override fun convert(helper: MyBaseViewHolder, item: ItemSpecBean?) {
        // The holder is kept out of recycling, so the watchers added below stay attached to views
        // that are not reused for another item.
        helper.setIsRecyclable(false)
        var tvSpecName = helper.getView<TextView>(R.id.tvSpecName)
        var etSpecPrice = helper.getView<EditText>(R.id.etSpecPrice)
        var etSpecStock = helper.getView<EditText>(R.id.etSpecStock)
        if (item != null) {
            tvSpecName.text = item.attr_value
            etSpecPrice.setText(item.attr_price)
            etSpecStock.setText(item.product_number.toString())
        }
        else{
            // A null item aborts the bind with an exception instead of showing an empty row.
            throw NullPointerException()
        }
        // With no image, the image frame is hidden and the add button shown; otherwise the image
        // is loaded and the add button hidden.
        if(TextUtils.isEmpty(item.attr_img)){
            helper.setGone(R.id.rlSpecImg,false)
            helper.setVisible(R.id.vGoodsAdd,true)
        }else{
            helper.setVisible(R.id.vGoodsAdd,false)
            helper.setGone(R.id.rlSpecImg,true)
            EasyGlide.loadImage(mContext, item.attr_img, helper.getView<ImageView>(R.id.ivSpecImg))
        }
        etSpecPrice.addTextChangedListener(object : TextWatcher {
            /**
             * 这个方法是在text发生变化时调用
             * s:变化后的内容
             * start:这个变化从哪个位置发生
             * before:被替换的原有字符数
             * count:从start做起，多少个字符发生了变化
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The price is stored exactly as typed, with no parsing.
                item!!.attr_price = s.toString()
            }

            /**
             * 这方法是在text变化之后调用
             */
            override fun afterTextChanged(s: Editable?) {
            }

            /**
             * 这个方法是在text变化之前调用
             */
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        etSpecStock.addTextChangedListener(object : TextWatcher {
            /**
             * 这个方法是在text发生变化时调用
             * s:变化后的内容
             * start:这个变化从哪个位置发生
             * before:被替换的原有字符数
             * count:从start做起，多少个字符发生了变化
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cleared stock is stored as 0, and any other text is parsed as an Int, so "12"
                // stores 12.
                item!!.product_number = if(TextUtils.isEmpty(s.toString())) 0 else s.toString().toInt()
            }

            /**
             * 这方法是在text变化之后调用
             */
            override fun afterTextChanged(s: Editable?) {
            }

            /**
             * 这个方法是在text变化之前调用
             */
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        helper.addOnClickListener(R.id.vGoodsAdd)
            .addOnClickListener(R.id.ivSpecDel)
    }
}
