/*
 * Shows a pull-to-refresh, paged list of money records, with a header line for the settled amount,
 * loaded through APINewPresenter. initView builds the adapter and header, wires swipe refresh
 * (type Int_ZREO) and load more (type Int_ONE), then requests the first page. Each response comes
 * back through onMsgResult or onFail tagged with the same type: Int_ZREO replaces the list and
 * header amount, and Int_ONE appends a page. The shared cursor lastid holds the id of the last
 * record of the latest non-empty page and is sent with the next request.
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
import com.ixdavio.supplier.model.RecordSupplierShopBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.fragment_wait_account.*

/*
 * 待结款
 * */
class WaitAccountFragment : BaseLazyFragment(), IReturnHttpListener,ConstantStringValue {

    // Created only in initView, so calling setHttp before initView throws
    // UninitializedPropertyAccessException.
    lateinit var mPresenter: APINewPresenter
    private var mAdapter:AccountBalanceAdpter?=null
    // Paging cursor; while empty, setHttp leaves STR_LAST_ID out of the request.
    var lastid=""

    override fun getMContentLayoutResoureId(): Int =R.layout.fragment_wait_account

    override fun initView() {
        // context!! throws if the fragment is not attached.
        mPresenter = APINewPresenter(this,context!!)
        mAdapter= AccountBalanceAdpter()
        rv_detail.layoutManager=LinearLayoutManager(context)
        swipeRefreshlayout?.setColorSchemeResources(R.color.color_7590ff,R.color.color_5872fd)
        swipeRefreshlayout?.setOnRefreshListener{
            // Clearing the cursor first makes the refresh fetch the first page again, not the page
            // after the last one loaded.
            lastid=""
            setHttp(Int_ZREO)
        }
        // The header is inflated without a parent and its tv_money is kept so onMsgResult can set
        // the amount later.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_wait_account_board, null)
        tv_money = view.findViewById(R.id.tv_money)
        mAdapter?.addHeaderView(view)
        mAdapter?.setOnItemClickListener{ adapter, view, position ->
            val item = adapter.data[position] as RecordSupplierShopBean.Money
            // Details open only when order_id is non-empty and not "0"; other rows ignore taps.
            if (!`strUtils`.isEmpty(item.order_id)&&"0"!=item.order_id){
                val intent= Intent(context, SupplierOrderInfoActivity::class.java)
                intent.putExtra(STR_ORDER_ID,item.order_id)
                startActivity(intent)
            }
        }
        rv_detail.adapter=mAdapter
        // The first page is requested before load more is registered.
        setHttp(Int_ZREO)
        mAdapter?.setOnLoadMoreListener({setHttp(Int_ONE)}, rv_detail)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {

    }
    override fun onInvisible() {

    }
    // The spinner is stopped for any failure, but only a failed Int_ONE request is reported to the
    // adapter as a load-more failure.
    override fun onFail(item: Int, result: String) {
        super.setDissProgress()
        swipeRefreshlayout?.isRefreshing = false
        if (item == Int_ONE) mAdapter?.loadMoreFail()
    }
    fun setHttp(type:Int){
        val list=HashMap<String,String>()
        // STR_TYPE is always Int_TWO; the type argument only tags the request so the callbacks can
        // pick a branch.
        list[STR_TYPE]=Int_TWO.toString()
        if (!`strUtils`.isEmpty(lastid))
            list[STR_LAST_ID]=lastid
        // activity!! throws if the fragment has been detached when the request starts.
        mPresenter.doHttp(activity!!, UrlUtil.URL_SUP_INDEX_MONEY,list,type)
    }

    override fun onMsgResult(item: Int, result: String) {
        super.setDissProgress()
        when(item){
            Int_ZREO->{
                swipeRefreshlayout?.isRefreshing = false
                val it = gson.fromJson(result, RecordSupplierShopBean.MainData::class.java)
                val data = it.data
                if (data!=null){
                    // A null settled_money shows as "¥0.00".
                    tv_money?.text = strUtils.changPricesizeOther("¥"+(data.settled_money ?: "0.00"))
                    // An empty first page clears the list and leaves lastid as it was.
                    if (data.money_list.size>Int_ZREO){
                        lastid=data.money_list.last().id
                        mAdapter?.setNewData(it.data.money_list)
                    }else{
                        mAdapter?.setNewData(ArrayList())
                    }
                    // Called with every page, empty or not.
                    mAdapter?.isChangeLoad(data.money_list)
                }
            }
            Int_ONE->{
                val it = gson.fromJson(result, RecordSupplierShopBean.MainData::class.java)
                val data = it.data
                if (data!=null){
                    // An empty page adds nothing and keeps the old cursor.
                    if (data.money_list.size>Int_ZREO){
                        lastid=data.money_list.last().id
                        mAdapter?.addData(it.data.money_list)
                    }
                    mAdapter?.isChangeLoad(data.money_list)
                }
            }
        }

    }
    // Null until initView sets it.
    private var tv_money: TextView? = null
}
