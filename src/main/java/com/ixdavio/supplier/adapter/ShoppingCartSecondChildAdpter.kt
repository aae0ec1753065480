/*
 * Binds each cart goods row and switches between a read-only panel and an edit panel according to
 * isShowDelete. The row's checkbox is hidden for an adapter built as invalid. Clicks on the
 * checkbox, minus, plus and delete controls go to the BuyCarView and BuyCarCheckView callbacks.
 * Both callbacks must be set through setOnClik and setOnchildCheck before the user clicks, because
 * the listeners dereference them with !!.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ShopCartEntity
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.BuyCarView

class ShoppingCartSecondChildAdpter : BaseQuickAdapter<ShopCartEntity.DataBean.GoodsListBean, MyBaseViewHolder> {

    /**
     * convert reads this flag only while binding, so changing it has no visible effect until the
     * rows are rebound.
     */
    var isShowDelete: Boolean = false
    var isInvalid = false
    var buyCarview: BuyCarView? = null
    var childCheck: BuyCarCheckView? = null

    /**
     * The invalid flag is fixed for the adapter's lifetime, so every row it binds gets the same
     * checkbox treatment.
     */
    constructor(inValid: Boolean) : super(R.layout.item_shoppingcart_second_child) {
        isInvalid = inValid
    }


    override fun convert(helper: MyBaseViewHolder, item: ShopCartEntity.DataBean.GoodsListBean) {
        Glide.with(mContext)
            .load(item.goods_thumb)
            .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
            .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
            .into(helper.getView<ImageView>(R.id.item_shopcart_child_goods_image))
        helper.setText(R.id.item_shopcart_child_goods_name, item.goods_name)
            .setText(R.id.item_shopcart_child_goods_size, item.goods_attr)
            .setText(R.id.item_shopcart_child_goods_buyNum, "x"+item.goods_number)
            .setText(R.id.item_shopcart_child_goods_price, item.goods_price)
            .setText(R.id.item_shopcart_child_goods_Num_edit, item.goods_number)
            .setText(R.id.item_shopcart_child_goods_sizeEdit, item.goods_attr)
        var item_shopcart_child_checkBox_other = helper.getView<ImageView>(R.id.item_shopcart_child_checkBox_other)
        // INVISIBLE keeps the checkbox's space in the layout, so the other views in the row stay
        // in place.
        if (isInvalid) {
            item_shopcart_child_checkBox_other.visibility = View.INVISIBLE
        }
        // The checkbox image follows isDeleteCheck on every bind, which is how the toggle below
        // becomes visible.
        if (item.isDeleteCheck) {
            item_shopcart_child_checkBox_other.setImageResource(R.mipmap.img_checkbox_selected)
        } else {
            item_shopcart_child_checkBox_other.setImageResource(R.mipmap.img_checkbox_un_selected)
        }
        if (isShowDelete) {
            helper.getView<LinearLayout>(R.id.item_shopcart_child_goods_data_noedit).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.item_shopcart_child_edit_goods_data).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.item_shopcart_child_goods_data_noedit).visibility = View.VISIBLE
            helper.getView<LinearLayout>(R.id.item_shopcart_child_edit_goods_data).visibility = View.GONE
        }

        item_shopcart_child_checkBox_other.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener reads layoutPosition at click time rather than the item captured at
                // bind time, so it flips the entry the row currently shows.
                data[helper.layoutPosition].isDeleteCheck = !data[helper.layoutPosition].isDeleteCheck
                // Rebinding every row redraws the checkbox from the updated flag before the two
                // callbacks react to the change.
                notifyDataSetChanged()
                buyCarview!!.clikCheck()
                childCheck!!.clikChildCheck()
            }
        })

        helper.getView<ImageView>(R.id.item_shopcart_child_reduce).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The callback receives the item captured at bind time, this adapter and the
                // current position, so it can update the row or the list itself.
                buyCarview!!.clikGoodsNoReduce(item, this@ShoppingCartSecondChildAdpter, helper.layoutPosition)
            }
        })

        helper.getView<ImageView>(R.id.item_shopcart_child_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                buyCarview!!.clikGoodsNoAdd(item, this@ShoppingCartSecondChildAdpter, helper.layoutPosition)
            }
        })

        helper.getView<TextView>(R.id.item_shopcart_child_del_goods).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                buyCarview!!.clikGoodsDelect(item, this@ShoppingCartSecondChildAdpter, helper.layoutPosition)
            }
        })

    }

    fun setOnClik(buyCarview: BuyCarView) {
        this.buyCarview = buyCarview
    }


    fun setOnchildCheck(childCheck: BuyCarCheckView) {
        this.childCheck = childCheck
    }


}
