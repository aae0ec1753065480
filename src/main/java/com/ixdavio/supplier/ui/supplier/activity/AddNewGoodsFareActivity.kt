/*
 * Edits a shipping fee template that has one free-shipping province set and a list of paid-region
 * rows, each carrying its own fees. `initView` binds `dataList` to the RecyclerView and, when an
 * id was passed in, requests the template detail (`Int_TWO`). `onMsgResult` then hands that detail
 * to `updateView`, which fills the name, `regionsIds` and the rows. Both province dialogs exclude
 * provinces already taken elsewhere, using `regionsIds` and each row's `regions_add` as shared
 * state. `commit` validates the input, serializes it into index-keyed JSON maps and posts it as
 * `Int_ONE`; on success it posts `GoodsFareEvent` and finishes.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FareAddItemAdapter
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.EditFareBean
import com.ixdavio.supplier.model.FareAddItemBean
import com.ixdavio.supplier.model.GoodsFareEvent
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogProvinceSelectFragment
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * The presenter reports each response to `onMsgResult` or `onFail`, tagged with the request code
 * it was sent with, so one callback handles both the detail load and the save.
 */
class AddNewGoodsFareActivity : BaseActivity(), IReturnHttpListener {
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_add_new_goods_fare
    }

    /**
     * Created in `initView`, so `getDetail` and `commit` must not run before `initView`.
     */
    private lateinit var presenter: APINewPresenter

    private var mAdapter: FareAddItemAdapter? = null
    /**
     * The same list instance is handed to the adapter via `setNewData`, so every add, remove or
     * field change here only shows after the `notifyDataSetChanged` calls that follow it.
     */
    private var dataList = ArrayList<FareAddItemBean>()

    /**
     * Empty means a new template is being created; non-empty means edit mode, which triggers the
     * detail load and is sent back with the save.
     */
    private var shipping_area_id: String = ""

    override fun initView() {
        // `start` always puts this extra, defaulting to empty, so an empty value selects create
        // mode.
        shipping_area_id = intent.getStringExtra("shipping_area_id")
        // 初始化 Presenter
        presenter = APINewPresenter(this, this)

        mAdapter = FareAddItemAdapter()
        findViewById<RecyclerView>(R.id.rvGoodsFare).layoutManager = LinearLayoutManager(this)
        mAdapter!!.setNewData(dataList)
        findViewById<RecyclerView>(R.id.rvGoodsFare).adapter = mAdapter

        mAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.rlPayFareProvince -> {
                    // 已被包邮区域和其他付费区域占用的省份
                    var existProvinceIdStr = if (TextUtils.isEmpty(regionsIds)) "" else "$regionsIds,"
                    var index = 0
                    for (bean in dataList) {
                        if (!TextUtils.isEmpty(bean.regions_add) && index != position) {
                            existProvinceIdStr += bean.regions_add + ","
                        }
                        index++
                    }
                    if (existProvinceIdStr.endsWith(",")) {
                        existProvinceIdStr = existProvinceIdStr.substring(0, existProvinceIdStr.length - 1)
                    }
                    // The row's current ids are passed in so the dialog opens with them
                    // preselected.
                    val selectProvinceIdStr = if (TextUtils.isEmpty(dataList[position].regions_add)) "" else dataList[position].regions_add!!
                    val dialog = DialogProvinceSelectFragment.instance(selectProvinceIdStr, position, existProvinceIdStr)
                    dialog.show(supportFragmentManager, AddNewFreeShippingActivity.javaClass.simpleName)
                    dialog.setDialogClickListener(object : DialogProvinceSelectFragment.IDialogClickListener {
                        // Writes into the row at the position the dialog returns, which is the
                        // position given to `instance`.
                        override fun success(position: Int, ids: String, provinces: String) {
                            val bean = dataList[position]
                            bean.regions_add_name = provinces
                            bean.regions_add = ids
                            mAdapter!!.notifyDataSetChanged()
                        }
                    })
                }
                R.id.tvFareAddDel -> {
                    // Removing a row frees its provinces for the other dialogs, because exclusions
                    // are rebuilt from `dataList` on every open.
                    dataList.removeAt(position)
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        })

        // Only edit mode loads existing data; create mode starts with an empty list.
        if (!TextUtils.isEmpty(shipping_area_id)) {
            getDetail()
        }
    }

    /**
     * 获取详情页
     */
    private fun getDetail() {
        if (TextUtils.isEmpty(shipping_area_id)) {
            return
        }
        val map = HashMap<String, String>()
        map["shipping_area_id"] = shipping_area_id
        // `Int_TWO` routes the response to the detail branch of `onMsgResult`.
        presenter.doHttp(this,UrlUtil.URL_UP_FARE, map, Int_TWO)
    }

    /**
     * 包邮区域id
     */
    private var regionsIds = ""

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvAddNewFare -> {
                // A new row starts with no provinces, and `commit` refuses to save until one is
                // picked.
                val bean = FareAddItemBean()
                dataList.add(bean)
                mAdapter!!.notifyDataSetChanged()
            }
            R.id.tvSaveGoodsFare -> {
                commit()
            }
            R.id.ivHeaderLeft -> {
                finish()
            }
            R.id.rlFreeFareProvince -> {
                // The free-region dialog excludes every paid row's provinces. It is opened with
                // position 0, which its callback ignores.
                var existProvinceIdStr = ""
                for (i in dataList) {
                    if (!TextUtils.isEmpty(i.regions_add)) {
                        existProvinceIdStr += i.regions_add + ","
                    }
                }
                if (existProvinceIdStr.endsWith(",")) {
                    existProvinceIdStr = existProvinceIdStr.substring(0, existProvinceIdStr.length - 1)
                }
                val dialog = DialogProvinceSelectFragment.instance(regionsIds, 0, existProvinceIdStr)
                dialog.show(supportFragmentManager, AddNewGoodsFareActivity.javaClass.simpleName)
                dialog.setDialogClickListener(object : DialogProvinceSelectFragment.IDialogClickListener {
                    override fun success(position: Int, ids: String, provinces: String) {
                        // Stored as the comma-separated id string, which `commit` later splits.
                        regionsIds = ids
                        findViewById<TextView>(R.id.tvFreeFareProvince).text = provinces
                    }
                })
            }
        }
    }

    /**
     * 保存
     */
    fun commit() {
        val etModelNameText = findViewById<EditText>(R.id.etModelName).text.toString()
        // Trimmed so a name made only of spaces is rejected as empty.
        val etModelName = etModelNameText.trim().toString()
        if (TextUtils.isEmpty(etModelName)) {
            ToastCommonUtils.showCommonToast("请输入模板名称")
            return
        }

        // 设置包邮区域
        val regions = HashMap<String, String>()
        // Splits the ids into an index-keyed map, so "5,8" becomes {"0":"5","1":"8"}; an empty
        // `regionsIds` leaves the map empty.
        if (!TextUtils.isEmpty(regionsIds)) {
            var i = 0
            for (module in regionsIds.split(",").toTypedArray()) {
                regions[i.toString()] = module
                i++
            }
        }
        val perFare = gson.toJson(regions)

        // 付费区域
        val region_data = java.util.ArrayList<java.util.HashMap<String, String>>()
        // Any row without provinces aborts the save with a toast before a request is sent.
        for (i in dataList) {
            if (TextUtils.isEmpty(i.regions_add)) {
                ToastCommonUtils.showCommonToast("付费区域不能为空")
                return
            }
            val regionStr = i.regions_add!!.split(",").toTypedArray()
            val regions = HashMap<String, String>()
            var i = 0
            for (module in regionStr) {
                regions[i.toString()] = module
                i++
            }
            region_data.add(regions)
        }
        // One index-keyed map per row, in row order. Example: rows "3" and "4,5" become
        // [{"0":"3"},{"0":"4","1":"5"}].
        val region_data_json = gson.toJson(region_data)

        // {"0":"1","1":"3","2":"4"}
        val field_new_datas = java.util.ArrayList<java.util.HashMap<String, String?>>()
        // Built in the same row order as `region_data`, so entry k of `regions_add_val` belongs to
        // entry k of `regions_add`. Keys "0", "1" and "2" carry `perFare`, `outPerFare` and
        // `freeFile`.
        for (index in dataList.indices) {
            val i = dataList[index]
            if (TextUtils.isEmpty(i.regions_add)) {
                ToastCommonUtils.showCommonToast("付费区域不能为空")
                return
            }
            val data = HashMap<String, String?>()
            data["0"] = i.perFare
            data["1"] = i.outPerFare
            data["2"] = i.freeFile
            field_new_datas.add(data)
        }
        val field_new_json = gson.toJson(field_new_datas)

        val map = HashMap<String, String>()
        map["shipping_area_name"] = etModelName
        // The compute mode is fixed; this screen builds no other mode.
        map["fee_compute_mode"] = "by_number"
        map["regions"] = perFare
        map["regions_add"] = region_data_json
        map["regions_add_val"] = field_new_json
        // The id is included only in edit mode; create and edit use the same URL.
        if (!TextUtils.isEmpty(shipping_area_id)) {
            map["shipping_area_id"] = shipping_area_id
        }
        // The progress indicator is shown only here, while `onMsgResult` and `onFail` dismiss it
        // for every response.
        setShowProgress()
        presenter.doHttp(this,UrlUtil.URL_ADD_UP_FARE, map, Int_ONE)
    }

    /**
     * 请求回调
     */
    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()
        if (item == Int_ONE) {
            // 添加、编辑运费模板
            val baseResult = gson.fromJson(result, BaseResult::class.java)
            // The code is compared as a string here, while the detail branch compares
            // `mainData.code` with `LIVE_OK_CODE` directly.
            if (baseResult.code.equals(LIVE_OK_CODE.toString())) {
                EventBusManager.post(GoodsFareEvent())
                finish()
            } else {
                ToastCommonUtils.showCommonToast("操作失败")
            }
        } else if (item == Int_TWO) {
            // 运费模板详情
            val mainData = gson.fromJson(result, EditFareBean.MainData::class.java)
            // A detail response with any other code is ignored without a message.
            if (mainData.code == LIVE_OK_CODE) {
                val data = mainData.data
                updateView(data)
            }
        }
    }

    /**
     * Appends rows to `dataList` without clearing it first, and overwrites `regionsIds` and the
     * name field.
     */
    private fun updateView(data: EditFareBean.Data) {
        // 模板名称
        val shipping_area_info = data.shipping_area_info
        if (shipping_area_info != null) {
            findViewById<EditText>(R.id.etModelName).setText(shipping_area_info.shipping_area_name)
        }
        // 包邮区域
        val mail_region = data.regions
        if (mail_region != null) {
            val mailRegionId = StringBuffer()
            val mailRegionName = StringBuffer()
            // Only entries with `check == 1` count as free. Ids are joined by "," and names by
            // "/". Example: regions 3 (check 1), 4 (check 0) and 7 (check 1) give `regionsIds`
            // "3,7".
            for ((_, value) in mail_region) {
                if (value != null && value.check == 1) {
                    mailRegionId.append(value.region_id).append(",")
                    mailRegionName.append(value.region_name).append("/")
                }
            }
            if (mailRegionId.endsWith(",")) {
                mailRegionId.deleteCharAt(mailRegionId.length - 1)
            }
            if (mailRegionName.endsWith("/")) {
                mailRegionName.deleteCharAt(mailRegionName.length - 1)
            }
            regionsIds = mailRegionId.toString()
            findViewById<TextView>(R.id.tvFreeFareProvince).text = mailRegionName
        }
        // 付费区域
        val field_new = data.field_new
        if (field_new != null) {
            // 根据 type_key 分组
            val map = HashMap<Int, ArrayList<EditFareBean.FieldNew>>()
            for (f in field_new) {
                if (map.containsKey(f.type_key)) {
                    map[f.type_key]!!.add(f)
                } else {
                    val list = ArrayList<EditFareBean.FieldNew>()
                    list.add(f)
                    map[f.type_key] = list
                }
            }
            if (!map.isEmpty()) {
                for ((_, value) in map) {
                    val bean = FareAddItemBean()
                    // The fees are taken from the first entry of each group.
                    bean.perFare = value[0].item_fee
                    bean.outPerFare = value[0].step_fee
                    bean.freeFile = value[0].free_money
                    val regionId = StringBuilder()
                    val regionName = StringBuilder()
                    for (i in value) {
                        regionId.append(i.region_id).append(",")
                        // An entry without `region_name` still adds its id, so a row can list more
                        // ids than names.
                        if (i.region_name != null) {
                            regionName.append(i.region_name!!.region_name).append("/")
                        }
                    }
                    if (regionId.endsWith(",")) {
                        regionId.deleteCharAt(regionId.length - 1)
                    }
                    if (regionName.endsWith("/")) {
                        regionName.deleteCharAt(regionName.length - 1)
                    }
                    bean.regions_add = regionId.toString()
                    bean.regions_add_name = regionName.toString()
                    dataList.add(bean)
                }
                // Notifies once, after all rows have been added.
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every failure, whether from the detail load or the save, shows the same toast.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        ToastCommonUtils.showCommonToast("请求失败")
    }

    companion object {
        /**
         * Omitting the id opens the screen in create mode.
         */
        fun start(context: Context, shipping_area_id: String = "") {
            val intent = Intent(context, AddNewGoodsFareActivity::class.java)
            intent.putExtra("shipping_area_id", shipping_area_id)
            context.startActivity(intent)
        }
    }
}
