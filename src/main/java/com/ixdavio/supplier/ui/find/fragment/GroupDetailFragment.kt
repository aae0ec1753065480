/*
 * Shows one group's items as a paged list and opens a goods detail screen when an item that has
 * goods is tapped. initData finds the views, sets up the adapter and its listeners, and then asks
 * for the first page. requestList sends the page request through the presenter, and onMsgResult
 * branches on the request code it receives. The first-load code replaces the list and the
 * load-more code appends to it. pager is shared by the load-more listener and requestList, and
 * Flag picks which act value each request sends.
 */
package com.ixdavio.supplier.ui.find.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FindGoupDetailGroupAdpter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GroupDetailBean
import com.ixdavio.supplier.presenter.GroupDetailSinglePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnItemView
import java.util.HashMap

class GroupDetailFragment : BaseLazyFragment(), IReturnItemView, ConstantStringValue {
    var groupID = ""
    var recyclerView: RecyclerView? = null
    var presenter: HttpItemPresenter? = null
    var adapter: FindGoupDetailGroupAdpter? = null
    /**
     * A value of 0 makes requestList send STR_GROUP_OFFICIAL, and any other value sends
     * STR_GROUP_SHOPKEEPER.
     */
    var Flag = 0
    /**
     * Page number sent with each request; it starts at Int_ONE and goes up by one before each
     * load-more request.
     */
    var pager = Int_ONE
    /**
     * Empty-state view; it is shown only when a first-load response has no items.
     */
    var linearlaout:LinearLayout?= null

    /**
     * Int_ZREO marks a first load, so the list is replaced and the empty view toggled. Int_ONE
     * marks a load-more, so the items are appended. Any other code is ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            var beanDa = gson!!.fromJson(result, GroupDetailBean.MainData::class.java)
            if (beanDa.data.size <= Int_ZREO) {
                linearlaout!!.visibility = View.VISIBLE
            } else {
                linearlaout!!.visibility = View.GONE
            }
            adapter!!.setNewData(beanDa.data)
            adapterLoad(beanDa.data.size)
        } else if (item == Int_ONE) {
            var beanDa = gson!!.fromJson(result, GroupDetailBean.MainData::class.java)
            adapter!!.addData(beanDa.data)
            adapterLoad(beanDa.data.size)
        }
    }

    /**
     *  返回条数不足一页时结束加载更多，否则完成本次加载
     */
    fun adapterLoad(item: Int) {
        // For example, a response with fewer than Int_TEN items ends load-more for good. A
        // response with Int_TEN or more keeps it on for the next page.
        if (item < Int_TEN) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }
    }

    companion object {
        /**
         * The flag and group id go into the fragment arguments so that initData can read them
         * back.
         */
        fun newInstance(flag: Int, group_id: String): GroupDetailFragment {
            val instance = GroupDetailFragment()
            var reBundle = Bundle()
            reBundle.putInt("flag", flag)
            reBundle.putString("group_id", group_id)
            instance.arguments = reBundle
            return instance
        }
    }

    override fun initData() {
        Flag = arguments!!.getInt(STR_FLAG)
        groupID = arguments!!.getString(STR_GROUP_ID)
        linearlaout = mRootView!!.findViewById(R.id.groupDetailFragment_blackView)
        recyclerView = mRootView!!.findViewById(R.id.groupDetailFragment_recyclerviewId)
        // This listener runs after a layout pass, when the adapter below has been assigned and the
        // list has a measured width. It removes itself so the width is passed to the adapter only
        // once.
        recyclerView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView!!.viewTreeObserver.removeGlobalOnLayoutListener(this)
                adapter!!.setWith(recyclerView!!.width)

            }
        })

        // The presenter must exist before requestList is first called at the end of this method.
        presenter = GroupDetailSinglePresenter(this, activity!!)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        adapter = FindGoupDetailGroupAdpter(activity!!)
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        recyclerView!!.adapter = adapter
        // pager is raised before the request so the next page number is sent. Code Int_ONE makes
        // onMsgResult append the results.
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { pager++; requestList(Int_ONE) }, recyclerView)
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                var item = adapter.getItem(i) as GroupDetailBean.Data
                // Taps on items without goods are ignored, since the goods id comes from that
                // field.
                if(item.goods == null){
                    return
                }
                var intent = Intent(activity,GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID,item.goods!!.goods_id)
                startActivity(intent)

            }

        })
        requestList(Int_ZREO)
    }

    /**
     * The item code goes to the presenter along with the act, group id and page values.
     * onMsgResult branches on these same codes.
     */
    fun requestList(item: Int) {
        var reValue = HashMap<String, String>()
        if (Flag == 0) {
            reValue.put(STR_ACT, STR_GROUP_OFFICIAL)
        } else {
            reValue.put(STR_ACT, STR_GROUP_SHOPKEEPER)
        }
        reValue.put(STR_GROUP_ID, groupID)
        reValue.put(PAGE, pager.toString())
        presenter!!.doHttp(activity!!, reValue, item)

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_group_detail
    }

    override fun initView() {

    }

    override fun onInvisible() {

    }

    override fun onClick(v: View?) {


    }
}
