/*
 * Shows a dialog pinned to the bottom of the screen that lists goods decoded from a JSON string in
 * the fragment arguments. Tapping a row's cart icon sends a goods-detail request through the
 * presenter and closes the dialog. Tapping the row itself opens the goods detail screen. Call
 * setAPINewPresenter before any cart icon is tapped, because the presenter field is lateinit.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveGoodsWatchAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.UrlUtil

class LiveBuyDilogFragment : DialogFragment(), ConstantStringValue, ConstantIntValue {

    lateinit var goodsAdpater: LiveGoodsWatchAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * Assigned only through setAPINewPresenter, so reading it before that call throws.
     */
    lateinit var presenter: APINewPresenter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.view_live_buy_dilog)
        initDialogStyle(dialog)
        goodsAdpater = LiveGoodsWatchAdapter()
        recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = goodsAdpater
        goodsAdpater.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as LiveGoodsBean.Good
            if (R.id.iv_shopcar == view.id) {
                var paramsMap = HashMap<String, String>()
                paramsMap.put(STR_GOODS_ID, item.goods_id.toString())
                // Both branches send the goods id as a string under STR_GOODS_ID; here the dialog
                // is dismissed right after the request is issued.
                presenter.doHttp(activity!!, UrlUtil.URL_TBB_GOODS_DETAIL_INDEX
                        , paramsMap, Int_ONE)
                dismiss()
            }
            if (R.id.ll_car_item == view.id) {
                val intent = Intent(activity!!, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, item.goods_id.toString())
                startActivity(intent)
            }
        }
        goodsAdpater.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
        })
        val gson = Gson()
        // Arguments must be present and hold a JSON string under STR_DATA whose data.goods becomes
        // the list; null arguments throw through the non-null assertion.
        var mainData = gson.fromJson(arguments!!.getString(STR_DATA)
                , LiveGoodsBean.MainData::class.java)
        goodsAdpater.setNewData(mainData.data.goods)
        return dialog
    }

    fun setAPINewPresenter(presenter: APINewPresenter) {
        this.presenter = presenter
    }

    /**
     * The window is set to full width, content height and bottom gravity with dimAmount 0, so the
     * screen behind is not darkened. The attributes are assigned back to the window so the edits
     * take effect.
     */
    private fun initDialogStyle(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val wl = window.attributes
        wl.dimAmount = 0.0f
        window.setBackgroundDrawableResource(R.color.translucent)
        wl.gravity = Gravity.BOTTOM
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = wl
    }
}
