/*
 * Shows the supplier's income records in two modes, pending settlement or settled, with paging and
 * links to the withdrawal screens. setHttp tags each request with a code. onMsgResult or onFail
 * gets the same code back, so Int_ZREO responses replace the list and Int_ONE responses append to
 * it. The mode flag and the lastid cursor are shared: setTitle sets the mode, setHttp reads both,
 * and each non-empty response moves the cursor. Switching modes clears the cursor before
 * refreshing.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.RecordSupplierShopAdpter
import com.ixdavio.supplier.model.RecordSupplierShopBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.mine.activity.WithdrawActivity
import com.ixdavio.supplier.ui.storeshop.activity.WithdrawRecordActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_record_supplier_shop.*

/**
 * 入账记录
 */
class RecordSupplierShopActivity : BaseActivity(), IReturnHttpListener {
    lateinit var prcenter: APINewPresenter
    lateinit var adapter: RecordSupplierShopAdpter
    // Paging cursor holding the id of the last entry received; while empty, setHttp leaves
    // STR_LAST_ID out, so the first page is requested.
    var lastid = ""
    var isOldSettlement = false//是否是已经结算
    // Kept as the text from the response's supplier_money and passed unchanged to the withdrawal
    // screen.
    var userPrice ="0.0"// 账户余额

    override fun getMContentLayoutResoureId(): Int {
        return  R.layout.activity_record_supplier_shop
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = RecordSupplierShopAdpter()
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        recyclerView.adapter  =adapter
        prcenter = APINewPresenter(this, this)
        // isOldSettlement is still false here, so the first refresh asks for type "2", the pending
        // list.
        setHttp(Int_ZREO)
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                setHttp(Int_ONE)
            }
        },recyclerView)
        // The progress indicator stays up until onMsgResult or onFail dismisses it for the
        // refresh.
        super.setShowProgress()
    }
    // Stores the mode first so the next setHttp sends the matching type. The selected tab gets
    // color_232eb3 and its underline. The withdrawal button, frozen amount and divider appear only
    // for settled records.
    fun setTitle(isOldSettlement:Boolean){
        this.isOldSettlement =isOldSettlement
        if(!isOldSettlement){
            //是未到账的
            tv_user_price_name!!.text = "待结算金额"
            tv_wait_settlement!!.setTextColor(ContextCompat.getColor(this, R.color.color_232eb3))
            view_line_title_zero!!.visibility = View.VISIBLE

            tv_user_settlement!!.setTextColor(ContextCompat.getColor(this, R.color.color_f9))
            view_line_title_one!!.visibility = View.INVISIBLE
            tv_apply_price!!.visibility = View.GONE
            view_line_one!!.visibility = View.GONE
            tv_t_one!!.visibility = View.GONE
            tv_lock_price!!.visibility = View.GONE
        } else {
            //已经到账的
            tv_user_price_name!!.text ="账户余额"
            tv_user_settlement!!.setTextColor(ContextCompat.getColor(this, R.color.color_232eb3))
            view_line_title_one!!.visibility = View.VISIBLE

            tv_wait_settlement!!.setTextColor(ContextCompat.getColor(this, R.color.color_f9))
            view_line_title_zero!!.visibility = View.INVISIBLE

            tv_apply_price!!.visibility = View.VISIBLE
            view_line_one!!.visibility = View.VISIBLE
            tv_t_one!!.visibility = View.VISIBLE
            tv_lock_price!!.visibility = View.VISIBLE
        }
    }
    fun setHttp(returmItem: Int){
        val map =HashMap<String,String>()
        // Settled records are requested as type "1", pending ones as "2".
        map.put(STR_TYPE, if (isOldSettlement) "1" else "2")
        if(!strUtils.isEmpty(lastid)){
            map.put(STR_LAST_ID,lastid)
        }
        // returmItem comes back unchanged as the item code, which decides between replacing and
        // appending.
        prcenter.doHttp(this, UrlUtil.URL_SUP_INDEX_MONEY,map,returmItem)
    }
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO){
            //刷新
            super.setDissProgress()
            val main = gson.fromJson<RecordSupplierShopBean.MainData>(result, RecordSupplierShopBean.MainData::class.java)
            if(main!!.data !=null) {
                // Stored in both modes, so the withdrawal screen gets the settled balance even
                // while the pending amount is shown.
                userPrice  =main!!.data!!.supplier_money
                tv_lock_price.text = strUtils.changPricesizeOther("¥" + main.data!!.frozen_money)

                if(!isOldSettlement) {
                    //是未到账的
                    tv_user_price.text = strUtils.changPricesizeOther("¥" + main.data!!.settled_money)
                } else {
                    //已经到账的
                    tv_user_price.text = strUtils.changPricesizeOther("¥" + main.data!!.supplier_money)
                }

                // Example: a refresh with 10 entries sets lastid to the tenth entry's id, so the
                // next load-more continues after it. An empty result clears the list and leaves
                // lastid as it was.
                if(main.data!!.money_list.size>Int_ZREO){
                    lastid = main.data!!.money_list.last().id
                    adapter.setNewData(main!!.data!!.money_list)
                }else{
                    adapter.setNewData(ArrayList<RecordSupplierShopBean.Money>())
                }
                adapter.isChangeLoad(main!!.data!!.money_list)
                // Shows the list again after a tab switch hid it.
                recyclerView.visibility = View.VISIBLE
            }
        }else if (item == Int_ONE){
            //加载更多
            val main = gson.fromJson<RecordSupplierShopBean.MainData>(result, RecordSupplierShopBean.MainData::class.java)
            if(main!!.data!=null) {
                // An empty page adds nothing and keeps the cursor where it was.
                if (main.data!!.money_list.size > Int_ZREO) {
                    lastid = main!!.data!!.money_list.last().id
                    adapter.addData(main!!.data!!.money_list)
                }
                adapter.isChangeLoad(main!!.data!!.money_list)
            }
        }
    }
    override fun onFail(item: Int, result: String) {
        super.setDissProgress()
        // Only a failed load-more is reported to the adapter; a failed refresh just drops the
        // progress indicator.
        if (item == Int_ONE) adapter.loadMoreFail()
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.layout_wait_settlement->{
                // Clearing the cursor makes the refresh start from the first page of the chosen
                // mode; the list stays hidden until the response arrives.
                lastid =""
                setTitle(false)
                setHttp(Int_ZREO)
                recyclerView.visibility = View.GONE
                super.setShowProgress()
            }
            R.id.laout_user_settlement->{
                lastid =""
                setTitle(true)
                setHttp(Int_ZREO)
                recyclerView.visibility = View.GONE
                super.setShowProgress()
            }
            R.id.tv_apply_price->{
                val intent = Intent(this, WithdrawActivity::class.java)
                intent.putExtra(STR_SHOPORSUPPLIER, Int_TWO)
                intent.putExtra(STR_PRICE, userPrice)
                startActivity(intent)
            }
            R.id.tv_discount_record->{
                val intent = Intent(this, WithdrawRecordActivity::class.java)
                intent.putExtra(STR_SHOPORSUPPLIER, Int_TWO)
                startActivity(intent)
            }
            R.id.iv_edit->finish()
        }
    }

}
