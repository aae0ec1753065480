/*
 * Binds supplier order rows: each row shows the buyer's avatar and name, the order status, the
 * order time, the goods count and fee, and a nested list of goods. Tapping the avatar opens a
 * one-to-one chat with the buyer. Tapping a goods item opens the order detail screen, or shows a
 * toast when there is no order id. setChangeLoad sets the load-more state from the size of each
 * fetched page.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.SuppplierOrderBean
import com.ixdavio.supplier.ui.im.TxChatUIActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

class SupplierOrdersAdapter constructor (var flag :Int,var activity: Activity) :BaseQuickAdapter<SuppplierOrderBean.Order,MyBaseViewHolder>(R.layout.item_orders_supplier),
    ConstantIntValue, ConstantStringValue
{


    override fun convert(helper: MyBaseViewHolder, item: SuppplierOrderBean.Order) {
        helper.setText(R.id.item_order_timeTv, item.shop_name)
        val util =
            SupplierOrdersConvertUtil(helper)
        //加载头像
        EasyGlide.loadCircleImage(mContext, item!!.user_header_img, helper.getView<ImageView>(R.id.iv_user_header));
        helper.setText(R.id.item_order_timeTv, item.user_name)

        //点击头像进行会话
        helper.getView<View>(R.id.iv_user_header)
            .setOnClickListener {
                val info = ChatInfo()
                // A null user_id becomes an empty chat id rather than failing.
                info.id = item.user_id ?: ""
                info.type = TIMConversationType.C2C
                TxChatUIActivity.startTxChatUIActivity(
                    mContext as Activity,
                    0,
                    info,
                    "{}"
                )
            }
        //显示状态
        util.getOrderStatus(item.order_status, item.shipping_status, item.pay_status)
        //下单时间
        helper.setText(R.id.item_order_consigneeName, item!!.order_time)

        //商品总数量,总金额
        //显示文字
        helper.setText(
            R.id.tv_no_price
        , "共" + item.total_goods_number + "件" + " ¥" + (item.total_fee) + "元"
        )
        //recyclerview
        val orderrecyclerview = helper.getView<RecyclerView>(R.id.item_order_recyclerviewId)
        // Rows are recycled, so each bind gives the nested list a new layout manager and child
        // adapter, and the click listener uses this row's item.
        orderrecyclerview!!.layoutManager = LinearLayoutManager(mContext)
        val goodsItemAdapter =
            SupplierOrderGoodsItemChildAdapter(item.is_auction_order ?: "0")
        orderrecyclerview!!.adapter = goodsItemAdapter!!
        goodsItemAdapter.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(item.order_id)||item.order_id.equals("0")) {
                ToastCommonUtils.showCommonToast("买家还未提交订单,可联系用户确认订单")
            } else {
                val intent = Intent(activity, SupplierOrderInfoActivity::class.java)
                intent.putExtra(this.STR_ORDER_ID, item.order_id)
                mContext.startActivity(intent)
            }
        }
        // A null goods_list leaves the nested list with no data.
        item.goods_list?.let { goodsItemAdapter.setNewData(it) }

    }




    // A null list, or one whose size is not above Int_ZREO, ends loading more; a larger list only
    // completes this page.
    fun setChangeLoad(data: List<Any>?) {
        if (data != null) {
            if (data.size > Int_ZREO) {
                loadMoreComplete()
            } else {
                loadMoreEnd()
            }

        } else {
            loadMoreEnd()
        }
    }

}
