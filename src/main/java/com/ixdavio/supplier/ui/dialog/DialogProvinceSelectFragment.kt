/*
 * Shows a full-screen list of provinces loaded from the server and returns the ones the user
 * ticks. initView reads the arguments, binds the adapter to the shared dataList and sends the
 * request. onMsgResult fills dataList, ticking the ids in shippingAreaId and disabling those in
 * conntSelectIds, then refreshes the list. Row clicks and the check-all control flip isChecked
 * flags in place. The done button joins the ticked rows and hands them to the listener together
 * with the position argument.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.MyBaseViewHolder
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.ProvinceBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.dialog_province_select.*

/**
 * 所有省份的列表
 */
class DialogProvinceSelectFragment : BaseDialog(), View.OnClickListener, IReturnHttpListener,
        ConstantIntValue, ConstantStringValue {
    var listener: IDialogClickListener? = null
    lateinit var mPresenter: APINewPresenter
    var streamId: String = ""
    // The adapter is given this list in initView, so onMsgResult refreshes rows by clearing and
    // refilling it and then notifying, rather than creating a new list.
    var dataList: ArrayList<ProvinceBean.ShippingArea> = ArrayList()
    private var provinceAdapter: ProvinceAdapter? = null
    // Not used by this dialog itself; it is returned unchanged in success so the caller can tell
    // which of its entries the result belongs to.
    private var position: Int? = 0
    private var shippingAreaId: String? = null
    // Only the check-all control flips this flag. Ticking single rows does not change it, so the
    // flag and the rows can disagree.
    private var isAllChecked: Boolean = false
    // Comma-separated region ids that are listed but shown greyed and not selectable.
    private var conntSelectIds: String = ""

    companion object {
        /**
         * The empty-string defaults mean no row starts ticked and no row is disabled.
         */
        fun instance(shippingAreaId: String = "", position: Int = 0,conntSelectIds:String=""): DialogProvinceSelectFragment {
            val bundle = Bundle()
            bundle.putString("shippingAreaId", shippingAreaId)
            bundle.putInt("position", position)
            bundle.putString("conntSelectIds",conntSelectIds)
            val fragment = DialogProvinceSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_province_select

    override fun initView(view: View?) {
        arguments?.let {
            shippingAreaId = it.getString("shippingAreaId")
            position = it.getInt("position")
            conntSelectIds=it.getString("conntSelectIds")
        }

        llCheckAll.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        tvSelectDone.setOnClickListener(this)

        rvProvinceList.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        provinceAdapter = ProvinceAdapter()
        // The list is still empty here. Rows appear only after the province request succeeds.
        provinceAdapter!!.setNewData(dataList)
        rvProvinceList.adapter = provinceAdapter

        //监听取消监听事件
        dialog.setOnDismissListener(this)
        mPresenter = APINewPresenter(this@DialogProvinceSelectFragment, context!!)
        // The reply comes back through onMsgResult or onFail, tagged with Int_ONE.
        mPresenter.doHttp(context!!, UrlUtil.URL_PROVINCE_LIST, null, Int_ONE)

        // The lambda's position is the adapter row index, not the field of the same name. Rows
        // that cannot be selected have their container disabled in convert.
        provinceAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val province = dataList[position]
            province.isChecked = !province.isChecked
            provinceAdapter!!.notifyItemChanged(position)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvCancel -> {
                dismissAllowingStateLoss()
            }
            R.id.tvSelectDone -> {
                // With no listener set, the button does nothing and the dialog stays open.
                if (listener == null) return
                val listIds = StringBuilder()
                val listProvinces = StringBuilder()

                // Example: with ticked rows of id 11 named A and id 12 named B, the loop builds
                // "11,12," and "A/B/". The trailing separators are then trimmed. With nothing
                // ticked, two empty strings are passed.
                for (province in dataList) {
                    if (province.isChecked) {
                        listIds.append(province.region_id).append(",")
                        listProvinces.append(province.region_name).append("/")
                    }
                }
                if (listIds.endsWith(",", true)) {
                    listIds.deleteCharAt(listIds.length - 1)
                }
                if (listProvinces.endsWith("/")) {
                    listProvinces.deleteCharAt(listProvinces.length - 1)
                }
                listener!!.success(position!!, listIds.toString(), listProvinces.toString())
                dismissAllowingStateLoss()
            }
            R.id.llCheckAll -> {
                // Disabled rows keep their state. When the flag is false, every selectable row is
                // ticked; on the next press, each one is unticked.
                for (province in dataList) {
                    if (province.isCanSelect) {
                        province.isChecked = !isAllChecked
                    }
                }
                isAllChecked = !isAllChecked
                vCheckAll.setBackgroundResource(if (isAllChecked) R.mipmap.ic_issuing_bay_checked else R.mipmap.ic_radio_uncheck)
                // Uses the grey colour while everything is checked and black otherwise.
                tvCheckAll.setTextColor(
                        if (isAllChecked) resources.getColor(R.color.color_999999) else resources.getColor(R.color.textColorBlack))
                provinceAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            LogHelper.e(result)
            // The body is parsed twice: first for the top-level code, then as the province model
            // with its own code check.
            val resultBean = Gson().fromJson<LiveReturnBean>(result, LiveReturnBean::class.java)
            if (resultBean.code == LIVE_OK_CODE) {
                val resultP = Gson().fromJson<ProvinceBean.MainData>(result, ProvinceBean.MainData::class.java)
                // A missing or empty province list leaves the current rows in place and shows no
                // toast.
                if (resultP.code == Code_New_OK && resultP.data != null && resultP.data.shipping_area_list != null
                        && resultP.data.shipping_area_list.size > 0) {
                    dataList.clear()

                    val listArea = resultP.data.shipping_area_list

                    // Example: "3,5" ticks the regions whose region_id is "3" or "5". An id that
                    // matches no region is ignored, and the break stops at the first match.
                    if (!TextUtils.isEmpty(shippingAreaId)) {
                        val checkIds = shippingAreaId!!.split(",")
                        for (ids in checkIds) {
                            for (provinceBean in listArea) {
                                if (ids == provinceBean.region_id) {
                                    provinceBean.isChecked = true
                                    break
                                }
                            }
                        }
                    }
                    // Every region starts out selectable before the conntSelectIds pass.
                    for (area in listArea) {
                        area.isCanSelect = true
                    }

                    // A region listed in both arguments ends up ticked but not selectable. Because
                    // convert checks isChecked first, it is still drawn as ticked and enabled.
                    if(!TextUtils.isEmpty(conntSelectIds)){
                        val arrIds = conntSelectIds.split(",")
                        for(ids in arrIds){
                            for (area in listArea){
                                if(ids == area.region_id){
                                    area.isCanSelect = false
                                    break
                                }
                            }
                        }
                    }

                    dataList.addAll(listArea)
                    provinceAdapter!!.notifyDataSetChanged()
                }
            } else {
                // Shown only when the first code check fails, not when the province-model check
                // fails.
                activity?.let { ToastCommonUtils.showCommonToast(it, "请求失败") }
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        // Shows the same toast for any request, whatever item it carries.
        activity?.let { ToastCommonUtils.showCommonToast(it, "请求失败") }
    }

    fun setDialogClickListener(listener: IDialogClickListener) {
        this.listener = listener
    }

    override fun isFullScreen(): Boolean = true

    override fun isTransparent(): Boolean = true

    override fun loadData(bundle: Bundle?) {

    }

    override fun isEndBack(): Boolean = false

    interface IDialogClickListener {
        /**
         * ids are comma-joined region ids and provinces are slash-joined names, in list order.
         */
        fun success(position: Int, ids: String, provinces: String)
    }

    inner class ProvinceAdapter : BaseQuickAdapter<ProvinceBean.ShippingArea, MyBaseViewHolder>(R.layout.item_province) {
        /**
         * There are three row states: ticked (checked icon, enabled), disabled (grey icon and
         * text, container disabled) and free (unchecked icon, enabled). The ticked test comes
         * first.
         */
        override fun convert(helper: MyBaseViewHolder, item: ProvinceBean.ShippingArea?) {
            helper.setText(R.id.tvProvince, item!!.region_name)
                    .addOnClickListener(R.id.rlProvinceContainer)
            if (item.isChecked) {
                helper.setBackgroundRes(R.id.vProvinceSelect, R.mipmap.ic_issuing_bay_checked)
                        .setEnabled(R.id.rlProvinceContainer, true)
                        .setTextColor(R.id.tvProvince, resources.getColor(R.color.textColorBlack))
            } else {
                if (!item.isCanSelect) {
                    helper.setBackgroundRes(R.id.vProvinceSelect, R.mipmap.ic_gray_selected)
                            .setEnabled(R.id.rlProvinceContainer, false)
                            .setTextColor(R.id.tvProvince, resources.getColor(R.color.color_999999))
                } else {
                    helper.setBackgroundRes(R.id.vProvinceSelect, R.mipmap.ic_radio_uncheck)
                            .setEnabled(R.id.rlProvinceContainer, true)
                            .setTextColor(R.id.tvProvince, resources.getColor(R.color.textColorBlack))
                }
            }
        }

    }
}
