/*
 * Shows card-info items as swipeable rows and passes row actions to one optional listener. Each
 * bind sets the title, hides the divider on the last row, and attaches delete, edit and row-tap
 * handlers. Delete changes the adapter's own list before the listener hears of it. Edit and row
 * taps only forward the item.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CardInfoBean

/**
 * 可以左滑删除卡片和点击编辑卡片
 */
class LiveCardInfoAdapter : BaseQuickAdapter<CardInfoBean.CardInfo, MyBaseViewHolder>(R.layout.item_info_card),
    ConstantStringValue,
    ConstantIntValue{


    var onViewClickListener : ViewClickListener? = null

    override fun convert(helper: MyBaseViewHolder, item: CardInfoBean.CardInfo) {
        helper.setText(R.id.tv, item.title)
        // Divider is hidden only for the last position, e.g. with 3 items, position 2.
        if(helper.layoutPosition==data.size-1){
            helper.setVisible(com.tencent.qcloud.tim.uikit.R.id.view_line,false)
        } else {
            helper.setVisible(com.tencent.qcloud.tim.uikit.R.id.view_line,true)
        }
        helper.getView<View>(R.id.tv_right_delete).setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View){

                // Position is read when the click happens, not when the row was bound.
                data.removeAt(helper.layoutPosition)
                notifyDataSetChanged()
                //滑动出来的布局恢复原位
                helper.getView<EasySwipeMenuLayout>(R.id.es_layout).resetStatus()
                // The item captured at bind time supplies the id, and this runs after local
                // removal.
                onViewClickListener?.deleteCard(item.card_id)
            }

        })
        helper.getView<View>(R.id.tv_edit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onViewClickListener?.editCard(item)
            }
        })
        helper.getView<View>(R.id.content).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onViewClickListener?.selectCard(item)
            }

        })
    }

    fun setViewClickListener(listener: ViewClickListener?) {
        this.onViewClickListener = listener
    }


    interface ViewClickListener {
        /**
         * Called only after the item has left the list.
         */
        fun deleteCard(suppliersId : String)
        fun editCard(item : CardInfoBean.CardInfo)
        fun selectCard(item : CardInfoBean.CardInfo)
    }
}
