/*
 * Creates or edits a free-shipping template, which is a name plus rows that pair chosen regions
 * with a free condition. initView reads the charging mode and an optional template id from the
 * intent and binds a one-row dataList to FreeShipItemAdapter. If the id is present, it also
 * requests that template's detail. Row clicks delete rows or open the province dialog, and the
 * dialog's result is written into dataList. Saving validates the rows, serialises them with gson
 * and posts them. onMsgResult tells the save reply apart from the detail reply by request code.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FreeShipItemAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.FreeShipBean
import com.ixdavio.supplier.model.FreeShipEditBean
import com.ixdavio.supplier.model.FreeShipEvent
import com.ixdavio.supplier.model.FreeShipItemBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.ui.dialog.DialogProvinceSelectFragment
import java.util.HashMap

/**
 * 添加包邮设置的页面
 */
class AddNewFreeShippingActivity : BaseActivity(), ConstantIntValue, IReturnHttpListener {
    var itemAdapter: FreeShipItemAdapter? = null
    private var fee_compute_mode: String = ""//计费方式 by_money：按照订单合计金额   by_number：按照所购商品数量
    /**
     * An empty value means a new template; a non-empty value makes the screen load that template
     * and send its id on save.
     */
    private var shipping_area_id = ""
    private lateinit var presenter: APINewPresenter

