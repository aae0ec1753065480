/*
 * Shows one category's goods as a paged list with pull-to-refresh and load-more. initData reads
 * the category id from the arguments, wires the views, builds CateGoryPresenter and asks it for
 * the first page. The presenter answers through onMsgRefresh, which replaces the list, onMsgLoad,
 * which appends, or onFail; setLoad then tells the adapter footer whether more pages remain. pager
 * is the shared page counter: load-more raises it before asking, refresh resets it, and a failed
 * load-more lowers it again. Tapping an item opens GoodsDetailInfoActivity with that item's id.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CategoryGoodsAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CategoryBean
import com.ixdavio.supplier.presenter.CateGoryPresenter
import com.ixdavio.supplier.presenter.doPresenter.IRefreshHttpPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IRefreshFailHttpView

/**
 * 分类详情展示fragment
 */
class CategoryFragment : BaseLazyFragment(), IRefreshFailHttpView, ConstantStringValue {

    /**通过presenter加载数据*/
    var presenter: IRefreshHttpPresenter? = null;
    /**RecyclerView控件*/
    var recyclerView: RecyclerView? = null
    /**adapter*/
    var adapter: CategoryGoodsAdapter? = null
    /**下拉刷新控件*/
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**分类id*/
    var  cat_id:String=""
    /**分页*/
    var  pager=Int_ONE


    /**
     * A failure stops the pull-down spinner. A failed load-more steps the page back and marks the
     * footer as failed, so a tap on it asks for the same page again. The list is left as it was.
     */
    override fun onFail(result: String) {
        swipeRefreshLayout!!.isRefreshing = false
        if (adapter?.isLoading == true) {
            pager--
            adapter!!.loadMoreFail()
        }
    }

    //第一页
    override fun onMsgRefresh(result: String) {
        swipeRefreshLayout!!.isRefreshing=false
        // The whole response is parsed as CategoryBean.MainData, and setNewData drops rows from
        // earlier pages, so a refresh after paging starts from a clean list.
        var data=gson.fromJson(result,CategoryBean.MainData::class.java);
        adapter!!.setNewData(data.data);
        setLoad(data.data.size)
    }
    //加载页
    override fun onMsgLoad(result: String) {
        var data=gson.fromJson(result,CategoryBean.MainData::class.java);
        // These rows go behind the ones already shown; pager was raised in onLoadMoreRequested
        // before this request went out.
        adapter!!.addData(data.data)
        setLoad(data.data.size)
    }

    /**
     * A page with fewer than Int_TEN rows counts as the last one, so the footer shows its end
     * state and stops asking for more. A page of Int_TEN or more rows keeps load-more armed. A
     * final page that holds exactly Int_TEN rows therefore triggers one more request, and if that
     * comes back with size 0, paging ends.
     */
    fun setLoad(size: Int){
        if(size<Int_TEN){
            adapter!!.loadMoreEnd(); //没有更多的加载了
        }else{
            adapter!!.loadMoreComplete(); //有更多的加载,需要继续加载
        }
    }

    /**
     * Builds and returns a separate fragment, not this one. cat_id is stored under STR_CAT_ID, and
     * initData reads it back from there.
     */
    fun newInstance(cat_id: String): CategoryFragment{

        var  fragment=CategoryFragment();
        var  bundle=Bundle();
        bundle.putString(STR_CAT_ID,cat_id);

        fragment.arguments=bundle
        return fragment;
    }

    override fun initView() {

    }

    override fun initData() {

        //刷新控件
        swipeRefreshLayout = mRootView!!.findViewById(R.id.fragmentNormalList_refreshLayout)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)

        recyclerView = mRootView!!.findViewById(R.id.fragmentNormalList_recyclerview);

        //获取分类id
        cat_id=arguments!!.getString(STR_CAT_ID)

        presenter= CateGoryPresenter(this, activity!!)

        //加载第一页
        presenter!!.doRefresh(activity!!, cat_id, pager)

        //构建adapter
        adapter = CategoryGoodsAdapter(activity!!)
        //设置自定义加载页面
        adapter!!.setLoadMoreView(CustomLoadMoreView())

        //点击处理
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val data = adapter!!.getItem(position) as CategoryBean.Data
                val intent = Intent(activity, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, data.id)
                startActivity(intent)
            }
        })

        //加载更多数据
        adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is raised before the request, so doLoad asks for the next page.
                pager++
                presenter!!.doLoad(activity!!,cat_id, pager)
            }

        }, view!!.findViewById(R.id.fragmentNormalList_recyclerview))

        recyclerView!!.layoutManager = LinearLayoutManager(activity as Context?)
        recyclerView!!.adapter = adapter

        swipeRefreshLayout!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                val mHandler = Handler()
                // The reload runs 600 ms later on the looper of the thread that created this
                // Handler. pager goes back to Int_ONE, so later load-more calls continue from the
                // first page.
                mHandler.postDelayed({
                    pager=Int_ONE
                    presenter!!.doRefresh(activity!!, cat_id,pager)
                }, 600)
            }
        })
    }



    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_normal_list
    }

    override fun onInvisible() {

    }

    override fun onClick(p0: View?) {
    }
}
