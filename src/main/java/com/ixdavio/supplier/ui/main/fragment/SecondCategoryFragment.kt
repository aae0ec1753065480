/*
 * Shows a paged, pull-to-refresh list of goods for one category whose id arrives through the
 * arguments set by newInstance. initData wires the views, the adapter and a
 * SecondCategoryPresenter, then sends the first request. Every request map comes from getHttpMap,
 * which combines the sort choice held in SecondCategorySearchActivity.serchItem with cat_id and
 * the current pager. Results come back through onMsgRefresh, which replaces the list, and
 * onMsgLoad, which appends to it. pager is shared state: refresh paths reset it before requesting,
 * and load-more increments it first.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CategoryGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CategoryBean
import com.ixdavio.supplier.presenter.SecondCategoryPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.SecondCategorySearchActivity
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshHttpView

class SecondCategoryFragment(): BaseLazyFragment(), IRefreshHttpView,ConstantIntValue,ConstantStringValue {


    /**
     * Category id read from the arguments in initData and sent with every request under
     * STR_CAT_ID.
     */
    private var cat_id = ""


    var recycleListView: RecyclerView? = null

    var noDataLayout:LinearLayout?=null

    companion object {
            /**
             * Stores the id under the same "cat_id" key that initData reads back with a non-null
             * assertion, so the fragment should be built through this method.
             */
            fun newInstance( cat_id:String):SecondCategoryFragment{
                val fragment=SecondCategoryFragment()
                val args=Bundle()
                args.putString("cat_id",cat_id)
                fragment.arguments=args
                return fragment
            }
    }

    var progressDialog: CustomProgressDialog? = null
    var refreshLayout: SwipeRefreshLayout? = null

   /**
    * Handles a first-page response by stopping the spinner and dialog, parsing the JSON into
    * CategoryBean.MainData, toggling the empty view and replacing the adapter contents.
    */
   override fun onMsgRefresh(result: String) {
       refreshLayout!!.isRefreshing = false
       dissProgress()
       val data = gson?.fromJson(result, CategoryBean.MainData::class.java)

       // A null list returns early, so the adapter keeps its previous items and setLoad is not
       // called.
       if (data!!.data==null){
           noDataLayout!!.visibility=LinearLayout.VISIBLE
           recycleListView!!.visibility=RecyclerView.GONE
           return
       }

       // An empty list still reaches setNewData and setLoad, so the adapter is cleared and setLoad
       // receives a size of Int_ZREO.
       if (data.data!!.size==Int_ZREO){
           noDataLayout!!.visibility=LinearLayout.VISIBLE
           recycleListView!!.visibility=RecyclerView.GONE
       }else{
           noDataLayout!!.visibility=LinearLayout.GONE
           recycleListView!!.visibility=RecyclerView.VISIBLE
       }

       adatper!!.setNewData(data!!.data)

       setLoad(data!!.data!!.size)
   }

    /**
     * Appends one more page; it leaves the empty view and the refresh indicator untouched.
     */
    override fun onMsgLoad(result: String) {
        val data = gson?.fromJson(result, CategoryBean.MainData::class.java)
        adatper!!.addData(data!!.data)
        setLoad(data!!.data!!.size)
    }

    /**
     * A page shorter than Int_TEN items counts as the last one, and loadMoreEnd stops further
     * load-more callbacks. loadMoreComplete lets the adapter ask again when the list is scrolled
     * to its end.
     */
    fun setLoad(size:Int) {
        if (size< Int_TEN) {
            adatper!!.loadMoreEnd()
        } else {
            adatper!!.loadMoreComplete()
        }
    }


    var presenter: HttpItemPresenter? = null

    override fun initData() {
        // Created before showProgress so the first request shows the dialog; onMsgRefresh
        // dismisses it.
        progressDialog = CustomProgressDialog(activity)
        showProgress()
        noDataTv=mRootView!!.findViewById(R.id.view_no_data_text)
        noDataTv!!.text="暂无任何商品"
        noDataLayout=mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        refreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)

        refreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)

        recycleListView = mRootView!!.findViewById(R.id.recycle_list)

        cat_id= arguments!!.getString("cat_id")


        adatper = CategoryGoodsAdapter(activity!!)
        adatper!!.setLoadMoreView(CustomLoadMoreView())
        recycleListView!!.layoutManager = LinearLayoutManager(activity)

        recycleListView!!.adapter = adatper

        // pager is advanced before getHttpMap runs, so the request carries the next page number.
        adatper!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {

            pager += Int_ONE
            presenter!!.doHttp(
                    activity!!,
                    getHttpMap(SecondCategorySearchActivity.serchItem),
                    Int_ONE

            )

        }, recycleListView)

        // The listeners above read presenter only when they fire, so assigning it here, before the
        // first doHttp below, is enough.
        presenter = SecondCategoryPresenter(this, activity!!)

        refreshLayout!!.setOnRefreshListener {
            // A pull-to-refresh always restarts from the first page.
            pager = Int_ONE
            presenter!!.doHttp(
                    activity!!,
                    getHttpMap(SecondCategorySearchActivity.serchItem),
                    Int_ZREO

            )

        }
        // Opens the detail screen with the tapped item's id passed as the STR_GOODS_ID extra.
        adatper!!.setOnItemClickListener { adapter, view, i ->
           val data= adapter.getItem(i) as CategoryBean.Data
            val intent= Intent(activity, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID,data.id)
            startActivity(intent)

        }

        pager = Int_ONE


        presenter!!.doHttp(
                activity!!,
                getHttpMap(SecondCategorySearchActivity.serchItem),
                Int_ZREO
        )
    }

   /**
    * Reloads from the first page, using the sort currently held in
    * SecondCategorySearchActivity.serchItem.
    */
   fun refreshData(item: Int) {
        pager = Int_ONE
        presenter!!.doHttp(
                activity!!,
                getHttpMap(SecondCategorySearchActivity.serchItem),
                Int_ZREO
        )
    }


    var adatper: CategoryGoodsAdapter? = null
    /**
     * Page number sent under PAGE, shared by the refresh and load-more paths.
     */
    var pager = Int_ONE
    var noDataTv: TextView? = null



    /**
     * Int_ONE sets only the STR_SORT_SPLIT_MONEY action. Int_TWO and Int_THREE sort by
     * STR_SHOP_PRICE in STR_DESC and STR_ASC order. Any other value sorts by STR_LAST_UPDATE with
     * no order key. For example, Int_THREE with pager 2 yields act, sort, order STR_ASC, the
     * category id and page "2".
     */
    fun getHttpMap(item: Int): Map<String, String> {
        val health = HashMap<String, String>()
        when {
            item== Int_ONE -> {
                health[STR_ACT] = STR_SORT_SPLIT_MONEY
            }
            item== Int_TWO -> {
                health[STR_ACT] = STR_GOODS_SORT
                health[STR_SORT] = STR_SHOP_PRICE
                health[STR_ORDER] = STR_DESC

            }
            item== Int_THREE -> {
                health[STR_ACT] = STR_GOODS_SORT
                health[STR_SORT] = STR_SHOP_PRICE
                health[STR_ORDER] = STR_ASC

            }
            else -> {
                health[STR_ACT] = STR_GOODS_SORT
                health[STR_SORT] = STR_LAST_UPDATE
            }

        }
        // Added after the when, so every branch carries the category and page.
        health[STR_CAT_ID] = cat_id
        health[PAGE] = pager.toString()
        return health
    }

    override fun getMContentLayoutResoureId(): Int {

        return R.layout.fragment_normal_list
    }

    override fun initView() {



    }

    /**
     * Both dialog helpers do nothing before initData creates the dialog, and they skip the call
     * when it is already in the wanted state.
     */
    fun showProgress() {
        if (progressDialog != null) {
            if (!progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        }
    }

    fun dissProgress() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }


    override fun onClick(v: View?) {

    }

    override fun onInvisible() {

    }


}
