/*
 * Shows a full-screen dialog that lists goods categories fetched over HTTP and lets the user check
 * at most one before handing it to a listener. initView reads the arguments, wires the buttons and
 * the list, then starts the request. onMsgResult refills dataList and pre-checks the entry whose
 * cat_id matches the argument. dataList is shared by the adapter, the row click handler and the
 * done button, and lastSelectedPos links the click handler to the pre-selection. Without a
 * listener set, the done button neither reports nor closes the dialog.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.MyBaseViewHolder
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsCategoryBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

class DialogGoodsCategoryFragment : BaseDialog(), View.OnClickListener, IReturnHttpListener, ConstantIntValue, ConstantStringValue {
    private var cat_id: String?=null
    var streamId = ""
    /**
     * Handed back unchanged to the listener on done; it is the value passed to instance (default
     * 0), not the index of the checked row.
     */
    private var position: Int? =0
    var listener: IDialogClickListener?=null
    var dataList = ArrayList<GoodsCategoryBean.Data>()
    lateinit var mPresenter: APINewPresenter
    private var provinceAdapter: ProvinceAdapter?=null
    /**
     * -1 means no row has been selected yet; otherwise it is the dataList index last tapped or
     * pre-selected from cat_id.
     */
    private var lastSelectedPos = -1
    interface IDialogClickListener {
        fun success(position: Int, selectedData: GoodsCategoryBean.Data?)
    }
    /**
     * Both branches enable the container and use black text, so only the radio background reflects
     * isChecked; item!! throws if the adapter holds a null entry.
     */
    inner class ProvinceAdapter : BaseQuickAdapter<GoodsCategoryBean.Data, MyBaseViewHolder>(R.layout.item_province){
        override fun convert(helper: MyBaseViewHolder, item: GoodsCategoryBean.Data?) {
            helper.setText(R.id.tvProvince, item!!.cat_name)
                .addOnClickListener(R.id.rlProvinceContainer)
            if (item.isChecked) {
                helper.setBackgroundRes(R.id.vProvinceSelect, R.mipmap.ic_issuing_bay_checked)
                    .setEnabled(R.id.rlProvinceContainer, true)
                    .setTextColor(R.id.tvProvince, resources.getColor(R.color.textColorBlack))
            } else {
                helper.setBackgroundRes(R.id.vProvinceSelect, R.mipmap.ic_radio_uncheck)
                    .setEnabled(R.id.rlProvinceContainer, true)
                    .setTextColor(R.id.tvProvince, resources.getColor(R.color.textColorBlack))
            }
        }
    }
    companion object {
        /**
         * Arguments travel in a Bundle under the keys "cat_id" and "position", which initView
         * reads back.
         */
        fun instance(cat_id: String = "", position: Int = 0): DialogGoodsCategoryFragment {
            val bundle = Bundle()
            bundle.putString("cat_id", cat_id)
            bundle.putInt("position", position)
            val fragment = DialogGoodsCategoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutId() = R.layout.dialog_goods_category

    override fun initView(view: View?) {
        arguments?.let {
            cat_id = it.getString("cat_id")
            position = it.getInt("position")
        }
        getView()!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.tvSelectDone).setOnClickListener(this)
        getView()!!.findViewById<RecyclerView>(R.id.rvCategoryList).layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        provinceAdapter = ProvinceAdapter()
        // The list starts empty; it is filled only when onMsgResult adds to dataList and calls
        // notifyDataSetChanged.
        provinceAdapter?.setNewData(dataList)
        getView()!!.findViewById<RecyclerView>(R.id.rvCategoryList).adapter = provinceAdapter
        dialog!!.setOnDismissListener(this)
        mPresenter = APINewPresenter(this, context!!)
        // The request is tagged Int_ONE, and onMsgResult ignores responses with any other tag,
        // while onFail shows its toast whatever the tag.
        mPresenter.doHttp(context!!, UrlUtil.URL_GOODS_CATEGORY, null, Int_ONE)
        provinceAdapter?.setOnItemChildClickListener { _, view, position ->
            when(view!!.id) {
                R.id.rlProvinceContainer -> {
                    // Single selection: tapping the selected item toggles it, otherwise the previous one is cleared
                    val data = dataList[position]
                    // Example: lastSelectedPos 2, tapping row 2 unchecks it and keeps
                    // lastSelectedPos at 2, and tapping it again re-checks it; tapping row 5 then
                    // clears row 2 and checks row 5.
                    if (lastSelectedPos == position) {
                        data.isChecked = !data.isChecked
                    } else {
                        if (lastSelectedPos != -1) {
                            dataList[lastSelectedPos].isChecked = false
                            data.isChecked = true
                        } else {
                            data.isChecked = true
                        }
                    }
                    lastSelectedPos = position
                    // A full refresh is used so that both the cleared row and the newly checked
                    // row redraw.
                    provinceAdapter?.notifyDataSetChanged()
                }
            }
        }
    }
    override fun loadData(bundle: Bundle?) {
    }
    override fun isTransparent(): Boolean = true
    override fun isFullScreen(): Boolean = true
    override fun isEndBack(): Boolean = false

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvCancel -> {
                dismissAllowingStateLoss()
            }
            R.id.tvSelectDone -> {
                if (listener != null) {
                    // lastOrNull yields the checked entry, or null if the user unchecked the only
                    // selection.
                    listener?.success(position!!, dataList.lastOrNull { it.isChecked })
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The body is parsed twice: first as LiveReturnBean to test LIVE_OK_CODE, then as MainData to
     * test Code_New_OK and read the list. A null or empty list leaves the current rows untouched,
     * and only a failed LIVE code shows the toast.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            LogHelper.e(result)
            val liveReturnBean: LiveReturnBean = Gson().fromJson(result, LiveReturnBean::class.java)
            if (liveReturnBean.code == LIVE_OK_CODE) {
                val goodsCategoryBean = Gson().fromJson(result, GoodsCategoryBean.MainData::class.java)
                if (goodsCategoryBean.code == Code_New_OK && goodsCategoryBean.data != null) {
                    if (goodsCategoryBean.data != null && goodsCategoryBean.data.size > 0) {
                        dataList.clear()
                        val categoryList = goodsCategoryBean.data
                        // An empty or null cat_id skips pre-selection. Matching is case-sensitive
                        // and stops at the first hit. The index stored is valid for dataList
                        // because dataList was cleared and receives categoryList in the same
                        // order.
                        if (!TextUtils.isEmpty(cat_id)) {
                            for (index in categoryList.indices) {
                                val data = categoryList[index]
                                if (cat_id.equals(data.cat_id, false)) {
                                    lastSelectedPos = index
                                    data.isChecked = true
                                    break
                                }
                            }
                        }
                        dataList.addAll(categoryList)
                        provinceAdapter?.notifyDataSetChanged()
                    }
                }
            } else {
                activity?.let { ToastCommonUtils.showCommonToast(it, "请求失败") }
            }
        }
    }

    /**
     * Any transport failure only shows a toast; the list keeps whatever it held before.
     */
    override fun onFail(item: Int, result: String) {
        activity?.let { ToastCommonUtils.showCommonToast(it, "请求失败") }
    }
    /**
     * Same effect as assigning the public listener property directly; it must be set before done
     * is pressed.
     */
    fun setDialogClickListener(listener: IDialogClickListener) {
        this.listener = listener
    }
}
