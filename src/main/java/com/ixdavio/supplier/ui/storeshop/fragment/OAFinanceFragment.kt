/*
 * Shows a list of finance entries for the stored user and sizes a spacer view to the status bar
 * height. initData drives the setup: it binds the views and adapter, sizes the spacer, then sends
 * one request through OAMainPresenter with this fragment as the listener. The JSON reply arrives
 * in onMsgResult and is parsed into the adapter's list.
 */
package com.ixdavio.supplier.ui.storeshop.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.luck.picture.lib.R
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.adapter.OAFinanceAdapter
import com.ixdavio.supplier.model.OAFinanceBean
import com.ixdavio.supplier.presenter.OAMainPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.view.IReturnHttpListener

class OAFinanceFragment: BaseLazyFragment() ,IReturnHttpListener{
    var presenter:HttpItemPresenter?=null
    var swipefresh:SwipeRefreshLayout?=null
    var recyclerView:RecyclerView?=null
    var adapter: OAFinanceAdapter? = null

    var view_appbar: TextView? = null
    private var appbarHight: Int = 0
    /**
     * Fallback spacer height in pixels, kept when the status bar dimension cannot be found.
     */
    private var result = 60
    override fun onMsgResult(item: Int, result: String) {
        when(item){
            // Only the reply for request code Int_ZREO is handled; other codes are ignored.
            Int_ZREO->{
                var bean = gson.fromJson(result, OAFinanceBean.MainData::class.java)
                // An empty list leaves the adapter's current rows in place. adapter!! needs
                // ViewInite to have run first.
                if(bean.data.size>Int_ZREO){
                    adapter!!.setNewData(bean.data)
                }
            }
        }
    }

    override fun onFail(item: Int, result: String) {

    }

    /**
     * Order matters: getStateBar reads view_appbar, so ViewInite runs first. The request goes
     * last, so the adapter exists before any reply.
     */
    override fun initData() {
        ViewInite()
        getStateBar()
        presenter = OAMainPresenter(this,activity!!)
        var uid by mPreferenceDelegates.preference(activity!!,STR_UID,"")
        var map = hashMapOf<String,String>(
                Pair(STR_ACT, STR_FINANCE_MANAGE),
                Pair(STR_USER_ID,uid)
        )
        presenter!!.doHttp(activity!!,map, Int_ZREO)
    }


    override fun getMContentLayoutResoureId(): Int {
        return com.ixdavio.supplier.R.layout.fragment_oa_finance
    }

    override fun initView() {
    }

    override fun onInvisible() {
    }

    private fun ViewInite(){
        mRootView!!.findViewById<TextView>(R.id.titleBar_titleId).text = "财务详情"
        adapter = OAFinanceAdapter()
        view_appbar = mRootView!!.findViewById<View>(R.id.view_appbar) as TextView
        // The back button's click goes to onClick below, which finishes the hosting activity.
        mRootView!!.findViewById<RelativeLayout>(R.id.title_bar_back_img).setOnClickListener(this)
        recyclerView =  mRootView!!.findViewById<RecyclerView>(R.id.recyclerView)
        swipefresh = mRootView!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.adapter = adapter
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.title_bar_back_img->{
                activity!!.finish()
            }
        }
    }

    fun getStateBar() {
        // getIdentifier returns 0 when the dimension is absent, so result stays at 60.
        var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }

        // If the dimension is 72 px, the spacer becomes 72 px tall and appbarHight records 72.
        val mParams = view_appbar!!.layoutParams
        mParams.height = result
        appbarHight = result
        view_appbar!!.layoutParams = mParams
    }
}
