/*
 * Binds each shopping-cart group to a row with a header checkbox and a nested goods list run by
 * ShoppingCartThreeChildAdpter. Header and child checks sync both ways: checking the header marks
 * every goods item, and each child change recomputes the header through a BuyCarCheckView
 * callback. The shared isChildCheckClik flag keeps a header change made by that sync from
 * cascading back down to the goods. setOnClik must run before any row binds, since buyCarview is
 * dereferenced with !! in convert.
 */
package com.ixdavio.supplier.adapter

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ShopCartBean
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.BuyCarNewView

class ShoppingCartThreeAdpter : BaseQuickAdapter<ShopCartBean.Data, MyBaseViewHolder>(R.layout.item_shoppingcart_three_group), ConstantStringValue, ConstantIntValue {
    var buyCarview: BuyCarNewView? = null
    fun setOnClik(buyCarview: BuyCarNewView) {
        this.buyCarview = buyCarview
    }

    /**
     * Set true just before the child callback changes the header checkbox, and cleared again by
     * the header listener.
     */
    var isChildCheckClik = false
    override fun convert(helper: MyBaseViewHolder, item: ShopCartBean.Data) {
        Glide.with(this.mContext).load(item.cart_type_name_img).apply(RequestOptions().error(R.mipmap.ic_car_shop)).into(helper.getView<ImageView>(R.id.item_shopcart_group_shop_icoIv))
        val item_shopcart_group_nameTv = helper.getView<TextView>(R.id.item_shopcart_group_nameTv)
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val checkBox = helper.getView<CheckBox>(R.id.item_shopcart_group_checkBox)
        // Detaching first keeps a recycled view's old listener from firing when isChecked is
        // restored from all_cheack.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.all_cheack
        // The first argument is true when cart_type equals Int_THREE as text, the same test that
        // switches the header to the layout with the delete action below.
        val childAdapter = ShoppingCartThreeChildAdpter(item.cart_type.equals(Int_THREE.toString()), data, helper.layoutPosition)
        val changJiaDeleRlv = helper.getView<TextView>(R.id.look_xiajiaTv_three)
        if (item.cart_type.equals(Int_THREE.toString())) {
            checkBox.visibility = View.GONE
            item_shopcart_group_nameTv.text = "失效商品"
            changJiaDeleRlv.visibility = View.VISIBLE
        } else {
            changJiaDeleRlv.visibility = View.GONE
            item_shopcart_group_nameTv.text = item.cart_type_name
            checkBox.visibility = View.VISIBLE
        }
        //删除商家
        changJiaDeleRlv.setOnClickListener { buyCarview!!.clikGoodsDelect(item.goods_list, helper.layoutPosition) }
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            data[helper.layoutPosition].all_cheack = isChecked
            if (isChildCheckClik) {
            } else {
                // Only a user click on the header gets here: its state is copied to every goods
                // item, then the child list refreshes and buyCarview recomputes.
                for (goods in data[helper.layoutPosition].goods_list) {
                    goods.isCheckItem = isChecked
                }
                childAdapter.notifyDataSetChanged()
                buyCarview!!.clikCheck()
            }

            isChildCheckClik = false
        }
        recyclerView.adapter = childAdapter
        childAdapter.setNewData(item.goods_list)
        childAdapter.setOnClik(buyCarview!!)
        childAdapter.setOnchildCheck(object : BuyCarCheckView {
            override fun clikChildCheck() {
                // chec stays true only when every item is checked, isUnCeck only when none is; an
                // empty list leaves both true and takes the all-checked path.
                var chec = true
                var isUnCeck = true
                for (goods in item.goods_list) {
                    if (!goods.isCheckItem) {
                        chec = false
                    }
                    if (goods.isCheckItem) {
                        isUnCeck = false
                    }
                }
                // Cleared first because setting isChecked to its current value fires no listener,
                // which would leave the flag stuck true.
                isChildCheckClik = false
                if (chec) {
                    if (!checkBox.isChecked) {
                        data[helper.layoutPosition].all_cheack = chec
                        isChildCheckClik = true
                        checkBox.isChecked = chec
                    }
                    return
                }
                // Whether none or only some items are checked, a checked header is cleared; it is
                // checked only when all are.
                if (isUnCeck) {
                    if (checkBox.isChecked) {
                        data[helper.layoutPosition].all_cheack = false
                        isChildCheckClik = true
                        checkBox.isChecked = false
                    }
                } else {
                    if (checkBox.isChecked) {
                        data[helper.layoutPosition].all_cheack = false
                        isChildCheckClik = true
                        checkBox.isChecked = false
                    }
                }
            }
        })
        // Opens the goods detail screen with the tapped item's goods_id under STR_GOODS_ID.
        childAdapter.setOnItemClickListener { adapter, view, i ->
            val goods = adapter.getItem(i) as ShopCartBean.Goods
            val intent = Intent(mContext, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID, goods.goods_id)
            mContext.startActivity(intent)
        }
    }
}
