/*
 * Builds a popup that lists coupons, promotions or service notes for a goods item, chosen by
 * typeItem. The constructor inflates one layout and picks an adapter and click handler by type. It
 * also casts listItem to the list type that branch expects. Showing the popup dims the host
 * activity's window through darkenBackgroud, and dismiss restores full alpha, so the two overrides
 * work as a pair. For coupons, tapping the claim view records the row in clikItem and sends a
 * request through the presenter, and setItemDataChanged later marks that recorded row as held.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsInfoCouponAdapter
import com.ixdavio.supplier.adapter.GoodsInfoPromotionAdapter
import com.ixdavio.supplier.adapter.GoodsInfoServiceAdapter
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.presenter.APINewPresenter

@SuppressLint("InflateParams")
class GoodsInfoServiceWindow(var mContext: Activity, var  listItem: Any, typeItem: Int, presenter:APINewPresenter) : PopupWindow() {
    /**
     * Row index of the last coupon claim tap; -1 means no tap yet, and setItemDataChanged then
     * does nothing.
     */
    var clikItem = -1
    /**
     * Assigned only in the typeItem 0 branch, which setItemDataChanged and setDataCouPon depend
     * on.
     */
    lateinit var conponAdapter:GoodsInfoCouponAdapter
    var view: View
    /**
     * Key under which the coupon's type_id is sent in the claim request.
     */
    val TYPE_ID = "type_id"

    init {
        this.view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_goods_info_service, null)
        val recyclerView= this.view.findViewById<RecyclerView>(R.id.recyclerView)
        val title=this.view.findViewById<TextView>(R.id.tv_name)
        recyclerView.layoutManager=LinearLayoutManager(mContext)
        // Value 0 gives coupons, 1 and 4 give promotions and 2 gives service notes; any other
        // value leaves the list without an adapter or title text.
        if(typeItem==0){
            title.text="优惠券"
            this.view.findViewById<TextView>(R.id.tv_type_discount).visibility=View.VISIBLE
           conponAdapter=GoodsInfoCouponAdapter()
            recyclerView.adapter=conponAdapter
            // The generic cast is unchecked, so a list with the wrong element type only fails once
            // an item is read as BONUS_INFO_ITEM.
            conponAdapter.setNewData(listItem as ArrayList<GoodsInfoNewBean.BONUS_INFO_ITEM>)
            conponAdapter.setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    R.id.tv_ishave->{
                        // The row is stored before the request so that setItemDataChanged can
                        // update that same row afterwards.
                        clikItem=position
                        val bean = adapter.getItem(position) as GoodsInfoNewBean.BONUS_INFO_ITEM
                        val couponMap= HashMap<String,String>()
                        couponMap[TYPE_ID] = bean.type_id.toString()
                        // The row itself is not changed here; only setItemDataChanged sets
                        // is_have.
                        presenter.doHttp(mContext,"tbb/bonus/get-new-bonus",couponMap,2)
                    }
                }
            }
        }else if(typeItem==1){
            title.text="促销"
            val promotionAdapter= GoodsInfoPromotionAdapter()
            recyclerView.adapter=promotionAdapter
            promotionAdapter.setNewData(listItem as ArrayList<GoodsInfoNewBean.Manjian>)
            promotionAdapter.setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    R.id.iv_right->{
                        val item= adapter.getItem(position) as GoodsInfoNewBean.Manjian
                        // Flips isInfoShare on the item object itself, then stores it back with
                        // setData and redraws the list.
                        item.isInfoShare = !item.isInfoShare
                        promotionAdapter.setData(position,item)
                        promotionAdapter.notifyDataSetChanged()
                    }
                }
            }
        }else if(typeItem==2){
            title.text="服务说明"
            val adapter = GoodsInfoServiceAdapter()
            adapter.setNewData(listItem as ArrayList<GoodsInfoNewBean.GoodsServiceBean>)
            recyclerView.adapter=adapter

        }else if(typeItem==4){
            title.text="促销"
            val promotionAdapter= GoodsInfoPromotionAdapter()
            recyclerView.adapter=promotionAdapter
            promotionAdapter.setNewData(listItem as ArrayList<GoodsInfoNewBean.Manjian>)
            // Same as type 1, except every promotion starts with isInfoShare true; the flags are
            // set on the caller's own objects, so they remain set after the window closes.
            for (manjian in listItem as ArrayList<GoodsInfoNewBean.Manjian>) {
                manjian.isInfoShare = true
            }
            promotionAdapter.setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    R.id.iv_right->{
                        val item= adapter.getItem(position) as GoodsInfoNewBean.Manjian
                        item.isInfoShare = !item.isInfoShare
                        promotionAdapter.setData(position,item)
                        promotionAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Routes through the overridden dismiss, so the dimming is cleared.
        this.view.findViewById<TextView>(R.id.tv_close).setOnClickListener {
           dismiss()
        }
        this.isOutsideTouchable = true
        this.contentView = view
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        // An empty background drawable lets an outside touch dismiss the popup on older platform
        // versions.
        this.setBackgroundDrawable(BitmapDrawable())
        this.animationStyle = R.style.take_photo_anim
    }
    /**
     * Sets the window alpha to bgcolor and toggles FLAG_DIM_BEHIND: exactly 1.0f clears the flag
     * and any other value adds it, so 0.4f leaves the window 40% opaque and dimmed. A null bgcolor
     * throws at the !! on the next line.
     */
    fun darkenBackgroud(bgcolor: Float?, activity: Activity) {
        val lp = activity!!.window.attributes
        lp.alpha = bgcolor!!

        //        alpha取值为0.0f~1.0f,1.0f为完全不透明，0.0f为完全透明
        if (bgcolor == 1.0f) {
            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The attributes must be assigned back for the new alpha to take effect.
        activity!!.window.attributes = lp
    }

    /**
     * Sets is_have to "1" on the recorded row and redraws only that row.
     */
    fun setItemDataChanged() {
        if (clikItem != -1) {
            val item = conponAdapter.getItem(clikItem)!!
            item.is_have = "1"
            conponAdapter.notifyItemChanged(clikItem )
        }
    }
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        darkenBackgroud(0.4f,mContext)
        super.showAtLocation(parent, gravity, x, y)

    }

    /**
     * PopupWindow sends every dismissal through this method, including outside touches, so full
     * alpha is always restored.
     */
    override fun dismiss() {
        darkenBackgroud(1f,mContext)
        super.dismiss()
    }

    /**
     * clikItem is not reset here, so it still points at an index in the previous list.
     */
    fun setDataCouPon(couponBean: ArrayList<GoodsInfoNewBean.BONUS_INFO_ITEM>) {
        conponAdapter.setNewData(couponBean)

    }
}
