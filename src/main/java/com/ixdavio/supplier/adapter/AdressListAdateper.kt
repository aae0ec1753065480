package com.ixdavio.supplier.adapter

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LoginsticeBean
import com.ixdavio.supplier.ui.mine.activity.LogisticsActivity
import com.ixdavio.supplier.utils.tool.StringUtils

/**
 * Binds each LoginsticeBean.Data row to item_adresslist and implements the two constant interfaces
 * so the STR_ keys and Int_ONE can be used without qualification.
 */
class AdressListAdateper : BaseQuickAdapter<LoginsticeBean.Data, MyBaseViewHolder>(R.layout.item_adresslist),ConstantStringValue,ConstantIntValue {
    override fun convert(helper: MyBaseViewHolder, item: LoginsticeBean.Data) {
        // The state string picks the label and icon: "-1" and "3" each have their own pair, and
        // any other value, like an empty state, gets the same third pair.
        if (!StringUtils.isEmpty(item.state)) {
            if ("-1" == item.state) {
                helper.setText(R.id.tv_type, "待发货")
                helper.setImage(R.id.iv_type, R.mipmap.ic_car_unshipped)
            } else if ("3" == item.state) {
                helper.setText(R.id.tv_type, "已签收")
                helper.setImage(R.id.iv_type, R.mipmap.ic_car_complete)
            } else {
                helper.setText(R.id.tv_type, "未签收")
                helper.setImage(R.id.iv_type, R.mipmap.ic_car_sport)
            }
        } else {
            helper.setText(R.id.tv_type, "未签收")
            helper.setImage(R.id.iv_type, R.mipmap.ic_car_sport)
        }

        // The carrier name is only prefixed here and is not checked, so an empty shipping_name
        // with invoice 123 shows ":123".
        if (!StringUtils.isEmpty(item.invoice_no))
            helper.setText(R.id.tv_expressNo, "${item.shipping_name}:${item.invoice_no}")

        if (!StringUtils.isEmpty(item.text))
            helper.setText(R.id.tv_goodsName, item.text)

        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)

        // The nested image grid appears only when goods_img is non-null; a non-null empty list is
        // still shown, with one column.
        if (item.goods_img != null) {
            val wuLiuImageAdapter = WuLiuImageAdapter()
            // One grid column per goods image, and never fewer than one column
            recyclerView.layoutManager = GridLayoutManager(mContext, item.goods_img!!.size.coerceAtLeast(1))

            wuLiuImageAdapter.setNewData(item.goods_img)

            recyclerView.adapter = wuLiuImageAdapter

            // The listener captures this row's item, so tapping any image opens tracking for the
            // row's shipment, and only when carrier name and invoice number are both non-empty.
            wuLiuImageAdapter.onItemClickListener = OnItemClickListener { adapter, view, i ->

                if (!StringUtils.isEmpty(item.shipping_name)&&!StringUtils.isEmpty(item.invoice_no)){
                    val intent=Intent(mContext,LogisticsActivity::class.java)
                    // The intent carries a type flag plus the carrier name and invoice number
                    // under the shared string keys.
                    intent.putExtra(STR_TYPE,Int_ONE)
                    intent.putExtra(STR_SHIPPING_NAME,item.shipping_name)
                    intent.putExtra(STR_INVOICE_NO,item.invoice_no)
                    mContext.startActivity(intent)
                }

            }

            recyclerView.visibility = View.VISIBLE
        } else {
            // A null image list hides the grid entirely.
            recyclerView.visibility = View.GONE
        }

    }


}
