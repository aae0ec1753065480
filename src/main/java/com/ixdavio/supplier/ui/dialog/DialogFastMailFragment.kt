/*
 * Shows a full-screen dialog that loads a list of shipping company names, presents them as a
 * single-choice list and hands the chosen name back. initView takes the starting selection from
 * the arguments, wires the buttons and list, and sends a request tagged Int_ONE. onMsgResult fills
 * dataList and refreshes the list. The adapter draws each row as checked or unchecked by comparing
 * it with currSelect, so changing the selection only needs an update to currSelect and a redraw.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.MyBaseViewHolder
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ExpressListBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.dialog_goods_fast_mail.*

class DialogFastMailFragment:BaseDialog(),View.OnClickListener,IReturnHttpListener,ConstantIntValue,ConstantStringValue {


    var listener: IDialogClickListener? = null
    lateinit var mPresenter: APINewPresenter
    private var provinceAdapter: ProvinceAdapter? = null
    var streamId=""
    // The adapter is given this same list, so results are cleared and added in place, followed by
    // notifyDataSetChanged.
    var dataList: ArrayList<String> = ArrayList()
    // A row is drawn checked when its text equals this value. It starts from the value passed to
    // instance and changes on each row click.
    private var currSelect: String=""
    override fun loadData(bundle: Bundle?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_goods_fast_mail
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun isEndBack(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        if(arguments!=null){
            // instance always stores this key, even when its value is the default.
            currSelect=arguments!!.getString("currSelect")
        }
        tvCancel.setOnClickListener(this)
        tvSelectDone.setOnClickListener(this)
        rvCategoryList.layoutManager= LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        provinceAdapter= ProvinceAdapter()
        provinceAdapter!!.setNewData(dataList)
        rvCategoryList.adapter=provinceAdapter

        dialog.setOnDismissListener(this)
        // The presenter reports back through onMsgResult or onFail, using the tag passed to
        // doHttp, which here is Int_ONE.
        mPresenter= APINewPresenter(this, context!!)
        val map=HashMap<String,String>()
        // Load the list of express companies
        mPresenter.doHttp(context!!,UrlUtil.URL_SUP_ORDER_SHIPPINGLIST,map,Int_ONE)

        provinceAdapter!!.setOnItemChildClickListener { adapter, view, pos ->
            if(view!!.id==R.id.rlProvinceContainer){
                // The whole list is redrawn, not just one row, so the previously checked row
                // switches back to unchecked.
                currSelect=dataList[pos]
                provinceAdapter!!.notifyDataSetChanged()
            }
        }
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvCancel -> {
                dismissAllowingStateLoss()
            }
            R.id.tvSelectDone -> {
                // If no listener has been set, Done does nothing and the dialog stays open.
                if (listener != null) {
                    listener!!.success(currSelect)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if(item==Int_ONE){
            LogHelper.e(result)
            // The response is parsed twice: first only to check the status code, then as the typed
            // express list.
            val bean=Gson().fromJson(result,LiveReturnBean::class.java)
            if(bean.code==LIVE_OK_CODE){
                val bean=Gson().fromJson(result,ExpressListBean.MainData::class.java)
                // A missing or empty list leaves the current entries and selection as they are.
                if(bean.data!=null&& bean.data!!.list!=null&& bean.data!!.list!!.size>0){
                    dataList.clear()
                    val clist=bean.data!!.list!!
                    dataList.addAll(clist)
                    provinceAdapter!!.notifyDataSetChanged()
                }
            }else{
                activity?.let { ToastCommonUtils.showCommonToast(it,"请求失败") }
            }
        }
    }

    // Every failed request shows the same toast, whatever its tag.
    override fun onFail(item: Int, result: String) {
        activity?.let { ToastCommonUtils.showCommonToast(it,"请求失败") }
    }

    // The listener receives currSelect as it stands when Done is pressed.
    interface IDialogClickListener {
        fun success(selectedData: String?)
    }

    fun setDialogClickListener(listener: IDialogClickListener) {
        this.listener = listener
    }

    inner class ProvinceAdapter: BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_province){
        override fun convert(helper: MyBaseViewHolder, item: String?) {
            helper.setText(R.id.tvProvince,item!!)
            helper.addOnClickListener(R.id.rlProvinceContainer)
            // For example, if currSelect is "A", only rows whose text is "A" get the checked icon.
            if(item.equals(currSelect)){
                helper.setBackgroundRes(R.id.vProvinceSelect,R.mipmap.ic_issuing_bay_checked)
                        .setEnabled(R.id.rlProvinceContainer, true)
                        .setTextColor(R.id.tvProvince,resources.getColor(R.color.textColorBlack))
            }else{
                helper.setBackgroundRes(R.id.vProvinceSelect,R.mipmap.ic_radio_uncheck)
                        .setEnabled(R.id.rlProvinceContainer, true)
                        .setTextColor(R.id.tvProvince,resources.getColor(R.color.textColorBlack))
            }
        }

    }

    companion object {
        /**
         * The selection is stored in the fragment arguments rather than in a field, so initView
         * can read it back when the view is created.
         */
        fun instance(currSelect:String=""):DialogFastMailFragment{
            var args=Bundle()
            args.putString("currSelect",currSelect)
            var dialog=DialogFastMailFragment()
            dialog.arguments=args
            return dialog
        }
    }
}
