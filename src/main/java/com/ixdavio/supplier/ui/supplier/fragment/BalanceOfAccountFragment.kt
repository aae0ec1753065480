/*
 * Shows a supplier's account balance: a list header holds available and frozen money plus
 * transfer-to-balance and withdraw buttons, above a paged list of money records. initView builds
 * the header, wires refresh, load-more and item clicks, and starts the first request. Every
 * request goes through APINewPresenter, whose callbacks onMsgResult and onFail branch on the
 * request code: Int_ZREO for a fresh first page, Int_ONE for the next page, Int_TWO for
 * bond-return status. lastid carries paging state between requests, and mSupplierMoney carries the
 * loaded balance to the transfer and withdraw screens.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.AccountBalanceAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.BackPublicityBean
import com.ixdavio.supplier.model.RecordSupplierShopBean
import com.ixdavio.supplier.model.ToBalanceBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.mine.activity.WithdrawActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity
import com.ixdavio.supplier.ui.supplier.activity.ToUserBalanceActivity
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.fragment_balance_account.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BalanceOfAccountFragment : BaseLazyFragment(), IReturnHttpListener,ConstantStringValue {
    private var mAdapter: AccountBalanceAdpter? = null
    private var tv_money: TextView? = null
    private var tv_frozen_capital: TextView? = null
    private var tv_to_balance: TextView? = null
    private var tv_withdraw: TextView? = null
    private lateinit var mPresenter: APINewPresenter
    /**
     * Id of the last record loaded; when empty, setHttp sends no STR_LAST_ID, so the server
     * returns the first page.
     */
    private var lastid = ""
    /**
     * Starts as "0", so a button pressed before the first page arrives passes "0"; it is replaced
     * by supplier_money from each first-page response.
     */
    private var mSupplierMoney = "0"
    private var v_arrow_view:View?=null

    override fun initData() {

    }

    override fun getMContentLayoutResoureId(): Int = R.layout.fragment_balance_account

    override fun onInvisible() {

    }

    override fun initView() {
        // Paired with the unregister in onDestroy, so event() receives ToBalanceBean posts only
        // while the fragment exists.
        EventBusManager.register(this)
        mPresenter = APINewPresenter(this, context!!)
        mAdapter = AccountBalanceAdpter()
        // The header is added to the adapter so it scrolls with the records; its views are kept in
        // fields because onMsgResult fills them later.
        val header = LayoutInflater.from(context).inflate(R.layout.layout_balance_of_account_board,null)

        tv_frozen_capital = header.findViewById<TextView>(R.id.tv_frozen_capital)
        tv_money = header.findViewById<TextView>(R.id.tv_money)
        v_arrow_view = header.findViewById(R.id.v_arrow_to_withdraw)
        tv_to_balance = header.findViewById(R.id.tv_to_balance)
        tv_withdraw = header.findViewById(R.id.tv_withdraw)
        // The fragment itself is the listener, and onClick dispatches by view id.
        tv_to_balance?.setOnClickListener(this)
        tv_withdraw?.setOnClickListener(this)
        mAdapter?.addHeaderView(header)

        rv_detail.layoutManager = LinearLayoutManager(context)
        rv_detail.adapter = mAdapter
        swipeRefreshlayout?.setColorSchemeResources(R.color.color_7590ff, R.color.color_5872fd)
        swipeRefreshlayout?.setOnRefreshListener {
            // lastid is cleared first so the request asks for the first page and its result
            // replaces the list instead of appending.
            lastid = ""
            setHttp(Int_ZREO)
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val money =adapter.data[position] as RecordSupplierShopBean.Money
            // Only records with a real order open details; a record whose order_id is empty or "0"
            // ignores the tap.
            if(!strUtils.isEmpty(money.order_id)&&"0"!=money.order_id){
                var intent = Intent(context, SupplierOrderInfoActivity::class.java)
                intent.putExtra(STR_ORDER_ID, money.order_id)
                startActivity(intent)
            }
        }
        setHttp(Int_ZREO)
        // Load-more uses code Int_ONE, so onMsgResult appends that response instead of replacing
        // the list.
        mAdapter?.setOnLoadMoreListener({ setHttp(Int_ONE) }, rv_detail)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(tobean: ToBalanceBean?) {
        if (tobean != null) {
            // The progress shown here is dismissed by whichever of onMsgResult or onFail answers.
            setShowProgress()
            lastid = ""
            setHttp(Int_ZREO)
        }
    }

    override fun onResume() {
        super.onResume()
        // The bond status is fetched again on each resume, so the withdraw button's visibility
        // follows the current server state.
        httpBackBondStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.unregister(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_to_balance -> ToUserBalanceActivity.intentTo(context!!, mSupplierMoney)
            R.id.tv_withdraw -> {
                val intent = Intent(activity, WithdrawActivity::class.java)
                intent.putExtra(STR_SHOPORSUPPLIER, Int_TWO)
                intent.putExtra(STR_PRICE, mSupplierMoney)
                activity!!.startActivity(intent)
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        super.setDissProgress()
        swipeRefreshlayout?.setRefreshing(false)
        // Only a failed load-more is reported to the adapter; a failed refresh just stops the
        // spinner.
        if (item == Int_ONE) mAdapter?.loadMoreFail()
    }

    override fun onMsgResult(item: Int, result: String) {
        super.setDissProgress()
        if (item == Int_ZREO) {
            swipeRefreshlayout?.setRefreshing(false)
            val data = gson.fromJson(result, RecordSupplierShopBean.MainData::class.java)
            if (data.data != null) {
                mSupplierMoney = data.data.supplier_money
                // A null frozen_money or supplier_money is displayed as "0.00".
                tv_frozen_capital?.text = "冻结资金 ¥" + if (data.data.frozen_money != null) data.data.frozen_money else "0.00"
                tv_money?.text = strUtils.changPricesizeOther("¥" + if (data.data.supplier_money != null) data.data.supplier_money else "0.00")
                if (data.data.money_list.size > Int_ZREO) {
                    // The id of the page's final record becomes the cursor for the next load-more.
                    lastid = data.data.money_list.last().id
                    mAdapter?.setNewData(data.data.money_list)
                } else {
                    // An empty first page clears any records still shown from earlier.
                    mAdapter?.setNewData(ArrayList())
                }
                mAdapter?.isChangeLoad(data.data.money_list)
            }
        }  else if (item == Int_ONE) {
            val data = gson.fromJson(result, RecordSupplierShopBean.MainData::class.java)
            if (data.data != null) {
                // An empty next page adds nothing and leaves lastid unchanged.
                if (data.data.money_list.size > Int_ZREO) {
                    lastid = data.data.money_list.last().id
                    mAdapter?.addData(data.data.money_list)
                }
                mAdapter?.isChangeLoad(data.data.money_list)
            }
        }else if(item==Int_TWO){
            var bean = FastJsonUtils.toBean(result, BackPublicityBean::class.java)
            if(bean.code==Code_New_OK && bean.data!=null){
                // The withdraw button is hidden when the status equals STR_ON; INVISIBLE keeps its
                // space in the layout. An error code or missing data shows it.
                if(STR_ON==bean.data.status){
                    tv_withdraw?.visibility=View.INVISIBLE
                }else{
                    tv_withdraw?.visibility=View.VISIBLE
                }
            }else{
                tv_withdraw?.visibility= View.VISIBLE
            }
        }
    }


    fun setHttp(type: Int) {
        val map = HashMap<String, String>()
        // STR_TYPE is fixed to Int_ONE whatever the argument; type only reaches doHttp as the
        // request code that the callbacks branch on.
        map[STR_TYPE] = Int_ONE.toString() + ""
        if (!strUtils.isEmpty(lastid)) {
            map[STR_LAST_ID] = lastid
        }
        mPresenter.doHttp(activity!!, UrlUtil.URL_SUP_INDEX_MONEY, map, type)
    }


    /**
     * 获取退保证金状态
     */
    private fun httpBackBondStatus() {
        val map = HashMap<String, String>()
        // The answer comes back under code Int_TWO and sets the withdraw button's visibility.
        map.put("supplierId", UserInfoHelper.instance().supplier_id)
        mPresenter.doHttp(context!!, UrlUtil.URL_BACK_BOND_STATUS, map, Int_TWO)
    }

}
