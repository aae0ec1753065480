/*
 * Shows each order as a list row with its shop name, goods count, total fee, freight, icon, status
 * views and a nested list of that order's goods. The three buttons act on the order's status
 * strings. The left button opens the order detail for a result. The right button opens payment or
 * logistics screens. The center button sends delete, cancel or confirm requests through
 * OrderAdapterPresenter. The presenter reports back through onMsgResult, which shows a toast and
 * drops the row. setChangeLoad tells the base adapter whether paging has more to load.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.AppContansUrl
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OrderGoodsChildBean
import com.ixdavio.supplier.model.OrdersBean
import com.ixdavio.supplier.presenter.OrderAdapterPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemOtherPresenter
import com.ixdavio.supplier.ui.main.activity.PayOrderActivity
import com.ixdavio.supplier.ui.mine.activity.AdressListActivity
import com.ixdavio.supplier.ui.mine.activity.LogisticsActivity
import com.ixdavio.supplier.ui.mine.activity.OrderDetailSecondActivity
import com.ixdavio.supplier.utils.tool.CommonParamsHelp
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnItemContView

/**
 * isType switches the row to a read-only form that hides the action buttons and gives the goods
 * adapter mode 1. flag is forwarded to the detail screens.
 */
class OrdersSecondAdapter(var flag: Int, var isType: Boolean, var activity: Activity) :
        BaseQuickAdapter<OrdersBean.Order, MyBaseViewHolder>(R.layout.item_orders_second),
        ConstantStringValue, ConstantIntValue, IReturnItemContView {

    var strUtils = StringUtils()
    /**
     * The presenter is given this adapter as its IReturnItemContView, so the result of every
     * onHttpPost call made below comes back to onMsgResult.
     */
    var presenter: OrderAdapterPresenter? = OrderAdapterPresenter(this, activity)

    /**
     * item is the request code that setButtonClick passed to onHttpPost, and cont is the row
     * position it passed. Codes other than the three listed show no toast but still remove the
     * row.
     */
    override fun onMsgResult(item: Int, cont: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                //删除订单
                ToastCommonUtils.showCommonToast(mContext, "删除成功")
            }
            Int_ONE -> {
                //取消订单
                ToastCommonUtils.showCommonToast(mContext, "取消成功")
            }
            Int_TWO -> {
                //确认收货
                ToastCommonUtils.showCommonToast(mContext, "确认收货成功")
            }
        }
        // Removing by the position captured at bind time makes the order leave the list after any
        // of the three actions.
        remove(cont)
    }

    override fun convert(helper: MyBaseViewHolder, item: OrdersBean.Order) {
        // Status views and button listeners are set on every bind, because recycled holders would
        // otherwise keep the previous order's state and closures.
        setViewShow(helper, item, helper.layoutPosition)
        setButtonClick(helper, item, helper.layoutPosition)
        helper.setText(R.id.item_order_timeTv, item.shop_name)
        helper.setText(R.id.item_order_allCountTv, item.total_goods_number)
        // The price view is cleared before appending; on a reused holder, append alone would add
        // this order's price to the previous row's text.
        helper.getView<TextView>(R.id.item_order_totalFeeTv).text = ""
        helper.getView<TextView>(R.id.item_order_totalFeeTv).append(strUtils.changPricesize(item.total_fee))
        strUtils.setTextFreight(item.shipping_fee, helper.getView(R.id.item_order_dispatchFeeTv))
        Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.item_order_flagImg))
        // When goods_list is null or empty, the nested list is not set up for this row.
        if (item.goods_list != null && !item.goods_list.isEmpty()) {
            initRecyclerview(helper, helper.layoutPosition, item.goods_list, item.order_id, item.order_buyer)
        }
    }

    /**
     * 初始化Item内部的RecyclerView
     */
    private fun initRecyclerview(
            helper: MyBaseViewHolder,
            position: Int,
            goods_list: List<OrderGoodsChildBean>,
            order_id: String,
            order_buyer: String) {
        val recyclerView = helper.getView<RecyclerView>(R.id.item_order_recyclerviewId)
        recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(mContext)
        recyclerView.layoutManager = linearLayoutManager
        // Each bind creates a fresh child adapter, so the nested list always shows the goods of
        // the order being bound.
        val adapter1 = OrderGoodsItemChildAdapter(if (isType) 1 else 0)
        // A click on any goods line opens the detail of the whole order. Only the captured
        // order_id, flag and isType are sent, not the clicked goods position.
        adapter1.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, OrderDetailSecondActivity::class.java)
            intent.putExtra(STR_FLAG, flag)
            intent.putExtra(STR_TYPE, isType)
            intent.putExtra(STR_ORDER_ID, order_id)
            mContext.startActivity(intent)
        }
        adapter1.setNewData(goods_list)
        recyclerView.adapter = adapter1
    }

    private fun setViewShow(holder: MyBaseViewHolder, dataBean: OrdersBean.Order, position: Int) {
        // The status helper sets the status views from three separate status strings:
        // order_status, shipping_status and pay_status.
        OrdersSecondAdapterStatusUtil(holder).getOrderStatus(dataBean.order_status, dataBean.shipping_status, dataBean.pay_status)
        if (isType) {
            (holder.getView<View>(R.id.tv_overtime) as TextView).visibility = View.GONE
            (holder.getView<View>(R.id.item_order_btnLinearId) as LinearLayout).visibility = View.GONE
        } else {
            (holder.getView<View>(R.id.item_order_btnLinearId) as LinearLayout).visibility = View.VISIBLE
        }
    }

    /**
     * 按钮事件
     */
    fun setButtonClick(holder: MyBaseViewHolder, dataBean: OrdersBean.Order, position: Int) {
        // This button uses the literal keys "flag" and "order_id" and startActivityForResult with
        // request code Int_ZREO. The result goes to the hosting activity's onActivityResult, not
        // to this adapter.
        holder.getView<TextView>(R.id.itemOrder_leftBtnId).setOnClickListener {
            val intent = Intent(activity, OrderDetailSecondActivity::class.java)
            intent.putExtra("flag", flag)
            intent.putExtra("order_id", dataBean.order_id)
            activity.startActivityForResult(intent, Int_ZREO)
        }
        holder.getView<TextView>(R.id.itemOrder_rightBtnId).setOnClickListener {
            // For example, pay_status "0" with shipping_status "0" opens PayOrderActivity with
            // flag 2 and both the order id and order_sn.
            if ("0" == dataBean.pay_status && "0" == dataBean.shipping_status) {
                //待支付
                val intent = Intent(mContext, PayOrderActivity::class.java)
                intent.putExtra(STR_FLAG, 2)
                intent.putExtra(STR_ORDER_ID, dataBean.order_id)
                intent.putExtra(STR_ORDER_SN, dataBean.order_sn)
                mContext.startActivity(intent)
            } else if ("2" == dataBean.pay_status && ("1" == dataBean.shipping_status || "4" == dataBean.shipping_status)) {
                //待收货
                if ("1" == dataBean.order_status || "5" == dataBean.order_status || "6" == dataBean.order_status) {
                    // The number of shipping records decides the screen. None shows a toast,
                    // exactly one opens tracking directly, and more than one opens a list to
                    // choose from. If order_status is not "1", "5" or "6", nothing happens.
                    if (dataBean.wuliu_shipping_no_sum == Int_ZREO) {
                        //暂无物流
                        ToastCommonUtils.showCommonToast(mContext, "暂无物流信息")
                    } else if (dataBean.wuliu_shipping_no_sum == Int_ONE) {
                        //单个物流
                        val intent = Intent(mContext, LogisticsActivity::class.java)
                        intent.putExtra(STR_ORDER_ID, dataBean.order_id)
                        mContext.startActivity(intent)
                    } else {
                        //多个物流
                        val intent = Intent(mContext, AdressListActivity::class.java)
                        intent.putExtra(STR_ORDER_ID, dataBean.order_id)
                        mContext.startActivity(intent)
                    }
                }
            }
        }
        holder.getView<TextView>(R.id.itemOrder_centerBtnId).setOnClickListener(
                object : View.OnClickListener {
                    // Traced cases: order_status "2" deletes. pay_status "0" with shipping_status
                    // "4" cancels. pay_status "2", shipping_status "1" and order_status "5"
                    // confirms receipt. Any other combination sends no request.
                    override fun onClick(v: View?) {
                        // Order of checks matters: a cancelled order (order_status "2") is
                        // deleted even when pay_status is still "0".
                        if ("2" == dataBean.order_status) {
                            //删除订单
                            presenter?.onHttpPost(
                                    CommonParamsHelp.setMap_orderId(dataBean.order_id),
                                    AppContansUrl.URL_ORDER_DELETE, Int_ZREO, position)

                        } else if ("0" == dataBean.pay_status
                                && ("0" == dataBean.shipping_status || "4" == dataBean.shipping_status)) {
                            //取消
                            presenter?.onHttpPost(
                                    CommonParamsHelp.setMap_orderId(dataBean.order_id),
                                    AppContansUrl.URL_ORDER_CANCEL, Int_ONE, position)

                        } else if ("2" == dataBean.pay_status &&
                                ("1" == dataBean.shipping_status || "4" == dataBean.shipping_status)
                                && ("1" == dataBean.order_status || "5" == dataBean.order_status || "6" == dataBean.order_status)) {
                            //确认收货
                            presenter?.onHttpPost(
                                    CommonParamsHelp.setMap_orderId(dataBean.order_id),
                                    AppContansUrl.URL_ORDER_OK, Int_TWO, position)

                        }
                    }
                }
        )
    }

    /**
     * A non-empty page marks loading as complete so more can be requested. A null or empty page
     * ends paging.
     */
    fun setChangeLoad(data: List<*>?) {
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
