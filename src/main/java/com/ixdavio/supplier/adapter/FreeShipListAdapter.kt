/*
 * Lists shipping areas as swipeable rows whose hidden edit and delete options call back to an
 * ISlideViewClickListener with the area's shipping_area_id. Rows with supplier_id "0" or "-1" get
 * neither the swipe nor the visible options. Taps on the row text go to the adapter's child-click
 * listener.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.FreeShippingListBean

class FreeShipListAdapter : BaseQuickAdapter<FreeShippingListBean.ShippingArea, MyBaseViewHolder>(R.layout.item_fare_free_ship) {

    var listener: ISlideViewClickListener? = null

    override fun convert(helper: MyBaseViewHolder, item: FreeShippingListBean.ShippingArea?) {
        val txtView = helper.getView<TextView>(R.id.tvSlideTxt)//内容被拖动的View

        val llBottom = helper.getView<View>(R.id.flSlideOpt)//被掩盖在底部的View

        val txtDel = helper.getView<TextView>(R.id.tvOptDel)//删除

        val txtEdit = helper.getView<TextView>(R.id.tvOptEdit)//编辑

        val swipeMenu = helper.getView<EasySwipeMenuLayout>(R.id.es_layout)

        if (item!!.supplier_id == "0" || item.supplier_id == "-1") {
            llBottom.visibility = View.INVISIBLE

        } else {
            llBottom.visibility = View.VISIBLE
        }

        // Together the two branches turn left swipe off for "0" and "-1" and on for any other
        // supplier_id.
        if (item.supplier_id=="0"){
            swipeMenu.setCanLeftSwipe(false)
        }else{
            swipeMenu.setCanLeftSwipe(item.supplier_id != "-1")
        }

        //删除
        txtDel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no listener set, the tap does nothing and the menu stays open; otherwise
                // the menu is closed before the callback runs.
                listener?.let {
                    swipeMenu.resetStatus()
                    it.del(item.shipping_area_id)
                }
            }
        })
        //编辑
        txtEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.let {
                    swipeMenu.resetStatus()
                    it.edit(item.shipping_area_id)
                }
            }
        })
        //data
        txtView.text = item.shipping_area_name

        helper.addOnClickListener(R.id.tvSlideTxt)
    }

    /**
     * This has the same effect as assigning listener directly, and one listener serves every row.
     */
    fun setSlideClickListener(listener: ISlideViewClickListener) {
        this.listener = listener
    }

    interface ISlideViewClickListener {
        fun del(shipping_area_id: String)
        fun edit(shipping_area_id: String)
    }
}
