/*
 * Shows a paged list of user account records with pull-to-refresh and load-more, and keeps the
 * balance data used to start a withdrawal. The type and tab position from the arguments decide the
 * filters that httpList sends through the Java presenter. A second request through the info
 * presenter fetches the service charge. Results come back through the IReturnHttpListener
 * callbacks: onMsgResult fills or extends the adapter and stores price and charge, and onFail
 * stops loading and restores paging. initData must run after the view exists, because it looks up
 * the list and the refresh layout from it.
 */
package com.ixdavio.supplier.ui.storeshop.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.NewUserBalanceAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CurrenBalanceBean
import com.ixdavio.supplier.model.SupplyGoodItemBean
import com.ixdavio.supplier.model.UserAccountBean
import com.ixdavio.supplier.model.UserAccountItemBean
import com.ixdavio.supplier.presenter.APIJavaPresenter
import com.ixdavio.supplier.presenter.APINewInfoPresenter
import com.ixdavio.supplier.ui.mine.activity.WithdrawActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

class NewAccountFragment : BaseLazyFragment(), ConstantIntValue, ConstantStringValue,IReturnHttpListener {

    var mJavaPresenter: APIJavaPresenter? = null
    var apiNewInfoPresenter: APINewInfoPresenter?=null
    var adapter: NewUserBalanceAdapter?=null
    /**
     * Tab index from the arguments; httpList turns it into status and direction filters.
     */
    var tabPos:Int=0

    /**
     * Account kind from the arguments; it picks the bizCode sent with the list request and is
     * passed on to the withdraw screen.
     */
    private var type: Int?=0
    /**
     * Page number of the next list request; refresh resets it and load-more advances it.
     */
    var pager:Int=Int_ZREO
    var order:Int=0
    /**
     * Service charge taken from the charge response; it stays 0.0 until that response arrives.
     */
    var servicecharge: Double = 0.0
    /**
     * Available amount taken from the balance branch of onMsgResult; it is passed to the withdraw
     * screen.
     */
    var price:String=""


    companion object {
        /**
         * Stores type and tabPos in the arguments so that initData can read them back when it sets
         * up the list.
         */
        fun newInstance(type:Int,tabPos:Int):NewAccountFragment {
            val fragment = NewAccountFragment()
            val bundle=Bundle()
            bundle.putInt("type",type)
            bundle.putInt("tabPos",tabPos)
            fragment.arguments=bundle
            return fragment
        }
    }

    override fun initView() {

    }

    var progressDialog:CustomProgressDialog?=null

    override fun initData() {

        // The dialog is created before showProgress, because showProgress does nothing while the
        // dialog is null.
        progressDialog= CustomProgressDialog(activity)
        showProgress()

        val swipefresh=view!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh)

        swipefresh?.apply {
            setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        }

        // Defaults to 0 when the key is missing, and httpList then sends bizCode NORMAL.
        type=arguments!!.getInt("type",0)
        tabPos=arguments!!.getInt("tabPos",0)

        when(type){
            0->{

            }
            1->{

            }
            2->{

            }
        }

        adapter= NewUserBalanceAdapter()
        adapter?.apply {
            setLoadMoreView(CustomLoadMoreView())
        }

        val recyclerview=view!!.findViewById<RecyclerView>(R.id.recyclerview)

        recyclerview?.apply {
            layoutManager= LinearLayoutManager(activity)
            adapter=this@NewAccountFragment.adapter
        }

