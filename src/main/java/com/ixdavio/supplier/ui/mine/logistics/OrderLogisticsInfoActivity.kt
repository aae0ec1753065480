/*
 * Shows the logistics records of one order and lets the user copy a tracking number or change the
 * logistics details. start packs orderId, isSupplier and the shipping address into extras.
 * initView reads them through initData, then builds the adapter and presenters and wires up the
 * list clicks. Each onResume or swipe calls getData, which sends the order id through
 * logisticePresenter tagged INT_HTTP_ONE. onMsgResult or onFail then clears the progress and
 * refresh indicators. onDestroy releases both presenters.
 */
package com.ixdavio.supplier.ui.mine.logistics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LogisticAdapter
import com.ixdavio.supplier.model.LogisticBean
import com.ixdavio.supplier.model.WaitShippingAddressBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.presenter.LogisticePresenter
import com.ixdavio.supplier.ui.supplier.activity.WaitForShopActivity
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.activity_logistics_info.*

/**
 *    desc   ：物流详情
 */
class OrderLogisticsInfoActivity : BaseActivity(), View.OnClickListener, IReturnHttpListener {
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_logistics_info
    }

    companion object {
        /**
         * The extra keys used here must match the ones read in initData. shippingAddress travels
         * as a Serializable.
         */
        fun start(context: Context,orderId:String, isSupplier:Boolean,shippingAddress:WaitShippingAddressBean) {
            val intent = Intent(context, OrderLogisticsInfoActivity::class.java)
            intent.putExtras(Bundle().apply {
                putString("orderId",orderId)
                putBoolean("isSupplier", isSupplier)
                putSerializable("shippingAddress",shippingAddress)
            })
            context.startActivity(intent)
        }
    }

    var mAdapter: LogisticAdapter?=null

    private var orderId = ""

    var shippingAddress: WaitShippingAddressBean?=null

    // Expects the extras that start sets. It must run before the adapter is built, because the
    // adapter takes isSupplier.
    private fun initData() {
        orderId = intent.extras.getString("orderId")
        isSupplier = intent.extras.getBoolean("isSupplier", false)
        shippingAddress = intent.extras.getSerializable("shippingAddress") as WaitShippingAddressBean?
    }

    override fun initView() {
        initData()
        // Built after initData so the adapter receives the isSupplier flag from the intent.
        mAdapter = LogisticAdapter(activity = this,isSupplier = isSupplier)
         logisticePresenter = LogisticePresenter(this, this)
         mPresenter = APINewPresenter(this, this)

        titleBar_titleId.text = "物流信息"

        swipefresh!!.setColorSchemeResources(R.color.supplier_color)
        swipefresh.setOnRefreshListener {
            getData()
        }

        list_logistics.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        list_logistics.adapter = mAdapter

        // position indexes mAdapter.data, the list last set by onMsgResult.
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_copy_no -> {
                    val clipboard: ClipboardManager = getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the clicked record's invoiceNo as plain text. "Label" is only the
                    // clip's label.
                    val clip = ClipData.newPlainText("Label", mAdapter!!.data[position].invoiceNo.toString())
                    clipboard.primaryClip = clip
                    ToastCommonUtils.showCommonToast("复制成功!")
                }
                R.id.tv_motify_logistics -> {
                    val workOrderBean = mAdapter?.data?.get(position)!!

                    // Only records with canModify == 1 may be edited. Any other value just shows a
                    // toast saying edits are blocked after 48 hours or after one change.
                    if(workOrderBean.canModify == 1){
                        // A new bean combines the order's address, consignee and mobile with the
                        // clicked record's deliveryId. This needs a non-null shippingAddress from
                        // start.
                        val bean = WaitShippingAddressBean()
                        bean.address = shippingAddress!!.address
                        bean.consignee = shippingAddress!!.consignee
                        bean.mobile = shippingAddress!!.mobile
                        bean.delivery_id = workOrderBean.deliveryId
                        WaitForShopActivity.start(this, true, orderId, bean)
                    }else{
                        ToastCommonUtils.showCommonToast("发货后48小时后或已修改过物流信息则无法再修改物流信息")
                    }
                }
            }
        }
    }



    // Reloads on every resume, so changes made in WaitForShopActivity appear when the user returns
    // here.
    override fun onResume() {
        getData()
        super.onResume()
    }

    private var logisticePresenter: LogisticePresenter?=null


    private fun getData(){
        // The progress shown here is hidden in onMsgResult or onFail.
        setShowProgress()

        val map = hashMapOf<String,String>()
        map[STR_ORDER_ID] = orderId
        logisticePresenter?.doHttp(this,map,INT_HTTP_ONE)
    }


    private var mPresenter: APINewPresenter? = null
    private var isSupplier: Boolean = false //是否是供应商




    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titleBar_backId -> finish()
        }
    }

    // Only the INT_HTTP_ONE result is handled. It replaces the whole list with the parsed data.
    override fun onMsgResult(item: Int, result: String) {
        when(item){
            INT_HTTP_ONE->{
                setDissProgress()
                swipefresh.isRefreshing = false
                val data = FastJsonUtils.toBean(result,LogisticBean.MainData::class.java)
                mAdapter?.setNewData(data.data)
            }
        }
    }

    // On failure the list is left as it was, and only the indicators are cleared.
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        swipefresh.isRefreshing = false
    }

    override fun onDestroy() {
        // Both presenters are released before super.onDestroy.
        logisticePresenter?.onDestory()
        mPresenter?.onDestory()
        super.onDestroy()
    }
}
