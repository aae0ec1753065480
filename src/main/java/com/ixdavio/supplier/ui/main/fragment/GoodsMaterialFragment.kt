/*
 * Shows a paged list of material for one goods item, fetched through a presenter and shown in a
 * RecyclerView with pull-to-refresh and load-more. newInstance packs the arguments, and initData
 * reads them, wires the views and listeners, and sends the first request. senHttp builds each
 * request from flag, goods_id and the shared pager field. In the callbacks, onMsgRefresh replaces
 * the list, onMsgLoad appends to it, and onFail swaps the list for the blank view. pager is reset
 * on refresh and after a successful add, and advanced before each load-more request.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OfficialMaterialAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OfficialMaterialBean
import com.ixdavio.supplier.presenter.GoodsMaterialPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.find.activity.MaterialAddActivity
import com.ixdavio.supplier.view.IRefreshFailHttpView

/**
 * 商品素材
 */
class GoodsMaterialFragment: BaseLazyFragment() , IRefreshFailHttpView, ConstantStringValue {
    /**
     * Created in initData; senHttp dereferences it with !!, so no request can be sent before
     * initData has run.
     */
    var presenter: HttpItemPresenter? = null
    var swipeRefreshLayout: SwipeRefreshLayout? =null
    var recyclerView:RecyclerView? =null
    var adpter: OfficialMaterialAdapter? =null
    private var  isVipGoods:Int =0
    /**
     * Page number sent under PAGE; every path that reloads from the top sets it back to Int_ONE
     * first.
     */
    var pager =Int_ONE
    var goods_id=""
    /**
     * Chooses the action string in senHttp; Int_TWO also reveals the add-material entry.
     */
    var flag = Int_ZREO
    var relativeLayout:RelativeLayout? =null
    var linearLayout:LinearLayout? =null
    var noDataText:TextView? =null

    companion object {
        /**
         * Values go into the arguments bundle rather than fields, so initData can read them again
         * when the system recreates the fragment.
         */
        fun newInstance(flag :Int,goods_id :String, isVipGoods :Int): GoodsMaterialFragment {
            val fragment = GoodsMaterialFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            bundle.putInt("flag", flag)
            bundle.putInt("isVipGoods", isVipGoods)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_normal_list
    }

    override fun initData() {
        isVipGoods =  arguments!!.getInt(STR_ISVIPGOODS)
        goods_id=arguments!!.getString(STR_GOODS_ID)
        flag =arguments!!.getInt(STR_FLAG)
        adpter = OfficialMaterialAdapter(activity!!,goods_id,flag)
        presenter = GoodsMaterialPresenter(this,activity!!,activity!!)
        noDataText = mRootView!!.findViewById(R.id.not_data_message_textView)
        noDataText!!.text=mContext!!.resources.getString(R.string.not_data_material)
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        recyclerView = mRootView!!.findViewById(R.id.normal_list)
        linearLayout = mRootView!!.findViewById(R.id.fragmentNormalList_blackView)
        relativeLayout = mRootView!!.findViewById(R.id.myMaterial_addRelativeId)
        relativeLayout!!.setOnClickListener(this)
        // The listener removes itself on its first call, so the adapter receives the list width
        // once, after layout has measured it.
        recyclerView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView!!.viewTreeObserver.removeGlobalOnLayoutListener(this)
                adpter!!.setWith(recyclerView!!.width)
            }

        })

        // Only flag Int_TWO shows the add entry; any other flag leaves its layout visibility
        // unchanged.
        if(flag == Int_TWO)relativeLayout!!.visibility=View.VISIBLE
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adpter
        senHttp(Int_ZREO)
        swipeRefreshLayout!!.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                pager=Int_ONE
                senHttp(Int_ZREO)
            }

        })

        adpter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The request waits 600 ms; by then the fragment may be detached, so the check
                // stops senHttp from reaching activity!! on a null activity.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        if (!isAdded || activity == null) return
                        pager++
                        senHttp(Int_ONE)
                    }
                },  600)

            }
        }, recyclerView)
    }

    override fun initView() {

    }

    /**
     * Stops the refresh spinner and hides the list behind the blank view.
     */
    override fun onFail(result: String) {
        swipeRefreshLayout!!.isRefreshing=false
        linearLayout!!.visibility=View.VISIBLE
        recyclerView!!.visibility=View.GONE
    }

    /**
     * A refresh result restores list visibility and replaces the adapter data, unlike onMsgLoad,
     * which only appends.
     */
    override fun onMsgRefresh(result: String) {
        linearLayout!!.visibility=View.GONE
        recyclerView!!.visibility=View.VISIBLE
        swipeRefreshLayout!!.isRefreshing=false
        val data = gson.fromJson(result.toString(), OfficialMaterialBean.MainData::class.java)
        adpter!!.setNewData(data.data)
        adpterLoad(data.data.size)
    }

    override fun onMsgLoad(result: String) {
        val data = gson.fromJson(result.toString(), OfficialMaterialBean.MainData::class.java)
        adpter!!.addData(data.data)
        adpterLoad(data.data.size)
    }
    /**
     * A page with fewer than Int_TEN items counts as the last one: loadMoreEnd stops further
     * load-more calls, while a full page re-arms it with loadMoreComplete. For example, a 3-item
     * page ends paging.
     */
    fun adpterLoad(item :Int){
        if(item < Int_TEN)adpter!!.loadMoreEnd()
        else adpter!!.loadMoreComplete()
    }

    override fun onInvisible() {

    }
    /**
     * item is passed unchanged to doHttp. Callers pass Int_ZREO for first loads and refreshes and
     * Int_ONE for load-more. flag Int_TWO selects my_material_show, and every other value selects
     * goods_material_choiceness_show.
     */
    fun senHttp(item :Int){
        var str  :String
        when(flag){
            Int_ONE-> str="goods_material_choiceness_show"
            Int_TWO-> str="my_material_show"
            else->str="goods_material_choiceness_show"
        }
        val map= HashMap<String,String>()
        map[STR_ACT] = str
        map[STR_GOODS_ID]= goods_id
        map[PAGE]= pager.toString()
        presenter!!.doHttp(activity!!,map,item)
    }

    /**
     * Only the add entry reacts. It opens MaterialAddActivity with this goods_id under request
     * code Int_ZREO, which onActivityResult matches.
     */
    override fun onClick(p0: View?) {
       if(p0!!.id == R.id.myMaterial_addRelativeId){
           var intent =  Intent(activity, MaterialAddActivity::class.java)
           intent.putExtra(STR_GOODS_ID,goods_id)
           startActivityForResult(intent,Int_ZREO)
       }
    }

    /**
     * After an add returns RESULT_OK, the list reloads from page one so the new material appears.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == Int_ZREO&& resultCode == Activity.RESULT_OK){
            pager=Int_ONE
            senHttp(Int_ZREO)
        }
    }
}
