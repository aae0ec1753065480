/*
 * Shows a three-column grid of live-stream products for the user to pick, seeded with products
 * already chosen and passed in through the intent. initView reads that list and the recommend
 * flag, sets the cap, wires the adapter, and then requests the product list. onMsgResult marks
 * loaded products that were already chosen and fills the grid. Child clicks toggle a product and
 * rebuild goodSelectList, which is the state the handlers share. onClick returns goodSelectList to
 * the caller on confirm.
 */
package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ChoisceGoodsAdpater
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.activity_live_list.*

class ChoiceGoodsActivity : BaseActivity(), IReturnHttpListener {


    var presenter: HttpLiveItemPresenter? = null

    // The item tag is the code passed to doHttp, and only Int_ZREO is handled.
    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                val json = gson!!.fromJson<ChooseGoodsBean.MainData>(result, ChooseGoodsBean.MainData::class.java)
                // If the code is anything other than LIVE_OK_CODE, the grid is left unchanged.
                if (json.code == LIVE_OK_CODE) {

                    // 已选中的商品在新列表中保持选中状态
                    goodSelectList.forEach {
                        // Products are matched by pId, so if pId 7 was passed in and the response
                        // contains pId 7, that product shows as selected.
                        json.data.products.forEach { j ->
                            if (it.pId == j.pId) {
                                j.isSelection = true
                            }
                        }
                    }
                    adpter!!.setNewData(json.data.products)
                }
            }
        }

    }

    override fun onFail(item: Int, result: String) {

    }

    override fun initView() {
        // Both companion starters put STR_GOODS_LIST, so start this screen through them.
        goodSelectList = intent.extras!!.getSerializable(STR_GOODS_LIST) as ArrayList<ChooseGoodsBean.Product>
        // When the flag is absent this reads false, so the 50-item cap stays in effect.
        isRecommend = intent.extras.getBoolean(STR_IS_SELECT_RECOMMEND)
        if (isRecommend) {
            maxSelect = 1
            tv_max_select.text = "最多可选" + maxSelect + "件推荐商品"
        } else {
            tv_max_select.text = "最多可选" + maxSelect + "件商品"
        }
        // The confirm count starts from the number of products passed in.
        tv_commission.text = "确认（" + goodSelectList.size + "）"
        presenter = LivePresenter(this, this)
        titleBar_titleId.text = "选择直播的商品"

        adpter = ChoisceGoodsAdpater()
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adpter
        adpter!!.setOnItemClickListener { adapter, view, position ->

            val item = adapter.getItem(position) as ChooseGoodsBean.Product
            val intent = Intent(this, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID, item.pId)
            startActivity(intent)

        }
        // The click lambda captures n, which follows goodSelectList.size and so also counts chosen
        // products that are not in the loaded grid.
        var n = goodSelectList.size
        // For example, in recommend mode (max 1) with one product already chosen, tapping an
        // unselected product only shows the toast, while tapping the selected one goes on to
        // deselect it.
        adpter!!.setOnItemChildClickListener { adapter, view, position ->
            // 已达上限时只允许取消选中
            if (n >= maxSelect && !(adpter!!.data[position] as ChooseGoodsBean.Product).isSelection) {
                if (isRecommend) {

                    ToastCommonUtils.showCommonToast(this, "最多可选" + maxSelect + "件推荐商品")
                } else {
                    ToastCommonUtils.showCommonToast(this, "最多可选" + maxSelect + "件商品")
                }
                return@setOnItemChildClickListener
            }
            // Only the name text and the bottom bar toggle selection, but the limit check above
            // runs for any child view.
            if (view.id == R.id.tv_goods_name || view.id == R.id.ll_good_bottom) {
                (adpter!!.data[position] as ChooseGoodsBean.Product).isSelection = !(adpter!!.data[position] as ChooseGoodsBean.Product).isSelection
                adpter!!.notifyItemChanged(position)
                // Rebuilds the selection for the loaded list; an incoming item whose pId is not
                // in the loaded list stays selected.
                goodSelectList.removeAll { s -> adpter!!.data.any { d -> d.pId == s.pId } }
                // Selected loaded products are added back in grid order.
                adpter!!.data.forEach {
                    if (it.isSelection) {
                        goodSelectList.add(it)
                    }
                }
                n = goodSelectList.size
                tv_commission.text = "确认（" + n + "）"
                // Confirm is disabled while nothing is selected.
                tv_commission.isEnabled = n > Int_ZREO
            }
        }
        // The request is sent with no parameters, and its response comes back to onMsgResult under
        // Int_ZREO.
        presenter!!.doHttp(this, UrlUtil.LV_GOODS_SHOP_PRODUCT_LIVE, HashMap(), Int_ZREO)
    }
    var isRecommend = false

    var adpter: ChoisceGoodsAdpater? = null
    var goodSelectList: ArrayList<ChooseGoodsBean.Product> = ArrayList() //选中的商品
    var maxSelect = 50
    // Because the companion implements ConstantStringValue, names such as STR_GOODS_LIST resolve
    // without qualification.
    companion object : ConstantStringValue {
        /**
         * 是否是选择推荐，默认选择最多50个商品
         */
        fun startLiveChoiceGoodsActivityForResutl(context: FragmentActivity, goodList: ArrayList<ChooseGoodsBean.Product>, resultCode: Int) {
            val b = Bundle()
            b.putSerializable(ChoiceGoodsActivity.STR_GOODS_LIST, goodList)
            val intent = Intent(context, ChoiceGoodsActivity::class.java)
            intent.putExtras(b)
            // resultCode is used as the request code, so the caller gets it back in
            // onActivityResult.
            context.startActivityForResult(intent, resultCode)
        }


        /**
         * 选择推荐商品
         */
        fun startRecommentForReuslt(context: FragmentActivity, goodList: ArrayList<ChooseGoodsBean.Product>, resultCode: Int) {
            val b = Bundle()
            b.putSerializable(ChoiceGoodsActivity.STR_GOODS_LIST, goodList)
            /**
             * 一次只能选择一次
             */
            b.putBoolean(ChoiceGoodsActivity.STR_IS_SELECT_RECOMMEND, true)
            val intent = Intent(context, ChoiceGoodsActivity::class.java)
            intent.putExtras(b)
            context.startActivityForResult(intent, resultCode)
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_live_list

    // The return button finishes without setting a result, so the caller gets no data. Confirm
    // finishes with RESULT_OK and passes the selection as a Serializable extra under STR_DATA.
    override fun onClick(v: View?) {
        if (v!!.id == R.id.iv_return) {
            finish()
        } else if (v.id == R.id.tv_commission) {
            val intent = Intent()
            intent.putExtra(STR_DATA, goodSelectList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


}
