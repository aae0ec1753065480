/*
 * Binds one goods row inside a cart group: image, name, attributes, quantity, shipping name,
 * struck-through market price, goods price and an optional per-item saving. When the goods carry
 * notes, a delete control is shown whose click hands the Goodlist item to clikView. clikView is
 * set through setView by the parent adapter before this adapter gets its data.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CommitOrderSecondBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.OrderCommitClikView

class OrderCommitSecondChildAdapter : BaseQuickAdapter<CommitOrderSecondBean.Goodlist, BaseViewHolder>(R.layout.item_order_conmmit_second) {
    var clikView: OrderCommitClikView? = null
    var strUtil: StringUtils = StringUtils()
    fun setView(clikView: OrderCommitClikView) {
        this.clikView = clikView
    }

    override fun convert(helper: BaseViewHolder, item: CommitOrderSecondBean.Goodlist) {
        EasyGlide.loadImage(mContext, item.goods_thumb, helper.getView<ImageView>(R.id.imageview), R.mipmap.goods_null_img)
        helper.setText(R.id.tv_goods_name, item.goods_name)
                .setText(R.id.tv_goods_sku, item.goods_attr)
                .setText(R.id.tv_num, "x" + item.goods_number)
                .setText(R.id.tv_shipping_name, item.shipping_name)
        val tv_old_price = helper.getView<TextView>(R.id.tv_old_price)
        tv_old_price.text = ""
        tv_old_price.append(strUtil.changPricesize(item.formated_market_price))
        strUtil.setCenterLine(tv_old_price)

        // The saving shows only when province_mo_one is positive: for example, 3.5 gives "¥3.50".
        // When it is not shown, INVISIBLE rather than GONE keeps its space in the layout.
        if (item.province_mo_one>0){
            helper.getView<LinearLayout>(R.id.layout_discount).visibility=View.VISIBLE

            val tvdiscount = helper.getView<TextView>(R.id.tvdiscount)
            tvdiscount.text=""
            tvdiscount.append(strUtil.changPricesize("\u00a5"+String.format("%.2f",item.province_mo_one)))
        }else{
            helper.getView<LinearLayout>(R.id.layout_discount).visibility=View.INVISIBLE
        }
        val tv_goods_price = helper.getView<TextView>(R.id.tv_goods_price)
        tv_goods_price.text = ""
        tv_goods_price.append(strUtil.changPricesize(item.formated_goods_price))
        val tv_no_adress= helper.getView<TextView>(R.id.tv_no_adress)
        val tv_delete_goods= helper.getView<TextView>(R.id.tv_delete_goods)
        // Non-empty notes show the note text and the delete control together. Without notes, both
        // are removed.
        if (!StringUtils.isEmpty(item.notes)){
            tv_no_adress.text=item.notes
            tv_no_adress.visibility=View.VISIBLE
            tv_delete_goods.visibility=View.VISIBLE
        }else{
            tv_delete_goods.visibility=View.GONE
            tv_no_adress.visibility=View.GONE
        }

        // The divider shows below every row but the last. With 3 goods, positions 0 and 1 show it
        // and position 2 hides it.
        if (helper.layoutPosition + 1 < data.size) {
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.VISIBLE
        } else {
            helper.getView<View>(com.tencent.qcloud.tim.uikit.R.id.view_line).visibility = View.GONE
        }
        // The listener is replaced on each bind, so a click reports the item this view now shows.
        // It relies on clikView already being set, since it uses !!.
        tv_delete_goods.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clikView!!.clikDelet(item)
            }
        })
    }

}
