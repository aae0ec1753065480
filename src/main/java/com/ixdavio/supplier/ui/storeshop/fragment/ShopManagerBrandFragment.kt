/*
 * Shows the brand list of one shop, with pull-to-refresh and an empty-state panel when no brands
 * come back. initData reads the shop id from the arguments, binds the views, and builds the
 * presenter and adapter before sending the first request. The presenter returns JSON text to
 * onMsgRefresh or onMsgLoad, where gson parses it into ShopManaGerBrandBean.MainData. A refresh
 * replaces the adapter contents and a load appends to them; both then end load-more at once.
 * Tapping a row opens BrandActivity with that brand's id.
 */
package com.ixdavio.supplier.ui.storeshop.fragment

import android.content.Context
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
import com.ixdavio.supplier.adapter.ShopManagerBrandAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ShopManaGerBrandBean
import com.ixdavio.supplier.presenter.ShopManagerBrandPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.BrandActivity
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshHttpView

class ShopManagerBrandFragment : BaseLazyFragment(),IRefreshHttpView,ConstantStringValue{

    companion object {
        /**
         * Puts the shop id into the fragment's arguments so the framework can restore it when it
         * recreates the fragment.
         */
        fun newInstance(shop_id:String):ShopManagerBrandFragment{
            var fragment = ShopManagerBrandFragment()
            var bundle = Bundle()
            bundle.putString("shop_id",shop_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    var paresenter: HttpItemPresenter? = null
    var shop_id:String? = null
    var page =Int_ONE
    var adatper: ShopManagerBrandAdapter? = null
    var recylerview: RecyclerView? = null
    var swipefresh: SwipeRefreshLayout? = null
    var noDataText: TextView? = null
    var linearLayout: LinearLayout? = null

    /**
     * The spinner is stopped first so that it also clears when an empty result returns early. A
     * null data or brandList shows the empty panel and leaves the earlier adapter contents as they
     * were.
     */
    override fun onMsgRefresh(result: String) {
        swipefresh!!.isRefreshing = false
        var data = gson.fromJson(result, ShopManaGerBrandBean.MainData::class.java)
        if(data.data == null){
            setShow(true)
            return
        }
        if(data.data.brandList == null){
            setShow(true)
            return
        }else{
            setShow(false)
        }
        adatper!!.setNewData(data.data.brandList)
        setAdapterLoad(data.data.brandList.size)
    }

    /**
     * Appends a further result to the current list. A null brandList adds nothing and does not
     * change the load-more state.
     */
    override fun onMsgLoad(result: String) {
        val data = gson.fromJson(result, ShopManaGerBrandBean.MainData::class.java)
        if(data.data.brandList != null) {
            adatper!!.addData(data.data.brandList)
            setAdapterLoad(data.data.brandList.size)
        }
    }



    override fun initView() {

    }

    override fun initData() {

        shop_id = arguments!!.getString(STR_SHOP_ID)
         linearLayout = mRootView!!.findViewById(R.id.shopManagerBrand_blackId) as LinearLayout
        recylerview = mRootView!!.findViewById(R.id.recyclerView) as RecyclerView
        swipefresh = mRootView!!.findViewById(R.id.swipeRefresh) as SwipeRefreshLayout
        noDataText= mRootView!!.findViewById(R.id.shopManagerBrand_blackTvId) as TextView
        noDataText!!.text = "暂无品牌哦"

        swipefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one,R.color.swiperefesh_color_two)
        recylerview!!.layoutManager = LinearLayoutManager(activity)
        paresenter = ShopManagerBrandPresenter(this,activity!!)
        adatper = ShopManagerBrandAdapter()
        adatper!!.setLoadMoreView(CustomLoadMoreView())
        recylerview!!.adapter = adatper
        // Pull-to-refresh resets page and sends the same request type as the first load.
        swipefresh!!.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                page = Int_ONE
                sendHttp(Int_ZREO)
            }
        })

        // The first request is sent only after the presenter and adapter exist, because the
        // callbacks force-unwrap them.
        sendHttp(Int_ZREO)

        adatper!!.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {

                // The cast requires every adapter item to be a ShopManaGerBrandBean.Brand.
                val bean = adapter.getItem(i) as ShopManaGerBrandBean.Brand
                val intent = Intent(activity as Context,BrandActivity::class.java)
                intent.putExtra(STR_BRAND_ID,bean.brand_id)
                startActivity(intent)
            }
        })
    }
    /**
     * Asks for up to 1000 brands of this shop in one call. It needs initData to have run first,
     * since shop_id and paresenter are force-unwrapped. The item value goes to the presenter
     * unchanged.
     */
    fun sendHttp(item:Int){
        val map = HashMap<String,String>()
        map.put(STR_SHOP_ID,shop_id!!)
        map.put(STR_SIZE,"1000")
        paresenter!!.doHttp(activity!!,map,item)
    }



    /**
     * true hides the list and shows the empty panel; false does the reverse.
     */
    fun setShow(isshow:Boolean){
        if(isshow){
            recylerview!!.visibility = View.GONE
            linearLayout!!.visibility = View.VISIBLE
        }else{
            recylerview!!.visibility = View.VISIBLE
            linearLayout!!.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {

    }

    override fun getMContentLayoutResoureId(): Int = R.layout.fragment_shop_manager_brand

    override fun onInvisible() {

    }

    /**
     * The count is ignored, so load-more is always marked as finished after each response.
     */
    fun setAdapterLoad(item:Int){
        adatper!!.loadMoreEnd()
    }
}
