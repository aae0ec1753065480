/*
 * Shows a list of address records fetched from the server and lets the user either pick one to
 * send back to the caller or edit and delete entries. getDataList sends a request tagged Int_ONE,
 * and onMsgResult refills mDataList, the same list handed to the adapter, so one
 * notifyDataSetChanged redraws the screen. A delete goes through a confirm dialog, then a request
 * tagged Int_TWO, and a successful reply reloads the list. An IssuingBayEvent received through
 * EventBus and a pull-to-refresh also reload it. The presenter is created in initView, so it must
 * run before any request is sent.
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
import com.ixdavio.supplier.adapter.IssuingBayListAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.AddGoodsIssuingBayEvent
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.IssuingBayEvent
import com.ixdavio.supplier.model.IssuingBayListBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.CustomSwipeToRefresh
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IssuingBayActivity : BaseActivity(), IReturnHttpListener, ConstantIntValue {

    private lateinit var presenter: APINewPresenter
    /**
     * Read from the "optType" extra in initView; only OPT_TYPE_SELECT turns row clicks into a
     * selection that is returned instead of an edit.
     */
    private var optType = 0
    private var mDataList = ArrayList<IssuingBayListBean.Data>()
    private lateinit var mAdapter: IssuingBayListAdapter

    companion object {
        val OPT_TYPE_SELECT = 1
        /**
         * With the default optType of 0, the screen opens in manage mode, where tapping a row
         * opens it for editing.
         */
        fun start(context: Activity, optType: Int = 0) {
            context.startActivity(Intent(context, IssuingBayActivity::class.java).apply {
                putExtra("optType", optType)
            })
        }
    }


    var llAddNewFreeShipping: LinearLayout? = null
    var llNoModel: LinearLayout? = null
    override fun initView() {
        optType = intent.getIntExtra("optType", 0)
        llAddNewFreeShipping = findViewById(R.id.llAddNewFreeShipping)
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        llNoModel = findViewById(R.id.llNoModel)
        presenter = APINewPresenter(this, this)

        val swiperefesh = findViewById<CustomSwipeToRefresh>(R.id.swiperefesh)
        swiperefesh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        swiperefesh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared at once rather than when the reply arrives, so it never
                // waits on the network.
                swiperefesh.isRefreshing = false
                getDataList()
            }
        })
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        mAdapter = IssuingBayListAdapter()
        // The adapter is given mDataList itself, so onMsgResult can clear and refill this list in
        // place and then only needs to notify the adapter.
        mAdapter.setNewData(mDataList)
        mRecyclerView.adapter = mAdapter
        mAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // A null view would throw here.
                when (view!!.id) {
                    R.id.tvSlideTxt -> {
                        // In select mode the chosen address is sent back; otherwise it is opened for editing
                        if (optType == OPT_TYPE_SELECT) {
                            var event = AddGoodsIssuingBayEvent()
                            // The position indexes mDataList directly, which works because the
                            // adapter shows this same list.
                            var data = mDataList[position];
                            event.suppliers_id = data.suppliers_id;
                            event.suppliers_id_name = data.suppliers_name;
                            EventBusManager.post(event)
                            // Closing right after posting returns the user to the screen that
                            // listens for AddGoodsIssuingBayEvent.
                            finish()
                        } else {
                            AddNewIssuingBayActivity.start(this@IssuingBayActivity, mDataList[position].suppliers_id)
                        }

                    }
                }
            }
        }
        mAdapter.setSlideClickListener(object : IssuingBayListAdapter.ISlideViewClickListener {
            override fun edit(suppliers_id: String) {
                AddNewIssuingBayActivity.start(this@IssuingBayActivity, suppliers_id)
            }

            override fun del(suppliers_id: String) {

                val dialog: CustomBaseDialog = CustomBaseDialog(this@IssuingBayActivity);
                dialog.setContent("确认删除？")
                dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                    override fun setYesOnclick() {
                        dialog.dismiss()
                        var map = HashMap<String, String>()
                        map.put("suppliers_id", suppliers_id)
                        // The Int_TWO tag routes the reply to the delete branch of onMsgResult.
                        // The row stays on screen until that reply triggers a reload.
                        presenter.doHttp(this@IssuingBayActivity, UrlUtil.URL_SUP_SDADDRESS_DEL, map, Int_TWO)
                    }

                    override fun setNoOnclick() {
                        dialog.dismiss()
                    }

                })
                dialog.show()
            }
        })



        getDataList()
    }

    private fun getDataList() {
        presenter.doHttp(this, UrlUtil.URI_SUP_SDADDRESS_LIST, null, Int_ONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration makes onUISingleEvent receive IssuingBayEvent posts. ThreadMode.MAIN
        // delivers them on the UI thread, so the reload can touch views.
        EventBusManager.register(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: IssuingBayEvent) {
        getDataList()
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_issuing_bay
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // An empty id opens the add screen for a new record instead of an existing one.
            R.id.llAddNewFreeShipping, R.id.tvAddNewIssuingBay -> AddNewIssuingBayActivity.start(this, "")
            R.id.ivBack -> finish()
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            var data = gson.fromJson<IssuingBayListBean.MainData>(result, IssuingBayListBean.MainData::class.java)
            // Here the list reply's code is compared as a number. The delete reply below compares
            // its code with LIVE_OK_CODE turned into a string.
            if (data.code == LIVE_OK_CODE) {
                var data1 = data.data
                // A null or empty list takes the else branch. Stale rows are cleared and the empty
                // view is shown, so a server with zero records shows the empty view rather than
                // old data.
                if (data1 != null && data1.size > 0) {
                    // INVISIBLE hides the empty view but keeps its layout space.
                    llNoModel!!.visibility = View.INVISIBLE
                    mDataList.clear()
                    mDataList.addAll(data1)
                } else {
                    mDataList.clear()
                    llNoModel!!.visibility = View.VISIBLE

                }
                mAdapter.notifyDataSetChanged()
            }
        } else if (item == Int_TWO) {
            var data = gson.fromJson<BaseResult>(result, BaseResult::class.java)
            if (data.code.equals(LIVE_OK_CODE.toString())) {
                getDataList()
                ToastCommonUtils.showCommonToast("删除成功")
            } else {
                // When the server sends no message, a fixed failure text is shown instead.
                var msg = if (TextUtils.isEmpty(data.message)) "删除失败" else data.message
                ToastCommonUtils.showCommonToast(msg)
            }
        }

    }

    /**
     * Both tags end here on failure with the same toast, and mDataList is left as it was.
     */
    override fun onFail(item: Int, result: String) {
        ToastCommonUtils.showCommonToast("操作失败")
    }
}
