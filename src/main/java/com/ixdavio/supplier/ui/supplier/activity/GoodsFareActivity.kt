/*
 * Shows a paged list of shipping-fee templates and lets the user open, edit, delete or pick one.
 * initView wires the list, refresh and load-more, then calls request, which sends the list call
 * through the presenter. onMsgResult and onFail receive the answers, telling list replies from
 * delete replies by the Int_ONE or Int_TWO tag. last_id and mFirstPageLoading are shared by
 * request, the load-more listener and the result handlers. An event from elsewhere makes the
 * screen reload from the first page.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FreeShipListAdapter
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.AddGoodsFareEvent
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.FreeShippingListBean
import com.ixdavio.supplier.model.GoodsFareEvent
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.CustomSwipeToRefresh
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_goods_fare.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsFareActivity : BaseActivity(), IReturnHttpListener{
    /**
     * The add button opens the editor with an empty id, and the close button finishes the screen.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.llAddFareModel -> AddNewGoodsFareActivity.start(this,"")
            R.id.rlTitleClose ->{
                finish()
            }
        }
    }

    /**
     * Read from the intent in initView. When it equals OPT_TYPE_SELECT, tapping a row returns that
     * row instead of opening the editor.
     */
    private var optType: Int = 0
    private var mAdapter:FreeShipListAdapter?=null
    var llAddNewFreeShipping : LinearLayout? = null
    private lateinit var presenter: APINewPresenter
    /**
     * Paging cursor. An empty value means the first page, and no last_id parameter is sent.
     * Otherwise it holds the shipping_area_id of the last loaded row.
     */
    var last_id: String = ""
    // While a first-page request is out, load-more waits, so that page replaces the list rather
    // than being appended to it.
    private var mFirstPageLoading = false
    /**
     * Sent with every list request; nothing here changes it from "0".
     */
    var is_free_shipping: String = "0"//是否包邮
    /**
     * The adapter is given this same list through setNewData, so clearing or appending to it and
     * then notifying the adapter updates the rows.
     */
    private var mDataList: ArrayList<FreeShippingListBean.ShippingArea> = ArrayList()

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_goods_fare
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusManager.register(this)
    }

    /**
     * Any GoodsFareEvent on the bus reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: GoodsFareEvent){
        last_id = ""
        request()
    }


    override fun initView() {
        optType = intent.getIntExtra("optType", 0)
        presenter = APINewPresenter(this, this)
        llAddNewFreeShipping = findViewById(R.id.llAddNewFreeShipping)
        val recyclerView = findViewById<RecyclerView>(R.id.rvGoodsFare) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        val mSwiperefesh = findViewById<CustomSwipeToRefresh>(R.id.swiperefesh)
        mSwiperefesh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Pull-to-refresh clears the cursor and hides the spinner at once, then reloads the first
        // page.
        swiperefesh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                last_id = ""
                swiperefesh.isRefreshing = false
                request()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = FreeShipListAdapter()
        mAdapter!!.setNewData(mDataList)
        mAdapter!!.setLoadMoreView(CustomLoadMoreView())//自定义加载更多
        mAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The cursor comes from the last row shown. For example, three rows ending in id "17"
            // send last_id "17". With no rows the cursor is empty, so a first-page request is
            // sent.
            if (mFirstPageLoading) return@RequestLoadMoreListener
            last_id= if (mDataList.size > 0) mDataList[mDataList.size-1].shipping_area_id else ""
            request()
        }, recyclerView)
        recyclerView.adapter = mAdapter
        mAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { _, view, i ->
            when(view.id){
                R.id.tvSlideTxt -> {
                    // In select mode the row's id and name are posted as an AddGoodsFareEvent for
                    // the caller, and the screen closes.
                    if (optType == OPT_TYPE_SELECT){
                        val event = AddGoodsFareEvent()
                        val area = mDataList[i]
                        event.shipping_area_id = area.shipping_area_id
                        event.shipping_area_name = area.shipping_area_name
                        EventBusManager.post(event)
                        finish()
                    }else
                        AddNewGoodsFareActivity.start(this, mDataList[i].shipping_area_id)
                }
            }
        })

        //实现 ISlideViewClickListener 接口, 然后实现接口方法, 就可以处理相应的点击事件
        mAdapter!!.setSlideClickListener(object : FreeShipListAdapter.ISlideViewClickListener {
            override fun edit(shipping_area_id: String) {
                AddNewGoodsFareActivity.start(this@GoodsFareActivity,shipping_area_id)
            }

            // The delete only runs after the user confirms. Its result comes back in onMsgResult
            // under Int_TWO.
            override fun del(shipping_area_id: String) {
                var dialog = CustomBaseDialog(this@GoodsFareActivity)
                dialog.setContent("确认删除？")
                dialog.setCustomOnClickListener(object :
                    CustomBaseDialog.OnCustomDialogListener {
                    override fun setYesOnclick() {
                        dialog.dismiss()
                        val map = HashMap<String, String>()
                        map["shipping_area_id"] = shipping_area_id
                        presenter.doHttp(this@GoodsFareActivity, UrlUtil.URL_FREE_SHIPPING_DEL, map, Int_TWO)
                    }
                    override fun setNoOnclick() {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }

        })

        request()

    }
    /**
     * Every list request, first page or not, goes through here. The flag is set before the call so
     * that load-more stays blocked until onMsgResult or onFail clears it.
     */
    private fun request(){
        val map = HashMap<String, String>()
        map["is_free_shipping"] = is_free_shipping
        if (!TextUtils.isEmpty(last_id)){
            map["last_id"] = last_id
        }
        mFirstPageLoading = TextUtils.isEmpty(last_id)
        presenter.doHttp(this, UrlUtil.URL_FREE_SHIPPING_LIST, map, Int_ONE)
    }

    /**
     * Int_ONE marks list replies and Int_TWO marks delete replies; other tags are ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE){
            mFirstPageLoading = false
            val data = gson.fromJson<FreeShippingListBean.MainData>(result, FreeShippingListBean.MainData::class.java)
            if (data.code == LIVE_OK_CODE){
                mAdapter!!.loadMoreComplete()
                //非加载更多刷新数据源
                if (TextUtils.isEmpty(last_id)) {
                    mDataList.clear()
                }
                val list = data.data.shipping_area_list
                // A non-empty page turns load-more back on. An empty first page just redraws the
                // now-empty list, while an empty later page marks the end of the data.
                if (list != null && list.size > 0) {
                    mAdapter!!.isEnableLoadMore = true
                    mDataList.addAll(list)
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    if (TextUtils.isEmpty(last_id)) {
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        mAdapter!!.loadMoreEnd()
                    }
                }
            }else{
                // A list reply with any other code stops further load-more.
                mAdapter!!.loadMoreEnd()
            }
        } else if (item == Int_TWO){
            val data = gson.fromJson<BaseResult>(result, BaseResult::class.java)
            // BaseResult's code is compared as a string against the numeric constant.
            if (data.code.equals(LIVE_OK_CODE.toString())) {
                ToastCommonUtils.showCommonToast("删除运费模板成功")
                // After a successful delete the list reloads from the first page, so the removed
                // row disappears. A failed delete shows nothing.
                last_id = ""
                request()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the destroyed screen receives no more bus
        // events.
        EventBusManager.unregister(this)
    }

    /**
     * Any failed request shows a toast. Only a failed list request clears the first-page flag and
     * shows the load-more retry state.
     */
    override fun onFail(item: Int, result: String) {
        ToastCommonUtils.showCommonToast("请求失败")
        if (item == Int_ONE) {
            mFirstPageLoading = false
            mAdapter!!.loadMoreFail()
        }
    }

    companion object {
        /**
         * Callers can read this value, but only this class can change it.
         */
        var OPT_TYPE_SELECT: Int = 1
            private set
        //optType:0:普通进入 ; 1 ：选择进入
        fun start(context: Activity, optType: Int = 0){
            // The optType extra set here is what initView reads back. It defaults to 0, the normal
            // entry.
            var intent = Intent(context,GoodsFareActivity::class.java)
            intent.putExtra("optType",optType)
            context.startActivity(intent)
        }
    }
}
