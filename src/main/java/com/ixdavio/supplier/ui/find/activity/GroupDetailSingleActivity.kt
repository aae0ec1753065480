/*
 * Shows one group's detail screen: a header with the group's image, name and description, and
 * below it a paged list of entries. initView reads the group id from the launching intent, builds
 * the presenter and adapter, then sends a group-info request and a first list-page request. Both
 * replies come back through onMsgResult, tagged with the item code passed to doHttp: Int_ZREO
 * replaces the list, Int_ONE appends a page, and Int_TWO fills the header. The pager field is
 * shared by requestList and the load-more listener, and listLoad decides whether further pages are
 * requested.
 */
package com.ixdavio.supplier.ui.find.activity

import android.content.Intent
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FindGoupDetailGroupAdpter
import com.ixdavio.supplier.model.GroupDetaiInfoBean
import com.ixdavio.supplier.model.GroupDetailBean
import com.ixdavio.supplier.presenter.GroupDetailSinglePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_group_detail_single.*

class GroupDetailSingleActivity : BaseActivity(),IReturnItemView {

    // Filled from the STR_GROUP_ID extra in initView; both requests send it.
    var groupID:String = ""//频道ID

    var presenter: HttpItemPresenter? = null

    var adapter:FindGoupDetailGroupAdpter?=null

    var recyclerView:RecyclerView?=null

    // Page number sent with every list request; it starts at Int_ONE and is only ever increased,
    // by the load-more listener.
    public var pager:Int=Int_ONE



    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_group_detail_single
    }

    override fun initView() {
        // The dialog is dismissed only when the Int_ZREO reply arrives in onMsgResult.
        progressDialog!!.show()
        setChangeTitle()
        var mIntent = getIntent()
        groupID = mIntent.getStringExtra(STR_GROUP_ID)
        //设置P层
        presenter = GroupDetailSinglePresenter(this, this)
        recyclerView = findViewById(R.id.recyclerview)
        recyclerview.layoutManager = LinearLayoutManager(this)


        // The width is known only after layout, so the listener removes itself and hands the width
        // to the adapter once; the adapter is assigned below before any layout pass runs.
        recyclerView!!.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView!!.viewTreeObserver.removeGlobalOnLayoutListener(this)
                adapter!!.setWith(recyclerView!!.width)
            }

        })
        adapter = FindGoupDetailGroupAdpter(this)
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        recyclerview.adapter = adapter
        //网络获取
        requestGroup()
        // Int_ZREO marks the first page so its reply replaces the adapter data.
        requestList(Int_ZREO)
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener{
            // After 600 ms, pager is bumped and the next page is requested with Int_ONE, so its
            // reply is appended.
            Handler().postDelayed(Runnable {
                pager = pager + 1
                // 发起请求
                requestList(Int_ONE)
            }, 600L)
        },recyclerview)
        //点击跳转商品
        adapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            var mData:GroupDetailBean.Data = adapter.getItem(i) as GroupDetailBean.Data
            if (mData == null){
                return@OnItemClickListener
            }
            if (mData.goods == null){
                return@OnItemClickListener
            }
            //跳转
            var mIntent = Intent(this, GoodsDetailInfoActivity::class.java)
            // The goods id is passed under STR_GOODS_ID to the detail screen.
            mIntent.putExtra(STR_GOODS_ID, mData.goods.goods_id)
            startActivity(mIntent)
        })
    }

    private fun setChangeTitle() {
    }

    /**
     * 网络请求
     */
    private fun requestGroup(){
        var parameter = HashMap<String,String>()
        parameter[STR_ACT] = STR_GROUP_INFO
        parameter[STR_GROUP_ID] = groupID
        // Int_TWO routes the reply to the header branch of onMsgResult.
        presenter!!.doHttp(this, parameter, Int_TWO)
    }

    /**
     * 请求官方群
     */
    internal fun requestList(item:Int){
        // The item argument comes back unchanged with the reply and decides whether the page
        // replaces or extends the list.
        var parameter = HashMap<String, String>()
        parameter[STR_ACT] = STR_GROUP_OFFICIAL
        parameter[STR_GROUP_ID] = groupID
        parameter[PAGE] = pager.toString()
        presenter!!.doHttp(this, parameter, item)
    }
    /**
     * 结果
     * @param item
     * @param result
     */
    override fun onMsgResult(item: Int, result: String) {
        // Branches on the request code that was handed to doHttp.
        if (item == Int_ZREO){
            progressDialog!!.dismiss()
            var bean = gson!!.fromJson(result, GroupDetailBean.MainData::class.java)
            //设置数据
            if (bean.data.size <= Int_ZREO) {
                // An empty first page shows the empty-state text; otherwise it is hidden.
                groupDetailSingle_noBlackTv.visibility = View.VISIBLE
            } else {
                groupDetailSingle_noBlackTv.visibility = View.GONE
            }
            adapter!!.setNewData(bean.data)
            listLoad(bean.data.size)
        }else if (item == Int_ONE){
            // Appended pages leave the empty-state view as it is.
            var bean = gson!!.fromJson(result, GroupDetailBean.MainData::class.java)
            adapter!!.addData(bean.data)
            listLoad(bean.data.size)
        }else if (item == Int_TWO){
            var bean = gson!!.fromJson(result, GroupDetaiInfoBean.MainData::class.java)
            Glide.with(this).load(bean.data.head_img).into(groupDetailSingle_groupHeadImg)
            groupDetailSingle_groupNameTv.text = bean.data.group_name
            groupDetailSingle_descTv.text = bean.data.description
            // The group name fills both the name view and the title.
            groupDetailSingle_titleTv.text = bean.data.group_name
        }
    }
    /***
     * 根据返回条数结束或完成加载更多
     */
    fun listLoad(item:Int){
        // A page with fewer rows than Int_TEN counts as the last one and stops load-more; a page
        // with Int_TEN or more rows keeps it active for the next page.
        if (item < Int_TEN) {
            adapter!!.loadMoreEnd()
        }else{
            adapter!!.loadMoreComplete()
        }
    }


    override fun onClick(v: View?) {
        // Only the back view is handled; any other click is ignored.
        if(v!!.id == R.id.groupDetailSingle_backView){
            this.finish()
        }
    }
}