        // Load-more advances the page before it requests with code Int_TWO; onFail steps the page
        // back if that request fails.
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pager++
            httpList(Int_TWO)
        }, recyclerview)

        // The presenters are created before the first request below, because httpList and
        // doHttpForCharge do nothing while they are null.
        mJavaPresenter= APIJavaPresenter(this, context!!)
        apiNewInfoPresenter= APINewInfoPresenter(this, activity!!)

        swipefresh?.apply {
            // A pull resets paging and requests page Int_ZREO with code Int_ONE.
            setOnRefreshListener {
                pager=Int_ZREO
                httpList(Int_ONE)
            }
        }
        adapter?.apply {
            setOnItemClickListener { adapter, view, position ->

            }
        }
        adapter?.apply {
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id==R.id.tv_down){
                    ToastCommonUtils.showCommonToast("上架")

                }
            }
        }
        doHttpForCharge()
        // Resets paging after doHttpForCharge has already read pager for its own page parameter.
        pager= Int_ZREO
        httpList(Int_ONE)

    }


    /**
     * Builds the filter map and posts it with the request code as item, so the result can be told
     * apart from the others. For example, type 2 with tabPos 3 sends size 20, bizCode SUPPLIER,
     * status FREEZEN and direction IN.
     */
    fun httpList(item:Int){
        val map= HashMap<String,String>()
        map[PAGE]=pager.toString()
        map["size"]="20"
        when(type){
            1->{
                map["bizCode"]="NORMAL"

            }

            2->{
                map["bizCode"]="SUPPLIER"


            }

            3->{
                map["bizCode"]="OA"

            }


            else ->{
                map["bizCode"]="NORMAL"

            }
        }
        when(tabPos){
            // Tab 0 adds no status or direction, so every record is requested.
            0->{

            }

            1->{
                map["status"]="UNFROZEN"
                map["direction"]="IN"

            }
            2->{
                map["direction"]="OUT"

            }

            3->{
                map["status"]="FREEZEN"
                map["direction"]="IN"

            }
        }

        // The session id of the current user is sent as the token with every list request.
        map["tbb_user_token"]= UserInfoHelper.instance().sid


        mJavaPresenter?.doPostHttp(context!!,UrlUtil.URL_GET_USER_ACCOUNT_LIST, map, item)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.iv_back->{
                // -1 is Activity.RESULT_OK, so the host activity reports success before it closes.
                activity?.setResult(-1)
                activity?.finish()
            }
            R.id.tv_cash->{
                // Passes the account type, the last stored price and the service charge to the
                // withdraw screen, so both values come from responses already received.
                var intent=Intent(context!!, WithdrawActivity::class.java)
                intent.putExtra(STR_SHOPORSUPPLIER,type)
                intent.putExtra(STR_PRICE,price?:"0.0")
                intent.putExtra(STR_SERVICE_CHARGE, servicecharge)
                startActivity(intent)
            }
            else -> {

            }
        }
    }

    fun showProgress() {
        // The isShowing checks keep show and dismiss from running twice on a dialog that is
        // already open or already closed.
        if (progressDialog != null&&!progressDialog!!.isShowing()){
            progressDialog!!.show()
        }
    }

    fun dissProgress() {
        if (progressDialog != null&&progressDialog!!.isShowing()){
            progressDialog!!.dismiss()
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_new_account
    }

    override fun onInvisible() {
    }

    /**
     * Requests the amounts for this account type with a page size of Int_TEN; its result arrives
     * under INT_HTTP_THREE and supplies servicecharge.
     */
    fun doHttpForCharge(){
        setDissProgress()
        val map = HashMap<String, String>()
        map[PAGE] = pager.toString()
        map[LIMIT] = Int_TEN.toString()
        map[STR_TYPE]=type.toString()
        apiNewInfoPresenter?.doOldHttp(activity!!, UrlUtil.STR_ORDER_LIST_ORDERAMOUNTLIST_NEW, map, INT_HTTP_THREE)
    }


    /**
     * Every response first clears the progress dialog and the refresh spinner, and then the
     * request code picks how the body is read.
     */
    override fun onMsgResult(item: Int, result: String) {
        super.setDissProgress()

        dissProgress()

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh)?.isRefreshing=false
        when (item) {
            Int_ZREO->{
                var bean= FastJsonUtils.toBean(result,UserAccountBean::class.java)
                if (bean.code==Code_New_OK)
                {
                    // The available amount becomes the price that the tv_cash click passes on.
                    price=bean?.data?.availableAmount!!
                }

            }
            INT_HTTP_ONE->{
                LogHelper.e("result-->"+result)
                var bean=gson!!.fromJson(result, UserAccountItemBean::class.java)
                if (bean.code==Code_New_OK)
                {
                    //看数据是否为空

                    if (bean.data!=null&&bean.data?.content!=null&&bean.data?.content?.size!!>0){

                        // A refresh result replaces the whole list rather than adding to it.
                        adapter?.setNewData(bean.data?.content)
                        adapter?.loadMoreComplete()



                    }else{
                        // An empty page ends load-more, so the adapter stops asking for more pages
                        // until the next refresh.
                        adapter?.loadMoreEnd()
                    }

                }
                else{
                    adapter?.loadMoreEnd()

                }
            }

            INT_HTTP_TWO->{
                LogHelper.e("result-->"+result)
                var bean=gson!!.fromJson(result, UserAccountItemBean::class.java)
                if (bean.code==Code_New_OK)
                {
                    //看数据是否为空

                    if (bean.data!=null&&bean.data?.content!=null&&bean.data?.content?.size!!>0){

                        // A load-more result is appended to the rows already shown.
                        adapter?.addData(bean.data?.content)

                        adapter?.loadMoreComplete()
                    }else{
                        adapter?.loadMoreEnd()
                    }

                }
                else{
                    adapter?.loadMoreEnd()

                }
            }
            INT_HTTP_THREE -> {
                // The service charge changes only when both data and money_info are present;
                // otherwise the earlier value is kept.
                var data = gson!!.fromJson(result, CurrenBalanceBean.MainData::class.java)
                if (data.data != null) {
                    if (data.data?.money_info != null) {
                        servicecharge = data.data?.money_info!!.service_charge
                    }
                }
            }

            else ->{

            }
        }

    }


    /**
     * Stops both loading indicators, then reacts by request code: a failed first page ends
     * load-more and shows the server message.
     */
    override fun onFail(item: Int, result: String) {
        LogHelper.e("result2->"+result)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh)?.isRefreshing=false
        super.setDissProgress()
        dissProgress()

        when (item) {
            Int_ZREO->{
                var bean=FastJsonUtils.toBean(result,SupplyGoodItemBean::class.java)
                adapter!!.loadMoreEnd()
                // A failure under Int_ZREO also sets paging back to page 0.
                pager=0
                ToastCommonUtils.showCommonToast(bean.message)

                dissProgress()

            }
            Int_ONE->{
                var bean=FastJsonUtils.toBean(result,SupplyGoodItemBean::class.java)
                adapter!!.loadMoreEnd()

                ToastCommonUtils.showCommonToast(bean.message)

                dissProgress()


            }
            Int_TWO->{
                // Undoes the increment made by the load-more listener, so a retry asks for the
                // same page again; loadMoreFail lets the user tap to retry.
                pager--
                adapter!!.loadMoreFail()
            }

            else ->{

            }

        }
    }



}
