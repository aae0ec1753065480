/*
 * Shows the supplier's free-shipping rules as a paged list and lets the user add, edit or delete
 * them, or, when started with optType 1, pick one for a product. Pages are fetched through the
 * presenter with is_free_shipping and a last_id cursor, and replies come back to onMsgResult
 * tagged Int_ONE for the list and Int_TWO for a delete. The activity stays registered on the event
 * bus from onCreate to onDestroy, so a FreeShipEvent reloads the list from its first page. In
 * select mode, tapping a row posts an AddGoodsFreeShipEvent with the choice and closes the screen.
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
import com.ixdavio.supplier.model.AddGoodsFreeShipEvent
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.FreeShipEvent
import com.ixdavio.supplier.model.FreeShippingListBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogFreeShippingTypeFragment
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.CustomSwipeToRefresh
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 满包邮 公用化 用于编辑商品的运费模板 选择满包邮，和单独使用的满包邮管理设置
 * optType 0 单独的管理
 * optType 1 编辑商品选择时指定
 */
class FreeShippingActivity : BaseActivity(), IReturnHttpListener {
    /**
     * Created in initView with this activity as listener, so every reply lands in onMsgResult or
     * onFail.
     */
    private lateinit var presenter: APINewPresenter

    private lateinit var mAdapter: FreeShipListAdapter
    /**
     * Shared with the adapter through setNewData, so edits here show after notifyDataSetChanged.
     * In select mode, index 0 may hold the "not set" placeholder row.
     */
    private var mDataList = ArrayList<FreeShippingListBean.ShippingArea>()
    /**
     * Empty means first page; otherwise it holds the shipping_area_id of the last loaded row and
     * is sent as last_id. onMsgResult also reads it to decide whether to clear the list.
     */
    private var last_id = ""            //分页
    // While a first-page request is out, load-more waits, so that page replaces the list rather
    // than being appended to it.
    private var mFirstPageLoading = false
    /**
     * Never changed here, so only free-shipping rules are requested.
     */
    private var is_free_shipping = "1"  //满包邮
    /**
     * Read from the "optType" extra in initView; it is 0 unless the caller passes OPT_TYPE_SELECT.
     */
    private var optType = 0;
    companion object {
        /**
         * The setter is private, so other classes can read this value but cannot change it.
         */
        var OPT_TYPE_SELECT = 1
            private set
        /**
         * optType defaults to 0, the management mode.
         */
        fun start(context: Activity, optType: Int = 0) {
            val intent = Intent(context, FreeShippingActivity::class.java)
            intent.putExtra("optType", optType)
            context.startActivity(intent)
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_free_shipping
    }

    private lateinit var llAddNewFreeShipping: LinearLayout

    override fun initView() {
        optType = intent.getIntExtra("optType", 0)
        presenter = APINewPresenter(this, this)

        llAddNewFreeShipping =  findViewById<LinearLayout>(R.id.llAddNewFreeShipping)
        val rvFreeShipping = findViewById<RecyclerView>(R.id.rvFreeShipping)




        val refresh = findViewById<CustomSwipeToRefresh>(R.id.swiperefesh)
        refresh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Hides the spinner straight away rather than waiting for the reply, then reloads from the
        // first page.
        findViewById<CustomSwipeToRefresh>(R.id.swiperefesh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                last_id = ""
                val refresh = findViewById<CustomSwipeToRefresh>(R.id.swiperefesh)
                refresh.isRefreshing = false
                request()
            }
        })
        rvFreeShipping.layoutManager = LinearLayoutManager(this)
        mAdapter = FreeShipListAdapter()
        mAdapter.setNewData(mDataList)
        mAdapter.setLoadMoreView(CustomLoadMoreView())
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                if (mFirstPageLoading) {
                    return
                }
                // Example: with rows A, B and C loaded, last_id becomes C's shipping_area_id, so
                // the next page starts after C.
                last_id = if (mDataList.size > 0) {
                    mDataList[mDataList.size - 1].shipping_area_id
                } else {
                    ""
                }
                request()
            }
        }, rvFreeShipping)
        rvFreeShipping.adapter = mAdapter

        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Only clicks on the tvSlideTxt child are handled; other child views are ignored.
                if (view!!.id == R.id.tvSlideTxt) {
                    if (optType == OPT_TYPE_SELECT) {
                        // The placeholder row is recognised by supplier_id "-1". Its event carries
                        // no id or name, which marks the choice as no free-shipping rule.
                        if (mDefaultNotSetType == mDataList[position].supplier_id) {
                            //不设置
                            val event = AddGoodsFreeShipEvent()
                            EventBusManager.post(event)
                        } else {
                            val event = AddGoodsFreeShipEvent()
                            val area = mDataList[position]
                            event.shipping_area_free_id = area.shipping_area_id
                            event.shipping_area_free_id_name = area.shipping_area_name
                            EventBusManager.post(event)
                        }
                        // The selection screen closes once the event is posted.
                        this@FreeShippingActivity.finish()
                    } else {
                        // In management mode a row opens the editor for that rule, passing an
                        // empty type.
                        AddNewFreeShippingActivity.start(this@FreeShippingActivity, "", mDataList[position].shipping_area_id)
                    }
                }
            }
        })


        mAdapter.setSlideClickListener(object : FreeShipListAdapter.ISlideViewClickListener {
            override fun edit(shipping_area_id: String) {
                AddNewFreeShippingActivity.start(this@FreeShippingActivity, "", shipping_area_id)
            }

            // Deletion happens only after confirmation, and its reply arrives in onMsgResult as
            // Int_TWO.
            override fun del(shipping_area_id: String) {
                val dialog = CustomBaseDialog(this@FreeShippingActivity)
                dialog.setContent("确认删除？")
                dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                    override fun setYesOnclick() {
                        dialog.dismiss()
                        val map = HashMap<String, String>()
                        map["shipping_area_id"] = shipping_area_id
                        presenter.doHttp(this@FreeShippingActivity, UrlUtil.URL_FREE_SHIPPING_DEL, map, Int_TWO)
                    }

                    override fun setNoOnclick() {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
        })

        // last_id is still empty here, so this loads the first page.
        request()
    }

    /**
     * Leaves out last_id on the first page and sets mFirstPageLoading to match. Load-more then
     * waits until onMsgResult or onFail clears the flag.
     */
    private fun request() {
        val map = HashMap<String, String>()
        map["is_free_shipping"] = is_free_shipping

        if (!TextUtils.isEmpty(last_id)) {
            map["last_id"] = last_id
        }
        mFirstPageLoading = TextUtils.isEmpty(last_id)

        presenter.doHttp(this, UrlUtil.URL_FREE_SHIPPING_LIST, map, Int_ONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBusManager.register(this)

    }

    /**
     * Runs on the main thread because it changes list state. Any FreeShipEvent restarts paging
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: FreeShipEvent) {
        last_id = ""
        request()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the finished activity no longer receives
        // events.
        EventBusManager.unregister(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.llAddNewFreeShipping -> {
                val fragment = DialogFreeShippingTypeFragment.instance()
                fragment.setDialogClickListener(object : DialogFreeShippingTypeFragment.IDialogClickListener {
                    // Choosing a type opens the editor for a new rule with an empty
                    // shipping_area_id.
                    override fun success(type: String) {
                        fragment.dismissAllowingStateLoss()
                        AddNewFreeShippingActivity.start(this@FreeShippingActivity, type, "")
                    }
                })
                fragment.show(supportFragmentManager, FreeShippingActivity.javaClass.simpleName)
            }
            R.id.ivBack -> {
                finish()
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            // Cleared before the code is checked, so load-more works again whatever the reply
            // says.
            mFirstPageLoading = false
            val data = gson.fromJson(result, FreeShippingListBean.MainData::class.java)
            if (data.code == LIVE_OK_CODE) {
                mAdapter.loadMoreComplete()
                // last_id still holds the cursor the request was sent with, so an empty value
                // means this is the first page and the old rows are replaced.
                if (TextUtils.isEmpty(last_id)) {
                    mDataList.clear()
                }
                val shipping_area_list = data.data.shipping_area_list
                // A non-empty page keeps load-more on, so paging stops only on an empty page or a
                // failing code. Example: two full pages followed by an empty third page leads to
                // loadMoreEnd on the third.
                if (shipping_area_list != null && shipping_area_list.size > 0) {
                    mAdapter.setEnableLoadMore(true)
                    // Called before addAll, so when the placeholder is added it lands at index 0
                    // of the just-cleared list.
                    initFirst()

                    mDataList.addAll(shipping_area_list)
                    mAdapter.notifyDataSetChanged()
                } else {         //没有数据了

                    // Empty first page: in select mode the list shows only the placeholder;
                    // otherwise it shows nothing.
                    if (TextUtils.isEmpty(last_id)) {
                        initFirst()
                        mAdapter.notifyDataSetChanged()
                        mAdapter.loadMoreEnd()
                    } else {
                        mAdapter.loadMoreEnd()
                    }
                }
            } else {
                mAdapter.loadMoreEnd()
            }
        } else if (item == Int_TWO) {
            val result = gson.fromJson(result, BaseResult::class.java)
            // BaseResult's code is compared as a string. On success the list reloads from its
            // first page, so the deleted row disappears.
            if (result.code == LIVE_OK_CODE.toString()) {
                ToastCommonUtils.showCommonToast("删除成功")
                last_id = ""
                request()
            }
        }
    }
    private var mDefaultNotSetType = "-1"


    /**
     * Adds the placeholder only in select mode and only to an empty list, which happens right
     * after a first-page clear. Later pages find rows already present and skip it.
     */
    fun initFirst() {
        if (optType == OPT_TYPE_SELECT && mDataList.size == 0) {
            val area = FreeShippingListBean.ShippingArea()
            area.supplier_id = mDefaultNotSetType
            area.shipping_area_name = "不设置满包邮"
            area.shipping_area_id = ""
            mDataList.add(0, area)
        }
    }


    /**
     * Every failure shows a toast. Only list failures also clear the first-page flag and put
     * load-more into its failed state; a failed delete leaves the list as it is.
     */
    override fun onFail(item: Int, result: String) {
        ToastCommonUtils.showCommonToast("请求失败")
        if (item == Int_ONE) {
            mFirstPageLoading = false
            mAdapter.loadMoreFail()
        }
    }

}