    /**
     * Holds the rows shown by the adapter. Code edits this list in place and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    var dataList = ArrayList<FreeShipBean>()

    companion object {
        // initView reads both extras; pass an empty shipping_area_id to create a new template.
        fun start(context: Context, fee_compute_mode: String, shipping_area_id: String) {
            val starter = Intent(context, AddNewFreeShippingActivity::class.java)
            starter.putExtra("fee_compute_mode", fee_compute_mode)
            starter.putExtra("shipping_area_id", shipping_area_id)
            context.startActivity(starter)
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_add_new_free_shipping
    }

    override fun initView() {
        fee_compute_mode = intent.getStringExtra("fee_compute_mode")
        shipping_area_id = intent.getStringExtra("shipping_area_id")
        // Sets the adapter type from the mode: "by_number" gives 2, and any other value, including
        // empty, gives 1.
        val type: Int = if (fee_compute_mode == "by_number") {
            2// 按购买商品数量免邮
        } else {
            1//按照订单合计金额免邮
        }
        presenter = APINewPresenter(this, this)

        // Adds one blank row so a new template has something to fill in; in edit mode the detail
        // reply replaces it.
        val bean = FreeShipBean()
        dataList.add(bean)


        val rvFreeShipping = findViewById<RecyclerView>(R.id.rvFreeShipping)
        rvFreeShipping.layoutManager = LinearLayoutManager(this)
        itemAdapter = FreeShipItemAdapter()
        itemAdapter!!.setType(type)
        itemAdapter!!.setNewData(dataList)
        findViewById<RecyclerView>(R.id.rvFreeShipping).adapter = itemAdapter
        itemAdapter!!.setOnItemChildClickListener { _, view, position ->
            when (view!!.id) {
                R.id.vFreeShipDel -> {
                    dataList.removeAt(position)
                    itemAdapter!!.notifyDataSetChanged()
                }
                R.id.llFreeArea -> {
                    //赛选已经选择过的城市
                    val stringBuilder = StringBuilder()
                    // Gathers the regions of every other row into noId so the dialog can leave
                    // them out. For example, rows "3,5", "" and "7", clicked at index 0, give
                    // alreadyId "3,5" and noId "7".
                    dataList.forEachIndexed { i, freeShipBean ->
                        if (!TextUtils.isEmpty(freeShipBean.regions) && i != position) {
                            stringBuilder.append(freeShipBean.regions)
                            stringBuilder.append(",")
                        }
                    }
                    // Removes the comma left after the last appended region.
                    if (stringBuilder.endsWith(",")) {
                        stringBuilder.deleteCharAt(stringBuilder.length - 1)
                    }
                    val alreadyId = dataList[position].regions
                    val noId = stringBuilder.toString()

                    val dialogProvinceSelectFragment = DialogProvinceSelectFragment.instance(alreadyId, position, noId)

                    dialogProvinceSelectFragment.show(supportFragmentManager, AddNewFreeShippingActivity.javaClass.simpleName)

                    dialogProvinceSelectFragment.setDialogClickListener(object : DialogProvinceSelectFragment.IDialogClickListener {
                        // The row at the position the dialog returns gets the chosen ids and the
                        // display names.
                        override fun success(position: Int, ids: String, provinces: String) {
                            val get = dataList.get(position)
                            get.region_name = provinces
                            get.regions = ids

                            itemAdapter!!.notifyDataSetChanged()
                        }

                    })


                }
            }
        }
        // Edit mode: fetch the saved template so its rows replace the blank starter row.
        if (!TextUtils.isEmpty(shipping_area_id)) {
            getDetail()
        }
    }

    /**
     * 获取详情
     */
    private fun getDetail() {
        if (TextUtils.isEmpty(shipping_area_id)) return
        val map = HashMap<String, String>()
        map["shipping_area_id"] = shipping_area_id
        // The reply arrives in onMsgResult under Int_TWO.
        presenter.doHttp(this, UrlUtil.URL_FREE_SHIPPING_DETAIL, map, Int_TWO)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            //新添加一条免邮设置
            R.id.llAddNewFreeShip -> {
                // Only the add button checks this limit of five rows; rows loaded from the detail
                // reply are not counted against it.
                if (dataList.size >= 5) {
                    ToastCommonUtils.showCommonToast("最多可以添加五条")
                    return
                }
                val freeShipBean = FreeShipBean()
                dataList.add(freeShipBean)
                itemAdapter!!.notifyDataSetChanged()
            }
            R.id.freeShippingClose -> {
                finish()
            }
            R.id.tvSaveFreeShipping -> {
                commit()
            }
        }
    }

    /**
     * 提交
     */
    private fun commit() {
        val etFreeShipName = findViewById<EditText>(R.id.etFreeShipName)
        val shipping_area_name = etFreeShipName.text.toString().trim()
        if (TextUtils.isEmpty(shipping_area_name)) {
            ToastCommonUtils.showCommonToast("请输入模板名称")
            return
        }
        // Validation stops at the first row that has no regions or no free_term. The return inside
        // forEach leaves commit, so nothing is sent. A free_term of "0" passes because only
        // emptiness is checked.
        val list = ArrayList<FreeShipItemBean>()
        dataList.forEach {
            val bean = FreeShipItemBean()
            if (TextUtils.isEmpty(it.regions)) {
                ToastCommonUtils.showCommonToast("请选择包邮地区")
                return
            }
            if (TextUtils.isEmpty(it.free_term)) {
                ToastCommonUtils.showCommonToast("请输入免费条件,值可以为0")
                return
            }
            bean.free_term = it.free_term
            bean.regions = it.regions
            list.add(bean)
        }


        val map = HashMap<String, String>()
        map["shipping_area_name"] = shipping_area_name
        // Rows are sent as a JSON array of FreeShipItemBean that carries only free_term and
        // regions.
        map["regions_list"] = gson.toJson(list)
        map["fee_compute_mode"] = fee_compute_mode//计费方式 by_money：按照订单合计金额   by_number：按照所购商品数量

        // The id is sent only when editing; its presence also decides which success message
        // appears later.
        if (!TextUtils.isEmpty(shipping_area_id)) {
            map["shipping_area_id"] = shipping_area_id
        }
        setShowProgress()
        // The reply arrives in onMsgResult under Int_ONE.
        presenter.doHttp(this, UrlUtil.URL_FREE_SHIPPING, map, Int_ONE)
    }

    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()
        if (item == Int_ONE) {
            if (TextUtils.isEmpty(shipping_area_id)) {
                ToastCommonUtils.showCommonToast("添加满包邮成功")
            } else {
                ToastCommonUtils.showCommonToast("修改满包邮成功")
            }
            //提交成功
            EventBusManager.post(FreeShipEvent())
            finish()
        } else if (item == Int_TWO) {
            //详情
            val data = gson.fromJson(result, FreeShipEditBean.MainData::class.java)
            // A detail reply with any other code leaves the screen unchanged, with no toast.
            if (data.code == LIVE_OK_CODE) {
                val shipment_info = data.data.shipping_area_info
                val etFreeShipName = findViewById<EditText>(R.id.etFreeShipName)
                etFreeShipName.setText(shipment_info.shipping_area_name)

                // Takes the mode from the saved template, not from the intent. Any value other
                // than "by_number" becomes "by_money", and the next commit sends this mode.
                val type: Int = if (shipment_info.fee_compute_mode == "by_number") {
                    2// 按购买商品数量免邮
                } else {
                    1//按照订单合计金额免邮
                }
                fee_compute_mode = if (type == 1) {
                    "by_money"
                } else {
                    "by_number"
                }


                itemAdapter!!.setType(type)

                // Drops the blank starter row and any unsaved rows before loading the saved rows.
                dataList.clear()
                data.data.regions_list.forEach {
                    val freeShipBean = FreeShipBean()
                    // Empty region ids or terms become "" so the rows hold no nulls.
                    freeShipBean.regions = if (TextUtils.isEmpty(it.region_id)) "" else it.region_id
                    freeShipBean.free_term = if (TextUtils.isEmpty(it.free_term)) "" else it.free_term
                    // Joins region names with "/". For example, [A, B, C] gives "A/B/C"; a null or
                    // empty list gives "".
                    if (it.region_name != null && it.region_name.size > 0) {
                        var allRegionNameStr = ""
                        it.region_name.forEachIndexed { index, regionName ->
                            allRegionNameStr = if (index == it.region_name.size - 1) {
                                allRegionNameStr + regionName
                            } else {
                                allRegionNameStr + regionName + "/"
                            }
                        }
                        freeShipBean.region_name = allRegionNameStr
                    } else {
                        freeShipBean.region_name = ""
                    }
                    dataList.add(freeShipBean)
                }
                itemAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * A failed save or a failed detail request both hide the progress display and show the same
     * generic toast. The screen stays open, so the user can retry.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        ToastCommonUtils.showCommonToast("请求失败")
    }

}
